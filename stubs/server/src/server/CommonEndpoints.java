package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): the area picker's provinces
 * and cities (from the "areas" dictionary rows), the shops that distributed a listing, and the
 * points-mall sign-in. The mall is a partner that is not rebuilt: its login is only a URL on the
 * stand-in's own base URL for the logged-in user.
 */
class CommonEndpoints {

    static void register(BackendServer server) {
        final String base = server.baseUrl();
        server.route("common/getareaslist", CommonEndpoints::getAreasList);
        server.route("distribution/getLater", CommonEndpoints::getLaterDistributions);
        server.route("duiba/buildCreditAutoLoginRequest", (request, store) -> buildCreditAutoLogin(request, store, base));
    }

    /**
     * PickCityResponse: each "areas" row with parentid 0 is a group (id, name) holding as "city"
     * the rows whose parentid is its id, both in "sort" order.
     */
    static Reply getAreasList(Request request, Store store) {
        List<JSONObject> rows = new ArrayList<>(store.rows("areas"));
        rows.sort(Comparator.comparingInt(row -> row.getIntValue("sort")));
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.getIntValue("parentid") != 0) {
                continue;
            }
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject child : rows) {
                if (child.getIntValue("parentid") == row.getIntValue("id")) {
                    cities.add(idName(child));
                }
            }
            JSONObject group = idName(row);
            group.put("city", cities);
            groups.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("areaList", groups);
        return Reply.ok(data);
    }

    /**
     * ShopListResponse: a page (p, from 1) of the shops that distributed listing sell_id (their
     * copies name it as "upper_sell_id"), the latest first; "fans" is how the asker and each shop follow
     * each other (0 none, 1 I follow, 2 both, 3 it follows me).
     */
    static Reply getLaterDistributions(Request request, Store store) {
        if (DetailEndpoints.find(store.sells, "sell_id", request.text("sell_id")) == null) {
            return Reply.fail(Reply.NOT_FOUND, "该设备不存在或已删除");
        }
        Set<String> shopIds = new LinkedHashSet<>();
        for (int i = store.sells.size() - 1; i >= 0; i--) {
            JSONObject sell = store.sells.get(i);
            if (request.text("sell_id").equals(sell.getString("upper_sell_id"))) {
                shopIds.add(sell.getString("shop_id"));
            }
        }
        List<String> ids = new ArrayList<>(shopIds);
        String uid = DetailEndpoints.viewer(request, store);
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(ids.size(), (page - 1) * ContractEndpoints.PAGE_SIZE);
        List<JSONObject> list = new ArrayList<>();
        for (String shopId : ids.subList(from, Math.min(ids.size(), from + ContractEndpoints.PAGE_SIZE))) {
            Store.User shop = store.usersByUid.get(shopId);
            JSONObject item = new JSONObject(true);
            item.put("shop_id", Integer.parseInt(shopId));
            item.put("shopname", shop == null ? "" : shop.shopname);
            item.put("icon", shop == null ? "" : shop.icon);
            boolean iFollow = ListEndpoints.follows(store, uid).contains(shopId);
            boolean itFollows = ListEndpoints.follows(store, shopId).contains(uid);
            item.put("fans", iFollow ? (itFollows ? 2 : 1) : (itFollows ? 3 : 0));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("page", page + 1);
        data.put("num", ids.size());
        data.put("thisList", list);
        return Reply.ok(data);
    }

    /** AdvInfoModel of the mall's sign-in page for the logged-in user (uid and beans in the URL). */
    static Reply buildCreditAutoLogin(Request request, Store store, String base) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByUid.get(session.uid);
        JSONObject data = Store.ad("买豆商城", "", "html", base + "/duiba/autologin?uid=" + user.uid
                + "&credits=" + user.maibeans + "&timestamp=" + System.currentTimeMillis());
        return Reply.ok(data);
    }

    private static JSONObject idName(JSONObject row) {
        JSONObject item = new JSONObject(true);
        item.put("id", row.getString("id"));
        item.put("name", row.getString("name"));
        return item;
    }
}
