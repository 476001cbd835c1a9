package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the brand and model lists of a
 * device category (from the dictionary tables "brand" and "machine"), and the dealer verification
 * application with its permission check.
 */
class OnceEndpoints {

    static void register(BackendServer server) {
        server.route("common/getbrandlist", OnceEndpoints::getBrandList);
        server.route("common/getmodellist", OnceEndpoints::getModelList);
        server.route("authentication/dealer", OnceEndpoints::submitDealer);
        server.route("authentication/chkPermissions", OnceEndpoints::checkPermissions);
    }

    /** Brands of category cid, each with "num", its count of models in that category. */
    static Reply getBrandList(Request request, Store store) {
        int cid = request.number("cid", 0);
        List<JSONObject> brands = new ArrayList<>();
        for (JSONObject brand : store.rows("brand")) {
            JSONObject item = new JSONObject(true);
            item.put("id", brand.getIntValue("id"));
            item.put("name", brand.getString("name"));
            item.put("num", models(store, cid, brand.getIntValue("id")).size());
            brands.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("brandList", brands);
        return Reply.ok(data);
    }

    /** Models of brand bid in category cid, as car_id and name. */
    static Reply getModelList(Request request, Store store) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject machine : models(store, request.number("cid", 0), request.number("bid", 0))) {
            JSONObject item = new JSONObject(true);
            item.put("car_id", String.valueOf(machine.getIntValue("id")));
            item.put("name", machine.getString("name"));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("modelList", list);
        return Reply.ok(data);
    }

    private static List<JSONObject> models(Store store, int cid, int bid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject machine : store.rows("machine")) {
            if (machine.getIntValue("cid") == cid && machine.getIntValue("bid") == bid) {
                list.add(machine);
            }
        }
        return list;
    }

    /** Name, mobile and the SMS code sent to it (key 4); one application per user. */
    static Reply submitDealer(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        String name = request.text("name");
        String mobile = request.text("mobile");
        if (name.isEmpty() || !mobile.matches("1\\d{10}")) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写姓名和正确的手机号");
        }
        if (store.dealerApplications.containsKey(session.uid)) {
            return Reply.fail(Reply.BAD_REQUEST, "已提交申请,请等待审核");
        }
        if (!store.useSmsCode(mobile, request.text("mcode"))) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        JSONObject application = new JSONObject(true);
        application.put("name", name);
        application.put("mobile", mobile);
        application.put("ctime", System.currentTimeMillis());
        store.dealerApplications.put(session.uid, application);
        return Reply.ok("提交成功,请等待审核", null);
    }

    /** Permissionsdays: certification "1" while the user's dealer application waits, else "0"; days 0. */
    static Reply checkPermissions(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject data = new JSONObject(true);
        data.put("certification", store.dealerApplications.containsKey(session.uid) ? "1" : "0");
        data.put("days", 0);
        return Reply.ok(data);
    }
}
