package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): lists computed from the
 * stored data: the marketing tags, a shop's follows and fans (Store.shopFollows), listings
 * recommended after publishing and on a detail page, the user's sell counts per status, the hot
 * search words, and the fault encyclopedia (folders and documents).
 */
class ListEndpoints {

    static final int HOT_WORDS = 10;
    static final int ENCYCLOPEDIA_PAGE_SIZE = 20;

    static void register(BackendServer server) {
        server.route("common/getTag", ListEndpoints::getTags);
        server.route("shop/followlist", (request, store) -> shopList(request, store, true));
        server.route("shop/fanslist", (request, store) -> shopList(request, store, false));
        server.route("common/recommended", ListEndpoints::getRecommended);
        server.route("sell/recommendcar", ListEndpoints::getRecommendedCars);
        server.route("sell/getsellnumsbystatus", ListEndpoints::getSellCountsByStatus);
        server.route("search/getHotWords", ListEndpoints::getHotWords);
        server.route("encyclopedia/getlist", (request, store) -> encyclopedia(request, store, false));
        server.route("encyclopedia/searchlist", (request, store) -> encyclopedia(request, store, true));
    }

    /** The tags of type (sell or buy, default sell): TagListResponce reads them under "tag". */
    static Reply getTags(Request request, Store store) {
        String type = request.text("type").isEmpty() ? "sell" : request.text("type");
        List<JSONObject> tags = new ArrayList<>();
        for (JSONObject tag : store.tags) {
            if (type.equals(tag.getString("type"))) {
                JSONObject copy = new JSONObject(true);
                copy.put("id", tag.getIntValue("id"));
                copy.put("name", tag.getString("name"));
                tags.add(copy);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("tag", tags);
        return Reply.ok(data);
    }

    static Set<String> follows(Store store, String uid) {
        Set<String> followed = store.shopFollows.get(uid);
        return followed == null ? Collections.<String>emptySet() : followed;
    }

    /**
     * A page of the shops that shop_id follows (follows) or that follow it (fans), as
     * ShopItemModel; "fans" is how the asking uid and that shop follow each other: 0 neither,
     * 1 uid follows it, 2 both, 3 it follows uid.
     */
    static Reply shopList(Request request, Store store, boolean following) {
        String shopId = request.text("shop_id");
        if (!store.usersByUid.containsKey(shopId)) {
            return Reply.fail(Reply.NOT_FOUND, "店铺不存在");
        }
        String uid = request.text("uid");
        List<JSONObject> shops = new ArrayList<>();
        for (Store.User other : store.usersByUid.values()) {
            boolean listed = following ? follows(store, shopId).contains(other.uid) : follows(store, other.uid).contains(shopId);
            if (!listed) {
                continue;
            }
            boolean mine = follows(store, uid).contains(other.uid);
            boolean theirs = follows(store, other.uid).contains(uid);
            JSONObject shop = new JSONObject(true);
            shop.put("shop_id", Integer.parseInt(other.uid));
            shop.put("shopname", other.shopname);
            shop.put("icon", other.icon);
            shop.put("fans", mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0);
            shops.add(shop);
        }
        return Reply.ok(CarEndpoints.page(request, shops));
    }

    /**
     * After publishing: for a sell_id, the wanted requests on sale in its category; for a
     * buy_id, the sell listings on sale in its category; others' only, newest refresh first.
     */
    static Reply getRecommended(Request request, Store store) {
        boolean forSell = !request.text("sell_id").isEmpty();
        JSONObject published = forSell ? DetailEndpoints.find(store.sells, "sell_id", request.text("sell_id"))
                : DetailEndpoints.find(store.buys, "buy_id", request.text("buy_id"));
        if (published == null) {
            return Reply.fail(Reply.NOT_FOUND, "信息不存在或已删除");
        }
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject row : forSell ? store.buys : store.sells) {
            if (row.getIntValue("status") == 1 && String.valueOf(published.get("cid")).equals(String.valueOf(row.get("cid")))
                    && !String.valueOf(published.get("shop_id")).equals(row.getString("shop_id"))) {
                matches.add(row);
            }
        }
        matches.sort(CarEndpoints.order(0, "price"));
        return Reply.ok(CarEndpoints.page(request, matches));
    }

    /** Detail page "猜你喜欢": sell listings on sale with the cid sent, not detail_id, the same spec first. */
    static Reply getRecommendedCars(Request request, Store store) {
        String cid = request.text("cid");
        String spec = request.text("spec");
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject sell : store.sells) {
            if (sell.getIntValue("status") == 1 && cid.equals(String.valueOf(sell.get("cid")))
                    && !request.text("detail_id").equals(sell.getString("sell_id"))) {
                matches.add(sell);
            }
        }
        Comparator<JSONObject> sameSpecFirst = Comparator.comparing(row -> spec.isEmpty() || !spec.equals(row.getString("spec")));
        matches.sort(sameSpecFirst.thenComparing(CarEndpoints.order(0, "price")));
        return Reply.ok(CarEndpoints.page(request, matches));
    }

    /**
     * How many of the user's sell listings have each status, under the counter DeviceListActivity
     * shows on the tab listing that status: n3 1 在售, n5 2 已下架, n4 3 已售出, n1 4 审核中, n2 5 未通过.
     */
    static Reply getSellCountsByStatus(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        int[] counts = new int[6];
        for (JSONObject sell : store.sells) {
            int status = sell.getIntValue("status");
            if (session.uid.equals(sell.getString("shop_id")) && status >= 1 && status <= 5) {
                counts[status]++;
            }
        }
        JSONObject nums = new JSONObject(true);
        int[] counterOfStatus = {0, 3, 5, 4, 1, 2};
        for (int status = 1; status <= 5; status++) {
            nums.put("n" + counterOfStatus[status], counts[status]);
        }
        JSONObject data = new JSONObject(true);
        data.put("nums", nums);
        return Reply.ok(data);
    }

    /**
     * type sell or buy: the words a test set, else the commonest names of the listings on sale
     * (a sell's name, a wanted request's cate_name), as IdNameModel (id = rank, num = count).
     */
    static Reply getHotWords(Request request, Store store) {
        boolean buy = "buy".equals(request.text("type"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<String> seeded = store.hotWords.get(buy ? "buy" : "sell");
        if (seeded != null && !seeded.isEmpty()) {
            for (String word : seeded) {
                counts.put(word, 0);
            }
        } else {
            for (JSONObject row : buy ? store.buys : store.sells) {
                String name = row.getString(buy ? "cate_name" : "name");
                if (row.getIntValue("status") == 1 && name != null && !name.trim().isEmpty()) {
                    counts.merge(name.trim(), 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : ranked.subList(0, Math.min(HOT_WORDS, ranked.size()))) {
            JSONObject word = new JSONObject(true);
            word.put("id", list.size() + 1);
            word.put("name", entry.getKey());
            word.put("num", entry.getValue());
            list.add(word);
        }
        JSONObject data = new JSONObject(true);
        data.put("thisList", list);
        return Reply.ok(data);
    }

    /**
     * A page (p) of the entries in folder cateid (the top without one), or with search of those
     * whose name holds "keys"; "p" in the reply is the page to ask for next.
     */
    static Reply encyclopedia(Request request, Store store, boolean search) {
        String keys = request.text("keys");
        if (search && keys.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入搜索内容");
        }
        String folder = request.text("cateid").isEmpty() ? "0" : request.text("cateid");
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject entry : store.encyclopedia) {
            if (search ? entry.getString("name").contains(keys) : folder.equals(entry.getString("parent"))) {
                JSONObject copy = new JSONObject(true);
                copy.put("id", entry.getString("id"));
                copy.put("name", entry.getString("name"));
                copy.put("url", entry.getString("url"));
                matches.add(copy);
            }
        }
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(matches.size(), (page - 1) * ENCYCLOPEDIA_PAGE_SIZE);
        JSONObject list = new JSONObject(true);
        list.put("p", page + 1);
        list.put("thisList", new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + ENCYCLOPEDIA_PAGE_SIZE))));
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Reply.ok(data);
    }
}
