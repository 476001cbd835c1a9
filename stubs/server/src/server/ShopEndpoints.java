package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): a shop's card (shop/getinfo)
 * and the sale list (the "sell" path: a shop's by status, a type's, a manager's), which also takes the batch refresh.
 */
class ShopEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        server.route("shop/getinfo", ShopEndpoints::getShopInfo);
        server.route("sell", ShopEndpoints::getSellList);
    }

    /**
     * The ShopDetailsResponse of shop_id with the profile shop/edtinfo keeps (linktel, else the
     * mobile; desr; area and city ids, "address" their names); invitation_code is the code of who
     * invited the shop, empty while none is entered. "fans" tells how the asking user and the
     * shop follow each other.
     */
    static Reply getShopInfo(Request request, Store store) {
        Store.User shop = store.usersByUid.get(request.text("shop_id"));
        if (shop == null) {
            return Reply.fail(Reply.NOT_FOUND, "店铺不存在");
        }
        String uid = request.text("uid");
        JSONObject data = new JSONObject(true);
        data.put("shop_id", Integer.parseInt(shop.uid));
        data.put("icon", shop.icon);
        data.put("shopname", shop.shopname);
        data.put("is_true", shop.isTrue);
        data.put("is_vip", shop.isVip);
        JSONObject profile = store.shopProfiles.get(shop.uid);
        profile = profile == null ? new JSONObject() : profile;
        data.put("linktel", profile.containsKey("linktel") ? profile.getString("linktel") : shop.mobile);
        data.put("desr", profile.getString("desr"));
        data.put("area", profile.getString("area"));
        data.put("city", profile.getString("city"));
        String address = (areaName(store, profile.getString("area")) + " " + areaName(store, profile.getString("city"))).trim();
        data.put("address", address);
        Store.User inviter = store.usersByUid.get(shop.invitedBy);
        data.put("invitation_code", inviter == null ? "" : inviter.inviteCode);
        data.put("attention_num", ListEndpoints.follows(store, shop.uid).size());
        int fansNum = 0;
        for (Set<String> followed : store.shopFollows.values()) {
            if (followed.contains(shop.uid)) {
                fansNum++;
            }
        }
        data.put("fans_num", fansNum);
        // 0 未关注, 1 已关注, 2 互相关注
        boolean iFollow = ListEndpoints.follows(store, uid).contains(shop.uid);
        data.put("fans", !iFollow ? 0 : ListEndpoints.follows(store, shop.uid).contains(uid) ? 2 : 1);
        return Reply.ok(data);
    }

    /**
     * A page (p, from 1) of the listings in the order "sort" asks for (CarEndpoints.order),
     * filtered by shop_id and by type (the listing status) when given, by distribution "1" (only
     * copies distributed from another listing, upper_sell_id) and, with mamgertype "1", by
     * manager_id (the listing's customer manager; several comma-separated), and by the filter
     * bar (CarEndpoints.matches and sellInRanges). "num" is the count of
     * all matches and "page" the page to ask for next. A call that sends a sell_id list is the
     * batch refresh ({@link #refreshSells}).
     */
    static Reply getSellList(Request request, Store store) {
        if (request.params.get("sell_id") instanceof java.util.List) {
            return refreshSells(request, store);
        }
        String shopId = request.text("shop_id");
        int type = request.number("type", 0);
        List<String> managers = Arrays.asList(request.text("manager_id").split(","));
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject sell : store.sells) {
            if (!shopId.isEmpty() && !shopId.equals(sell.getString("shop_id"))) {
                continue;
            }
            if (type != 0 && sell.getIntValue("status") != type) {
                continue;
            }
            if ("1".equals(request.text("distribution")) && sell.getString("upper_sell_id") == null) {
                continue;
            }
            if ("1".equals(request.text("mamgertype")) && !managers.contains(sell.getString("manager_id"))) {
                continue;
            }
            if (!CarEndpoints.matches(request, sell, store) || !CarEndpoints.sellInRanges(request, sell, store)) {
                continue;
            }
            matches.add(sell);
        }
        matches.sort(CarEndpoints.order(request.number("sort", 0), "price"));
        return Reply.ok(CarEndpoints.page(request, matches));
    }

    /**
     * The batch refresh: refreshes the caller's own listings among the ids sent whose last
     * refresh is REFRESH_LIMIT ago; others' ids are refused. Replies the BatchRefreshResponse:
     * refresh_num and the refreshed listings as a page.
     */
    static Reply refreshSells(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String id : FavouriteEndpoints.ids(request, "sell_id")) {
            JSONObject row = DetailEndpoints.find(store.sells, "sell_id", id);
            if (row != null && !session.uid.equals(row.getString("shop_id"))) {
                return Reply.fail(Reply.BAD_REQUEST, "只能操作自己发布的信息");
            }
            if (row != null) {
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请至少勾选一条数据");
        }
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> refreshed = new ArrayList<>();
        for (JSONObject row : rows) {
            if (ListingEndpoints.refresh(row, now).status == Reply.OK) {
                refreshed.add(row);
            }
        }
        if (refreshed.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "两次刷新至少间隔" + ListingEndpoints.REFRESH_LIMIT / 3600 + "小时");
        }
        JSONObject data = CarEndpoints.page(request, refreshed);
        data.put("refresh_num", refreshed.size());
        return Reply.ok("成功刷新" + refreshed.size() + "条", data);
    }

    private static String areaName(Store store, String id) {
        for (JSONObject row : store.rows("areas")) {
            if (row.getString("id").equals(id)) {
                return row.getString("name");
            }
        }
        return "";
    }
}
