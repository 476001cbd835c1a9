package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend (test and start-command use only): distribution/add, a logged-in
 * dealer lists another shop's device in their own shop at their own price and contact.
 */
class DistributionEndpoints {

    static void register(BackendServer server) {
        server.route("distribution/add", DistributionEndpoints::addDistribution);
    }

    /**
     * Copies the listing sell_id into the asker's shop with price, linkman, linktel, descr (and
     * area/city ids when given); "upper_sell_id" keeps the source sell_id. Replies the PublishResponse
     * (sell_id of the new listing).
     */
    static Reply addDistribution(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject source = null;
        for (JSONObject sell : store.sells) {
            if (sell.getString("sell_id").equals(request.text("sell_id"))) {
                source = sell;
            }
        }
        if (source == null) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        if (session.uid.equals(source.getString("shop_id"))) {
            return Reply.fail(Reply.BAD_REQUEST, "不能分销自己的设备");
        }
        int max = 0;
        for (JSONObject sell : store.sells) {
            if (session.uid.equals(sell.getString("shop_id")) && source.getString("sell_id").equals(sell.getString("upper_sell_id"))) {
                return Reply.fail(Reply.BAD_REQUEST, "已分销过该设备");
            }
            max = Math.max(max, sell.getIntValue("sell_id"));
        }
        if (request.text("price").isEmpty() || request.text("linkman").isEmpty() || request.text("linktel").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写价格和联系人");
        }
        JSONObject copy = source.clone();
        copy.put("sell_id", max + 1);
        copy.put("shop_id", session.uid);
        copy.put("upper_sell_id", source.getString("sell_id"));
        copy.put("price", request.text("price"));
        copy.put("linkman", request.text("linkman"));
        copy.put("linktel", request.text("linktel"));
        copy.put("descr", request.text("descr"));
        if (!request.text("area").isEmpty()) {
            copy.put("area_id", request.text("area"));
        }
        if (!request.text("city").isEmpty()) {
            copy.put("city", request.text("city"));
        }
        copy.put("status", 1);
        copy.put("refresh_time", System.currentTimeMillis() / 1000);
        store.sells.add(copy);
        JSONObject data = new JSONObject(true);
        data.put("sell_id", copy.getString("sell_id"));
        return Reply.ok("分销成功", data);
    }
}
