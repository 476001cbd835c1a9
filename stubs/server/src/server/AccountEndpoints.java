package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend (test and start-command use only): SMS codes, register, logins,
 * token check, IM token, login time and the "logged in elsewhere" record, first landing.
 */
class AccountEndpoints {

    private static final String MOBILE_PATTERN = "1\\d{10}";

    static void register(BackendServer server) {
        server.route("common/sendmcode", AccountEndpoints::sendSmsCode);
        server.route("regist/toregist", AccountEndpoints::registerUser);
        server.route("login/acclogin", AccountEndpoints::loginByAccount);
        server.route("login/smslogin", AccountEndpoints::loginBySms);
        server.route("common/chklogin", AccountEndpoints::checkLogin);
        server.route("im/login", AccountEndpoints::loginIm);
        server.route("common/updateuserlogintime", AccountEndpoints::updateUserLoginTime);
        server.route("common/getLastLoginInfo", AccountEndpoints::getLastLoginInfo);
        server.route("activity/TheFirstLanding", AccountEndpoints::getActivityLandingInfo);
    }

    /** key 1 register, 2 SMS login, 3 forgotten password, 8 change password; others just send. */
    static Reply sendSmsCode(Request request, Store store) {
        String mobile = request.text("mobile");
        if (!mobile.matches(MOBILE_PATTERN)) {
            return Reply.fail(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        int key = request.number("key", 0);
        boolean registered = store.usersByMobile.containsKey(mobile);
        if (key == 1 && registered) {
            return Reply.fail(Reply.BAD_REQUEST, "该手机号已注册");
        }
        if ((key == 3 || key == 8) && !registered) {
            return Reply.fail(Reply.BAD_REQUEST, "该手机号未注册");
        }
        store.newSmsCode(mobile);
        JSONObject data = new JSONObject(true);
        // SendMessageModel: 0 当前用户未注册, 3 当前用户已注册
        data.put("registered", registered ? 3 : 0);
        return Reply.ok("验证码已发送", data);
    }

    static Reply registerUser(Request request, Store store) {
        String mobile = request.text("mobile");
        if (!mobile.matches(MOBILE_PATTERN)) {
            return Reply.fail(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        if (request.text("password").isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入密码");
        }
        if (store.usersByMobile.containsKey(mobile)) {
            return Reply.fail(Reply.BAD_REQUEST, "该手机号已注册");
        }
        if (!store.useSmsCode(mobile, request.text("mcode"))) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        Store.User user = store.createUser(mobile, request.text("password"),
                request.text("invitation_code"), request.text("channel"));
        Store.Session session = store.openSession(user, request);
        return Reply.ok("注册成功", Store.loginInfo(user, session, true));
    }

    static Reply loginByAccount(Request request, Store store) {
        Store.User user = store.usersByMobile.get(request.text("mobile"));
        if (user == null || user.password.isEmpty() || !user.password.equals(request.text("password"))) {
            return Reply.fail(Reply.BAD_REQUEST, "账号或密码错误");
        }
        boolean first = user.loginCount == 0;
        Store.Session session = store.openSession(user, request);
        return Reply.ok("登录成功", Store.loginInfo(user, session, first));
    }

    /** An unregistered mobile is registered by its first SMS login (without a password). */
    static Reply loginBySms(Request request, Store store) {
        String mobile = request.text("mobile");
        if (!mobile.matches(MOBILE_PATTERN)) {
            return Reply.fail(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        if (!store.useSmsCode(mobile, request.text("mcode"))) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        Store.User user = store.usersByMobile.get(mobile);
        if (user == null) {
            user = store.createUser(mobile, "", request.text("invitation_code"), request.text("channel"));
        }
        boolean first = user.loginCount == 0;
        Store.Session session = store.openSession(user, request);
        return Reply.ok("登录成功", Store.loginInfo(user, session, first));
    }

    /** Token auto-login: uid and token must name a session. */
    static Reply checkLogin(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByUid.get(session.uid);
        return Reply.ok(Store.loginInfo(user, session, false));
    }

    /**
     * The IM token of the session's user or, from the password reset (which sends its own form),
     * of the user whose mobile and new password are sent.
     */
    static Reply loginIm(Request request, Store store) {
        Store.Session session = store.session(request);
        Store.User user = session == null ? store.usersByMobile.get(request.text("mobile")) : store.usersByUid.get(session.uid);
        if (user == null || session == null && !user.password.equals(request.text("password"))) {
            return Reply.unauthorized();
        }
        if (user.imToken == null) {
            // The IM stand-in takes the part before ':' as the chat user id: the uid, as shop ids are.
            user.imToken = user.uid + ":" + java.util.UUID.randomUUID().toString().replace("-", "");
        }
        JSONObject data = new JSONObject(true);
        data.put("token", user.imToken);
        return Reply.ok(data);
    }

    /** An app start with a valid token counts as a login on that device, from that address. */
    static Reply updateUserLoginTime(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        session.lastLoginMillis = System.currentTimeMillis();
        session.location = request.remoteAddress;
        if (!request.text("system").isEmpty()) {
            session.system = request.text("system");
        }
        if (!request.text("versions").isEmpty()) {
            session.versions = request.text("versions");
        }
        return Reply.ok(null);
    }

    /**
     * The latest login of the same user on another session (token) since this session's own last
     * login; data null when there is none, i.e. nobody logged in elsewhere meanwhile.
     */
    static Reply getLastLoginInfo(Request request, Store store) {
        Store.Session mine = store.session(request);
        if (mine == null) {
            return Reply.unauthorized();
        }
        Store.Session latest = null;
        for (Store.Session other : store.sessions.values()) {
            if (other != mine && other.uid.equals(mine.uid) && other.lastLoginMillis > mine.lastLoginMillis
                    && (latest == null || other.lastLoginMillis > latest.lastLoginMillis)) {
                latest = other;
            }
        }
        if (latest == null) {
            return Reply.ok(null);
        }
        JSONObject data = new JSONObject(true);
        data.put("last_login_time", latest.lastLoginMillis / 1000L);
        data.put("last_login_location", latest.location);
        data.put("last_login_system", latest.system);
        return Reply.ok(data);
    }

    /** is_first is 1 on the user's first call only; with the user's own invite code and count. */
    static Reply getActivityLandingInfo(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByUid.get(session.uid);
        JSONObject data = new JSONObject(true);
        data.put("is_first", user.landed ? 0 : 1);
        data.put("invite_code", user.inviteCode);
        data.put("invite_count", store.invitedCount(user));
        user.landed = true;
        return Reply.ok(data);
    }
}
