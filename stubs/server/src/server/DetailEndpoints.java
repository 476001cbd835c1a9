package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): one sell listing
 * (SaleDetailEntity) and one buy request (BuyDetailEntity) as the detail screens read them. The
 * stored row, plus what depends on who asks: the shop's card, whether the asker collected it
 * ("fav", absent when not) and follows the shop ("fans"). A view by anyone but the owner counts
 * as a visit.
 */
class DetailEndpoints {

    static void register(BackendServer server) {
        server.route("sell/detail", DetailEndpoints::getSellDetail);
        server.route("buy/detail", DetailEndpoints::getBuyDetail);
    }

    static Reply getSellDetail(Request request, Store store) {
        JSONObject sell = find(store.sells, "sell_id", request.text("sell_id"));
        if (sell == null) {
            return Reply.fail(Reply.NOT_FOUND, "该设备不存在或已删除");
        }
        String uid = viewer(request, store);
        String shopId = sell.getString("shop_id");
        if (!uid.equals(shopId)) {
            sell.put("visit", sell.getIntValue("visit") + 1);
        }
        JSONObject data = sell.clone();
        putShop(data, store.usersByUid.get(shopId));
        if (favourites(store.sellFavourites, uid).contains(sell.getString("sell_id"))) {
            data.put("fav", "1");
        }
        boolean iFollow = ListEndpoints.follows(store, uid).contains(shopId);
        // 0 未关注, 1 已关注, 2 互相关注
        data.put("fans", !iFollow ? 0 : ListEndpoints.follows(store, shopId).contains(uid) ? 2 : 1);
        int others = 0;
        for (JSONObject row : store.sells) {
            if (row != sell && shopId != null && shopId.equals(row.getString("shop_id")) && row.getIntValue("status") == 1) {
                others++;
            }
        }
        data.put("other_sell", String.valueOf(others));
        JSONArray images = sell.getJSONArray("image_list");
        if (images == null && sell.getString("car_icon") != null && !sell.getString("car_icon").isEmpty()) {
            // a listing stored without its picture list shows its list picture
            images = new JSONArray();
            images.add(sell.getString("car_icon"));
        }
        data.put("images", media(images, 0, store));
        data.put("videos", media(sell.getJSONArray("video_list"), 1, store));
        return Reply.ok(data);
    }

    static Reply getBuyDetail(Request request, Store store) {
        JSONObject buy = find(store.buys, "buy_id", request.text("buy_id"));
        if (buy == null) {
            return Reply.fail(Reply.NOT_FOUND, "该求购信息不存在或已删除");
        }
        String uid = viewer(request, store);
        JSONObject data = buy.clone();
        putShop(data, store.usersByUid.get(buy.getString("shop_id")));
        if (favourites(store.buyFavourites, uid).contains(buy.getString("buy_id"))) {
            data.put("fav", "1");
        }
        return Reply.ok(data);
    }

    /** The uid of a logged-in asker, else "" (details are open to all). */
    static String viewer(Request request, Store store) {
        Store.Session session = store.session(request);
        return session == null ? "" : session.uid;
    }

    /** The row of rows whose idKey is id, or null. */
    static JSONObject find(java.util.List<JSONObject> rows, String idKey, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JSONObject row : rows) {
            if (id.equals(row.getString(idKey))) {
                return row;
            }
        }
        return null;
    }

    /** The ids uid collected (sell or buy favourites), possibly empty. */
    static Set<String> favourites(java.util.Map<String, java.util.LinkedHashSet<String>> all, String uid) {
        Set<String> ids = all.get(uid);
        return ids == null ? Collections.<String>emptySet() : ids;
    }

    private static void putShop(JSONObject data, Store.User shop) {
        if (shop == null) {
            return;
        }
        data.put("shopname", shop.shopname);
        data.put("shop_icon", shop.icon);
        data.put("shoptel", shop.mobile);
        data.put("shop_is_true", shop.isTrue);
    }

    /**
     * LocalMedia rows (path = pic_id = the uploaded object's key; type 0 image, 1 video); status 1
     * when the object is stored, else 0.
     */
    private static JSONArray media(JSONArray ids, int type, Store store) {
        JSONArray list = new JSONArray();
        if (ids != null) {
            for (Object id : ids) {
                JSONObject media = new JSONObject(true);
                media.put("path", String.valueOf(id));
                media.put("pic_id", String.valueOf(id));
                media.put("type", type);
                media.put("status", store.objects.containsKey(String.valueOf(id)) ? 1 : 0);
                list.add(media);
            }
        }
        return list;
    }
}
