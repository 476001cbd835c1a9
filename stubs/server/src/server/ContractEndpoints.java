package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the app's own contract
 * records. fddsign/* are sale contracts (CompactListBean) between a seller (甲方, u1) and a buyer
 * (乙方, u2), drawn up by the logged-in user as the handler (经办人); fddareasign/* are area agency
 * contracts (MaiMiaNewBean) held by one user and stored by the test (putAreaContract). The
 * e-signature provider is a partner that is not rebuilt: a sign URL only names the stand-in's own
 * base URL with the contract id, and a party signs only through a test's call (signContract,
 * signAreaContract). faddreg gives the user a signing account (customer id).
 */
class ContractEndpoints {

    static final int PAGE_SIZE = 10;
    private static final String MOBILE_PATTERN = "1\\d{10}";

    /** The form keys of fddsign/addsign stored with a contract as sent. */
    static final String[] CONTRACT_FORM = {"equipment_type", "tag_type", "u1", "u1_name", "u1_idcard", "u1_tel",
            "u1_address", "u2", "u2_name", "u2_idcard", "u2_tel", "u2_address", "bank_name", "bank_num", "bank_type",
            "brandname", "catename", "machine", "fnumber", "groupid", "number", "sell_id", "bignum", "spec", "use_time",
            "deposit", "deposit_price", "yardage", "yardage_price", "owner_type", "owner_name", "owner_idcard", "price",
            "buyer_price", "seller_price"};

    static void register(BackendServer server) {
        final String base = server.baseUrl();
        server.route("fddsign/index", ContractEndpoints::getContractList);
        server.route("fddsign/getuserinfo", ContractEndpoints::getUserInfo);
        server.route("fddsign/getmachineinfo", ContractEndpoints::getMachineInfo);
        server.route("fddsign/faddreg", ContractEndpoints::registerSignAccount);
        server.route("fddsign/addsign", (request, store) -> addContract(request, store, base));
        server.route("fddsign/extsign", (request, store) -> getContractSignUrl(request, store, base));
        server.route("fddsign/getsignurl", (request, store) -> getContractSignUrl(request, store, base));
        server.route("fddsign/cancelorder", ContractEndpoints::cancelContract);
        server.route("fddareasign/index", ContractEndpoints::getAreaContractList);
        server.route("fddareasign/faddreg", ContractEndpoints::registerSignAccount);
        server.route("fddareasign/addsign", ContractEndpoints::addAreaSign);
        server.route("fddareasign/extsign", (request, store) -> getAreaSignUrl(request, store, base));
        server.route("fddareasign/getsignurl", (request, store) -> getAreaSignUrl(request, store, base));
        server.route("fddareasign/cancelorder", ContractEndpoints::cancelAreaContract);
    }

    // ---- sale contracts (fddsign) ----

    /**
     * A page (p, from 1) of the contracts the user is seller, buyer or handler of, newest first,
     * without cancelled ones; "finish" 0 or 1 picks the open or the finished ones. "page" is the
     * page to ask for next.
     */
    static Reply getContractList(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> matches = new ArrayList<>();
        for (int i = store.contracts.size() - 1; i >= 0; i--) {
            JSONObject contract = store.contracts.get(i);
            if (role(contract, session.uid) == null || contract.getIntValue("status") == -1) {
                continue;
            }
            if (!request.text("finish").isEmpty() && contract.getIntValue("finish") != request.number("finish", -1)) {
                continue;
            }
            matches.add(contract);
        }
        List<JSONObject> list = new ArrayList<>();
        int page = Math.max(1, request.number("p", 1));
        for (JSONObject contract : pageOf(matches, page)) {
            list.add(contractItem(contract, store));
        }
        return Reply.ok(listData(page, matches.size(), list));
    }

    /** The party found by "mobile": a registered user with an approved real-name verification. */
    static Reply getUserInfo(Request request, Store store) {
        if (store.session(request) == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByMobile.get(request.text("mobile"));
        if (user == null) {
            return Reply.fail(Reply.NOT_FOUND, "未找到该用户");
        }
        JSONObject verification = store.verifications.get(user.uid);
        if (verification == null || verification.getIntValue("state") != AuthEndpoints.APPROVED) {
            return Reply.fail(Reply.BAD_REQUEST, "该用户未实名认证");
        }
        JSONObject info = new JSONObject(true);
        info.put("id", user.uid);
        info.put("realname", verification.getString("realname"));
        info.put("idcard", verification.getString("idcard"));
        info.put("mobile", user.mobile);
        info.put("shopname", user.shopname);
        info.put("icon", user.icon);
        info.put("address", "");
        JSONObject data = new JSONObject(true);
        data.put("userInfo", info);
        return Reply.ok(data);
    }

    /** The device found by its platform number ("number" = the listing's "num"). */
    static Reply getMachineInfo(Request request, Store store) {
        if (store.session(request) == null) {
            return Reply.unauthorized();
        }
        JSONObject sell = DetailEndpoints.find(store.sells, "num", request.text("number"));
        if (sell == null) {
            return Reply.fail(Reply.NOT_FOUND, "未找到该设备");
        }
        JSONObject data = new JSONObject(true);
        data.put("thisInfo", sell.clone());
        return Reply.ok(data);
    }

    /**
     * Gives the user a signing account (customer id), which needs an approved real-name
     * verification. "userid", when sent, must be the user; "id" and "usertype", when sent, must
     * name a contract that the user is that party of. Registering twice keeps the account.
     */
    static Reply registerSignAccount(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        if (!request.text("userid").isEmpty() && !request.text("userid").equals(session.uid)) {
            return Reply.fail(Reply.BAD_REQUEST, "只能为本人注册签章账户");
        }
        if (!request.text("usertype").isEmpty()) {
            JSONObject contract = DetailEndpoints.find(store.contracts, "id", request.text("id"));
            if (contract == null) {
                return Reply.fail(Reply.NOT_FOUND, "合同不存在");
            }
            if (!request.text("usertype").equals(role(contract, session.uid))) {
                return Reply.fail(Reply.BAD_REQUEST, "您不是该合同的签署方");
            }
        }
        JSONObject verification = store.verifications.get(session.uid);
        if (verification == null || verification.getIntValue("state") != AuthEndpoints.APPROVED) {
            return Reply.fail(Reply.BAD_REQUEST, "请先完成实名认证");
        }
        if (store.signAccounts.containsKey(session.uid)) {
            return Reply.ok("签章账户已注册", null);
        }
        store.signAccounts.put(session.uid, "CA" + session.uid + Long.toString(System.currentTimeMillis(), 36));
        return Reply.ok("签章账户注册成功", null);
    }

    /** Stores the form as a new open contract: u1 the seller, u2 the buyer, the user the handler. */
    static Reply addContract(Request request, Store store, String base) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User seller = store.usersByUid.get(request.text("u1"));
        Store.User buyer = store.usersByUid.get(request.text("u2"));
        if (seller == null) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写甲方信息");
        }
        if (buyer == null) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写乙方信息");
        }
        if (seller == buyer) {
            return Reply.fail(Reply.BAD_REQUEST, "甲方和乙方不能是同一人");
        }
        if (request.text("machine").isEmpty() || request.text("price").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写设备信息和成交价格");
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject contract = new JSONObject(true);
        int id = PublishEndpoints.nextId(store.contracts, "id");
        contract.put("id", String.valueOf(id));
        PublishEndpoints.copy(request, contract, CONTRACT_FORM);
        contract.put("ctime", now);
        contract.put("title", (request.text("brandname") + " " + request.text("machine") + " "
                + request.text("catename")).trim());
        contract.put("sellerid", seller.uid);
        contract.put("seller_name", request.text("u1_name"));
        contract.put("buyerid", buyer.uid);
        contract.put("buyer_name", request.text("u2_name"));
        contract.put("managerid", session.uid);
        contract.put("manager_name", displayName(store, store.usersByUid.get(session.uid)));
        contract.put("seller_status", 0);
        contract.put("buyer_status", 0);
        // 1 签署中, 2 已完成, -1 已取消
        contract.put("status", 1);
        contract.put("finish", 0);
        contract.put("orderid", String.format("HT%tY%<tm%<td%06d", new java.util.Date(now * 1000), id));
        contract.put("viewpdf_url", base + "/fdd/view?id=" + id);
        contract.put("download_url", "");
        contract.put("rtime", 0);
        store.contracts.add(contract);
        return Reply.ok("合同已提交,请通知双方签署", null);
    }

    /**
     * The sign page of contract "id" for the user (seller or buyer, not yet signed, with a signing
     * account): the stand-in's own base URL with the contract id and the user.
     */
    static Reply getContractSignUrl(Request request, Store store, String base) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject contract = DetailEndpoints.find(store.contracts, "id", request.text("id"));
        String role = contract == null ? null : role(contract, session.uid);
        if (role == null) {
            return Reply.fail(Reply.NOT_FOUND, "合同不存在");
        }
        if (contract.getIntValue("status") != 1) {
            return Reply.fail(Reply.BAD_REQUEST, contract.getIntValue("status") == -1 ? "合同已取消" : "合同已完成");
        }
        if ("manager".equals(role)) {
            return Reply.fail(Reply.BAD_REQUEST, "经办人无需签署,请等待买卖双方签署");
        }
        if (contract.getIntValue(role + "_status") == 1) {
            return Reply.fail(Reply.BAD_REQUEST, "您已签署该合同");
        }
        if (!store.signAccounts.containsKey(session.uid)) {
            return Reply.fail(Reply.BAD_REQUEST, "请先注册签章账户");
        }
        return Reply.ok(url(base + "/fdd/sign?id=" + contract.getString("id") + "&uid=" + session.uid));
    }

    /** Any party may cancel an open contract. */
    static Reply cancelContract(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject contract = DetailEndpoints.find(store.contracts, "id", request.text("id"));
        if (contract == null || role(contract, session.uid) == null || contract.getIntValue("status") == -1) {
            return Reply.fail(Reply.NOT_FOUND, "合同不存在");
        }
        if (contract.getIntValue("finish") == 1) {
            return Reply.fail(Reply.BAD_REQUEST, "合同已完成,不能取消");
        }
        contract.put("status", -1);
        return Reply.ok("合同已取消", null);
    }

    /** Marks the user's side of contract id signed; both sides signed finish it. False if nothing changed. */
    static boolean sign(Store store, String id, String uid, String base) {
        JSONObject contract = DetailEndpoints.find(store.contracts, "id", id);
        String role = contract == null ? null : role(contract, uid);
        if (role == null || "manager".equals(role) || contract.getIntValue("status") != 1
                || contract.getIntValue(role + "_status") == 1) {
            return false;
        }
        contract.put(role + "_status", 1);
        if (contract.getIntValue("seller_status") == 1 && contract.getIntValue("buyer_status") == 1) {
            contract.put("status", 2);
            contract.put("finish", 1);
            contract.put("rtime", System.currentTimeMillis() / 1000);
            contract.put("download_url", base + "/fdd/download?id=" + id);
        }
        return true;
    }

    /** "seller", "buyer" or "manager" (the first that uid is), or null. */
    static String role(JSONObject contract, String uid) {
        if (uid.equals(contract.getString("sellerid"))) {
            return "seller";
        }
        if (uid.equals(contract.getString("buyerid"))) {
            return "buyer";
        }
        return uid.equals(contract.getString("managerid")) ? "manager" : null;
    }

    /** The CompactListBean row; each party's customer id is their signing account, if any. */
    private static JSONObject contractItem(JSONObject contract, Store store) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"id", "ctime", "title", "seller_name", "manager_name", "managerid", "buyer_name",
                "price", "seller_status", "sellerid", "buyerid", "buyer_status", "status", "finish", "orderid",
                "download_url", "viewpdf_url", "rtime"}) {
            item.put(key, contract.get(key));
        }
        for (String role : new String[]{"seller", "manager", "buyer"}) {
            String account = store.signAccounts.get(contract.getString(role.equals("manager") ? "managerid" : role + "id"));
            item.put(role + "_customer_id", account == null ? "" : account);
        }
        return item;
    }

    private static String displayName(Store store, Store.User user) {
        JSONObject verification = store.verifications.get(user.uid);
        if (verification != null && verification.getIntValue("state") == AuthEndpoints.APPROVED) {
            return verification.getString("realname");
        }
        return user.shopname.isEmpty() ? user.mobile : user.shopname;
    }

    // ---- area agency contracts (fddareasign) ----

    /** A page (p, from 1) of the user's area contracts, without cancelled ones, as MaiMiaNewBean rows. */
    static Reply getAreaContractList(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject contract : store.areaContracts) {
            if (session.uid.equals(contract.getString("uid")) && contract.getIntValue("state") != -1) {
                matches.add(contract);
            }
        }
        int page = Math.max(1, request.number("p", 1));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject contract : pageOf(matches, page)) {
            list.add(contract.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("page", page + 1);
        data.put("thisList", list);
        return Reply.ok(data);
    }

    /** The agent's phone ("usertel") and price for area contract "id"; it then waits to be signed. */
    static Reply addAreaSign(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject contract = ownAreaContract(store, request, session);
        if (contract == null) {
            return Reply.fail(Reply.NOT_FOUND, "合同不存在");
        }
        if (contract.getIntValue("state") == 2) {
            return Reply.fail(Reply.BAD_REQUEST, "合同已签署");
        }
        if (!request.text("usertel").matches(MOBILE_PATTERN)) {
            return Reply.fail(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        if (request.text("price").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入价格");
        }
        contract.put("usertel", request.text("usertel"));
        contract.put("price", request.text("price"));
        // 0 待填写, 1 待签署, 2 已签署, -1 已取消
        contract.put("state", 1);
        return Reply.ok("提交成功", null);
    }

    /** The sign page of the user's area contract "id", once filled in (addsign) and with a signing account. */
    static Reply getAreaSignUrl(Request request, Store store, String base) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject contract = ownAreaContract(store, request, session);
        if (contract == null) {
            return Reply.fail(Reply.NOT_FOUND, "合同不存在");
        }
        if (contract.getIntValue("state") != 1) {
            return Reply.fail(Reply.BAD_REQUEST, contract.getIntValue("state") == 2 ? "合同已签署" : "请先填写合同信息");
        }
        if (!store.signAccounts.containsKey(session.uid)) {
            return Reply.fail(Reply.BAD_REQUEST, "请先注册签章账户");
        }
        return Reply.ok(url(base + "/fdd/areasign?id=" + contract.getString("id") + "&uid=" + session.uid));
    }

    static Reply cancelAreaContract(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject contract = ownAreaContract(store, request, session);
        if (contract == null) {
            return Reply.fail(Reply.NOT_FOUND, "合同不存在");
        }
        if (contract.getIntValue("state") == 2) {
            return Reply.fail(Reply.BAD_REQUEST, "合同已签署,不能取消");
        }
        contract.put("state", -1);
        return Reply.ok("合同已取消", null);
    }

    /** The user's not cancelled area contract named by "id", or null. */
    private static JSONObject ownAreaContract(Store store, Request request, Store.Session session) {
        JSONObject contract = DetailEndpoints.find(store.areaContracts, "id", request.text("id"));
        if (contract == null || !session.uid.equals(contract.getString("uid")) || contract.getIntValue("state") == -1) {
            return null;
        }
        return contract;
    }

    // ---- paging ----

    private static List<JSONObject> pageOf(List<JSONObject> rows, int page) {
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static JSONObject listData(int page, int num, List<JSONObject> list) {
        JSONObject data = new JSONObject(true);
        data.put("page", page + 1);
        data.put("num", num);
        data.put("thisList", list);
        return data;
    }

    private static JSONObject url(String url) {
        JSONObject data = new JSONObject(true);
        data.put("url", url);
        return data;
    }
}
