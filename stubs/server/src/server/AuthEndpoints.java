package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): real-name verification
 * (submitted with the two ID-card photos as multipart parts, kept in Store.files, then pending until a test approves or
 * refuses it), the verification details and refusal, withdrawing a verification, and the customer
 * manager's cities and listing counts. LoginInfo "is_true": 1 verified dealer, 2 real name verified.
 */
class AuthEndpoints {

    /** Verification "state": 0 审核中, 1 通过, 2 未通过. */
    static final int PENDING = 0;
    static final int APPROVED = 1;
    static final int REFUSED = 2;

    private static final String IDCARD_PATTERN = "\\d{17}[\\dXx]";

    static void register(BackendServer server) {
        server.route("authentication/realname", AuthEndpoints::submitRealName);
        server.route("authentication/detail", AuthEndpoints::getDetail);
        server.route("authentication/refuseInfo", AuthEndpoints::getRefuseInfo);
        server.route("authentication/changemarger", AuthEndpoints::changeVerification);
        server.route("authentication/getmanagercitylist", AuthEndpoints::getManagerCityList);
        server.route("sell/getmanagernum", AuthEndpoints::getManagerNums);
    }

    /** realname, idcard and the parts front_img and back_img; one pending or approved verification per user. */
    static Reply submitRealName(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        String realname = request.text("realname");
        String idcard = request.text("idcard");
        if (realname.isEmpty() || !idcard.matches(IDCARD_PATTERN)) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写真实姓名和正确的身份证号");
        }
        JSONObject old = store.verifications.get(session.uid);
        if (old != null && old.getIntValue("state") == PENDING) {
            return Reply.fail(Reply.BAD_REQUEST, "已提交认证,请等待审核");
        }
        if (old != null && old.getIntValue("state") == APPROVED) {
            return Reply.fail(Reply.BAD_REQUEST, "您已通过实名认证");
        }
        List<String> pic = new ArrayList<>();
        for (String part : new String[]{"front_img", "back_img"}) {
            String url = UserEndpoints.saveUpload(request, store, part, "auth/" + session.uid + "/");
            if (url == null) {
                return Reply.fail(Reply.BAD_REQUEST, "请上传身份证正反面照片");
            }
            pic.add(url);
        }
        JSONObject verification = new JSONObject(true);
        verification.put("realname", realname);
        verification.put("idcard", idcard.toUpperCase());
        verification.put("pic", pic);
        verification.put("ctime", System.currentTimeMillis() / 1000);
        verification.put("state", PENDING);
        store.verifications.put(session.uid, verification);
        return Reply.ok("提交成功,请等待审核", null);
    }

    /**
     * The ApproveInfoEntity of shop_id (default: the user): "realname" its approved real-name
     * verification, "dealer" its dealer verification (the company keys the test stored) with the
     * real name; ftime is when it was approved (seconds).
     */
    static Reply getDetail(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        String uid = request.text("shop_id").isEmpty() ? session.uid : request.text("shop_id");
        JSONObject verification = store.verifications.get(uid);
        boolean realname = verification != null && verification.getIntValue("state") == APPROVED;
        JSONObject data = new JSONObject(true);
        if ("dealer".equals(request.text("type"))) {
            JSONObject dealer = store.dealers.get(uid);
            if (dealer == null) {
                return Reply.fail(Reply.NOT_FOUND, "该用户未通过车商认证");
            }
            data.putAll(dealer);
        } else if (realname) {
            data.put("ftime", verification.getLongValue("ftime"));
        } else {
            return Reply.fail(Reply.NOT_FOUND, "该用户未通过实名认证");
        }
        if (realname) {
            data.put("realname", verification.getString("realname"));
            data.put("idcard", verification.getString("idcard"));
            data.put("pic", verification.get("pic"));
        }
        return Reply.ok(data);
    }

    /** ErrorInfoEntity: "scalar" the reason the user's verification was refused. */
    static Reply getRefuseInfo(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject verification = store.verifications.get(session.uid);
        if (verification == null || verification.getIntValue("state") != REFUSED) {
            return Reply.fail(Reply.NOT_FOUND, "暂无审核不通过信息");
        }
        JSONObject data = new JSONObject(true);
        data.put("scalar", verification.getString("reason"));
        return Reply.ok(data);
    }

    /** Withdraws the user's own verification of "type" (realname or dealer). */
    static Reply changeVerification(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByUid.get(session.uid);
        if ("dealer".equals(request.text("type"))) {
            if (store.dealers.remove(user.uid) == null) {
                return Reply.fail(Reply.BAD_REQUEST, "您未通过车商认证");
            }
        } else if ("realname".equals(request.text("type"))) {
            JSONObject verification = store.verifications.get(user.uid);
            if (verification == null || verification.getIntValue("state") != APPROVED) {
                return Reply.fail(Reply.BAD_REQUEST, "您未通过实名认证");
            }
            store.verifications.remove(user.uid);
        } else {
            return Reply.fail(Reply.BAD_REQUEST, "类型错误");
        }
        updateIsTrue(store, user);
        return Reply.ok("已取消认证", null);
    }

    /** ManagerAllInfoEntity: the user's cities as a customer manager ("list" empty for others). */
    static Reply getManagerCityList(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> list = new ArrayList<>();
        List<String> cities = store.managerCities.get(session.uid);
        if (cities != null) {
            for (String city : cities) {
                JSONObject item = new JSONObject(true);
                item.put("city_name", city);
                list.add(item);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Reply.ok(data);
    }

    /** DeviceNumsEntity: counts of the listings the user manages (manager_id), all and by status. */
    static Reply getManagerNums(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        int[] byStatus = new int[4];
        int total = 0;
        for (JSONObject sell : store.sells) {
            if (session.uid.equals(sell.getString("manager_id"))) {
                total++;
                int status = sell.getIntValue("status");
                if (status >= 1 && status <= 3) {
                    byStatus[status]++;
                }
            }
        }
        JSONObject nums = new JSONObject(true);
        nums.put("total", total);
        nums.put("on_sale", byStatus[1]);
        nums.put("off_shelf", byStatus[2]);
        nums.put("sold", byStatus[3]);
        JSONObject data = new JSONObject(true);
        data.put("nums", nums);
        return Reply.ok(data);
    }

    /** is_true from what the user holds: 1 a dealer, 2 a real name, else 0. */
    static void updateIsTrue(Store store, Store.User user) {
        JSONObject verification = store.verifications.get(user.uid);
        if (store.dealers.containsKey(user.uid)) {
            user.isTrue = 1;
        } else {
            user.isTrue = verification != null && verification.getIntValue("state") == APPROVED ? 2 : 0;
        }
    }

    /** Settles user's pending verification: approved, or refused with reason. False if none waits. */
    static boolean review(Store store, String uid, boolean approve, String reason) {
        JSONObject verification = store.verifications.get(uid);
        Store.User user = store.usersByUid.get(uid);
        if (verification == null || user == null || verification.getIntValue("state") != PENDING) {
            return false;
        }
        verification.put("state", approve ? APPROVED : REFUSED);
        verification.put(approve ? "ftime" : "reason", approve ? (Object) (System.currentTimeMillis() / 1000) : reason);
        updateIsTrue(store, user);
        return true;
    }
}
