package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): publishing. buy/release takes
 * the BuyDetailEntity form and sell/release the SaleDetailEntity form (as JSON); a new one is
 * stored in Store.buys / Store.sells (on sale at once, so the lists show it), one that names its
 * own buy_id / sell_id is edited in place. The reply is the PublishResponse; publishing awards
 * no beans here (maibeans 0).
 */
class PublishEndpoints {

    /** The BuyDetailEntity keys the form sets. */
    static final String[] BUY_FORM = {"cid", "cate_name", "bid", "spec", "brand_name_list", "area_list", "sprice",
            "eprice", "min_year", "max_year", "use_time", "address", "descr", "linkman", "linktel", "tag", "tag_list"};
    /** The SaleDetailEntity keys the form sets. */
    static final String[] SELL_FORM = {"name", "cid", "cate_name", "cate_descr", "cate_unit", "bid", "brand_name", "spec",
            "group", "price", "old_price", "date", "use_time", "descr", "linkman", "linktel", "area", "city", "district",
            "address", "tag", "tag_list", "image_list", "video_list"};

    static void register(BackendServer server) {
        server.route("buy/release", PublishEndpoints::releaseBuy);
        server.route("sell/release", PublishEndpoints::releaseSell);
        server.route("sell/callBack", PublishEndpoints::uploadCallback);
        server.route("common/chkPermissions", PublishEndpoints::checkPublishPermission);
    }

    /** Before a sale is published (PublishPermissionResponse): is_first 1 while the user has published none. */
    static Reply checkPublishPermission(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        int first = 1;
        for (JSONObject sell : store.sells) {
            if (session.uid.equals(sell.getString("shop_id"))) {
                first = 0;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("is_first", first);
        return Reply.ok(data);
    }

    static Reply releaseBuy(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        if (request.text("cid").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择设备类型");
        }
        if (request.text("linkman").isEmpty() || request.text("linktel").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写联系人和联系电话");
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject buy;
        if (request.text("buy_id").isEmpty()) {
            buy = new JSONObject(true);
            buy.put("buy_id", nextId(store.buys, "buy_id"));
            buy.put("shop_id", session.uid);
            buy.put("status", 1);
            buy.put("ctime", now);
            buy.put("refresh_time", now);
            store.buys.add(buy);
        } else {
            buy = DetailEndpoints.find(store.buys, "buy_id", request.text("buy_id"));
            if (buy == null) {
                return Reply.fail(Reply.NOT_FOUND, "该求购信息不存在或已删除");
            }
            if (!session.uid.equals(buy.getString("shop_id"))) {
                return Reply.fail(Reply.BAD_REQUEST, "无权修改该求购信息");
            }
        }
        copy(request, buy, BUY_FORM);
        buy.put("rtime", now);
        // the buy list filters on these (several comma-separated)
        buy.put("brand_id", request.text("bid"));
        buy.put("area_id", join(buy.getJSONArray("area_list"), "area"));
        buy.put("city_id", join(buy.getJSONArray("area_list"), "city"));
        JSONObject data = new JSONObject(true);
        data.put("buy_id", buy.getString("buy_id"));
        data.put("expend_beans", "0");
        data.put("maibeans", 0);
        return Reply.ok("发布成功", data);
    }

    static Reply releaseSell(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        if (request.text("cid").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择设备类型");
        }
        JSONObject sell;
        if (request.text("sell_id").isEmpty()) {
            long now = System.currentTimeMillis() / 1000;
            sell = new JSONObject(true);
            int sellId = nextId(store.sells, "sell_id");
            sell.put("sell_id", sellId);
            sell.put("num", String.format("%08d", sellId));
            sell.put("shop_id", session.uid);
            sell.put("status", 1);
            sell.put("audit_status", 1);
            sell.put("ctime", now);
            sell.put("refresh_time", now);
            store.sells.add(sell);
        } else {
            sell = DetailEndpoints.find(store.sells, "sell_id", request.text("sell_id"));
            if (sell == null) {
                return Reply.fail(Reply.NOT_FOUND, "该设备不存在或已删除");
            }
            if (!session.uid.equals(sell.getString("shop_id"))) {
                return Reply.fail(Reply.BAD_REQUEST, "无权修改该设备");
            }
        }
        applySellForm(request, sell, store);
        JSONObject data = new JSONObject(true);
        data.put("sell_id", sell.getString("sell_id"));
        data.put("expend_beans", "0");
        data.put("maibeans", 0);
        data.put("group", sell.getIntValue("group"));
        return Reply.ok("发布成功", data);
    }

    /**
     * The callback that the object storage makes once it stored an upload (ObjectManager.uploadMedia):
     * the JSON body objName, uid, type. Records the object as uid's media and answers its pic_id,
     * the key, which image_list and video_list then carry.
     */
    static Reply uploadCallback(Request request, Store store) {
        JSONObject upload = JSON.parseObject(new String(request.body, StandardCharsets.UTF_8));
        if (upload == null || !store.objects.containsKey(upload.getString("objName"))
                || !store.usersByUid.containsKey(upload.getString("uid"))) {
            return Reply.fail(Reply.BAD_REQUEST, "上传的文件不存在");
        }
        JSONObject media = new JSONObject(true);
        media.put("uid", upload.getString("uid"));
        media.put("type", upload.getIntValue("type"));
        store.media.put(upload.getString("objName"), media);
        JSONObject data = new JSONObject(true);
        data.put("pic_id", upload.getString("objName"));
        return Reply.bare(data);
    }

    /** Writes the sale form fields the request carries into sell, and what the lists derive from them. */
    static void applySellForm(Request request, JSONObject sell, Store store) {
        copy(request, sell, SELL_FORM);
        Store.User shop = store.usersByUid.get(sell.getString("shop_id"));
        if (shop != null) {
            sell.put("shopname", shop.shopname);
        }
        if (request.params.get("image_list") != null) {
            JSONArray images = sell.getJSONArray("image_list");
            sell.put("car_icon", images.isEmpty() ? "" : String.valueOf(images.get(0)));
        }
        if (request.params.get("video_list") != null) {
            sell.put("video", !sell.getJSONArray("video_list").isEmpty());
        }
        // the sell lists filter on these
        String[][] filters = {{"bid", "brand_id"}, {"area", "area_id"}, {"city", "city_id"}};
        for (String[] filter : filters) {
            if (request.params.get(filter[0]) != null) {
                sell.put(filter[1], sell.getString(filter[0]));
            }
        }
    }

    /** Copies each of keys that the request carries (not null) into row. */
    static void copy(Request request, JSONObject row, String[] keys) {
        for (String key : keys) {
            Object value = request.params.get(key);
            if (value != null) {
                row.put(key, value);
            }
        }
    }

    static int nextId(List<JSONObject> rows, String idKey) {
        int max = 0;
        for (JSONObject row : rows) {
            max = Math.max(max, row.getIntValue(idKey));
        }
        return max + 1;
    }

    /** The key values of list's rows, comma-separated. */
    private static String join(JSONArray list, String key) {
        StringBuilder joined = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String value = list.getJSONObject(i).getString(key);
                if (value != null && !value.isEmpty()) {
                    joined.append(joined.length() == 0 ? "" : ",").append(value);
                }
            }
        }
        return joined.toString();
    }
}
