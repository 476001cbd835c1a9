package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): a shop's card (shop/getinfo)
 * and a shop's sell list by status (the "sell" path with shop_id and type).
 */
class ShopEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        server.route("shop/getinfo", ShopEndpoints::getShopInfo);
        server.route("sell", ShopEndpoints::getSellList);
    }

    /** The ShopDetailsResponse of shop_id; "fans" tells how the asking user and the shop follow each other. */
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
        data.put("linktel", shop.mobile);
        data.put("invitation_code", shop.inviteCode);
        data.put("attention_num", follows(store, shop.uid).size());
        int fansNum = 0;
        for (Set<String> followed : store.shopFollows.values()) {
            if (followed.contains(shop.uid)) {
                fansNum++;
            }
        }
        data.put("fans_num", fansNum);
        // 0 未关注, 1 已关注, 2 互相关注
        boolean iFollow = follows(store, uid).contains(shop.uid);
        data.put("fans", !iFollow ? 0 : follows(store, shop.uid).contains(uid) ? 2 : 1);
        return Reply.ok(data);
    }

    /**
     * A page (p, from 1) of the listings, newest refresh first, filtered by shop_id and by type
     * (the listing status) when given. "num" is the count of all matches and "page" the page to
     * ask for next.
     */
    static Reply getSellList(Request request, Store store) {
        String shopId = request.text("shop_id");
        int type = request.number("type", 0);
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject sell : store.sells) {
            if (!shopId.isEmpty() && !shopId.equals(sell.getString("shop_id"))) {
                continue;
            }
            if (type != 0 && sell.getIntValue("status") != type) {
                continue;
            }
            if (!CarEndpoints.matches(request, sell)) {
                continue;
            }
            matches.add(sell);
        }
        Collections.sort(matches, (a, b) -> Long.compare(b.getLongValue("refresh_time"), a.getLongValue("refresh_time")));
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(matches.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(matches.size(), from + PAGE_SIZE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject sell : matches.subList(from, to)) {
            list.add(sell.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("page", page + 1);
        data.put("num", matches.size());
        data.put("thisList", list);
        return Reply.ok(data);
    }

    private static Set<String> follows(Store store, String uid) {
        Set<String> followed = store.shopFollows.get(uid);
        return followed == null ? Collections.<String>emptySet() : followed;
    }
}
