package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend (test and start-command use only): reporting a sell listing
 * (sell_id, content: the reason chosen or typed). Each report is kept in Store.reports with the
 * reporter's uid and the time (seconds).
 */
class ReportEndpoints {

    static void register(BackendServer server) {
        server.route("report/sell", ReportEndpoints::reportSell);
    }

    static Reply reportSell(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        if (DetailEndpoints.find(store.sells, "sell_id", request.text("sell_id")) == null) {
            return Reply.fail(Reply.NOT_FOUND, "该设备不存在或已删除");
        }
        if (request.text("content").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写举报原因");
        }
        JSONObject report = new JSONObject(true);
        report.put("sell_id", request.text("sell_id"));
        report.put("uid", session.uid);
        report.put("content", request.text("content"));
        report.put("ctime", System.currentTimeMillis() / 1000);
        store.reports.add(report);
        return Reply.ok("举报成功", null);
    }
}
