package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the user's own account and
 * shop: the second SMS path, changing and resetting the password, logout, the push switches,
 * feedback, the virtual number for a call, and editing the shop's name, icon and other fields
 * (the icon is an uploaded "image" part, kept in Store.files and served under /files/).
 */
class UserEndpoints {

    static final String[] SETTINGS = {"on_off_im", "on_off_system", "on_off_interactive", "on_off_recommended"};
    /** shop/edtinfo fields kept besides shopname and the icon. */
    static final String[] PROFILE = {"area", "city", "linktel", "desr"};

    static void register(BackendServer server) {
        server.route("common/sendMcode", AccountEndpoints::sendSmsCode);
        server.route("user/edtPwd", UserEndpoints::changePassword);
        server.route("user/findpwd", UserEndpoints::findPassword);
        server.route("login/logout", UserEndpoints::logout);
        server.route("user/getNotificationSettingsItem", UserEndpoints::getNotificationSettings);
        server.route("user/setNotificationSettingsItem", UserEndpoints::setNotificationSettings);
        server.route("user/feedback", UserEndpoints::feedback);
        server.route("micall/get", UserEndpoints::getVirtualNumber);
        server.route("shop/edtinfo", UserEndpoints::editShopInfo);
        server.route("shop/orignal", UserEndpoints::getShopOriginalImage);
    }

    static Store.User user(Request request, Store store) {
        Store.Session session = store.session(request);
        return session == null ? null : store.usersByUid.get(session.uid);
    }

    /** The old password and/or the SMS code (sent to the user's mobile, key 8), whichever the caller sends. */
    static Reply changePassword(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        String oldPassword = request.text("old_password");
        String mcode = request.text("mcode");
        if (oldPassword.isEmpty() && mcode.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入验证码");
        }
        if (!oldPassword.isEmpty() && !oldPassword.equals(user.password)) {
            return Reply.fail(Reply.BAD_REQUEST, "原密码错误");
        }
        String password = request.text("password");
        if (password.length() < 6) {
            return Reply.fail(Reply.BAD_REQUEST, "新密码过短");
        }
        if (!request.text("confirm_password").isEmpty() && !request.text("confirm_password").equals(password)) {
            return Reply.fail(Reply.BAD_REQUEST, "两次密码不一致");
        }
        if (!mcode.isEmpty() && !store.useSmsCode(user.mobile, mcode)) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        user.password = password;
        return Reply.ok("密码修改成功", null);
    }

    /** Sets a new password with the SMS code (key 3) and logs in: the LoginInfo. */
    static Reply findPassword(Request request, Store store) {
        Store.User user = store.usersByMobile.get(request.text("mobile"));
        if (user == null) {
            return Reply.fail(Reply.BAD_REQUEST, "该手机号未注册");
        }
        if (request.text("password").length() < 6) {
            return Reply.fail(Reply.BAD_REQUEST, "密码为6到12位数字或字符");
        }
        if (!store.useSmsCode(user.mobile, request.text("mcode"))) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        user.password = request.text("password");
        Store.Session session = store.openSession(user, request);
        return Reply.ok("密码修改成功", Store.loginInfo(user, session, false));
    }

    /** Ends the session of the token sent. */
    static Reply logout(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        store.sessions.remove(session.token);
        return Reply.ok("退出成功", null);
    }

    /** The user's switches, all on (1) until set. */
    static JSONObject settings(Store store, String uid) {
        JSONObject settings = store.notificationSettings.get(uid);
        if (settings == null) {
            settings = new JSONObject(true);
            for (String key : SETTINGS) {
                settings.put(key, 1);
            }
            store.notificationSettings.put(uid, settings);
        }
        return settings;
    }

    static Reply getNotificationSettings(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> list = new ArrayList<>();
        list.add(settings(store, user.uid).clone());
        JSONObject data = new JSONObject(true);
        data.put("thisList", list);
        return Reply.ok(data);
    }

    /** Sets each switch sent (0 or 1); the others stay. */
    static Reply setNotificationSettings(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        JSONObject settings = settings(store, user.uid);
        boolean any = false;
        for (String key : SETTINGS) {
            if (!request.text(key).isEmpty()) {
                int value = request.number(key, -1);
                if (value != 0 && value != 1) {
                    return Reply.fail(Reply.BAD_REQUEST, "参数错误: " + key);
                }
                settings.put(key, value);
                any = true;
            }
        }
        if (!any) {
            return Reply.fail(Reply.BAD_REQUEST, "没有要修改的设置");
        }
        return Reply.ok("设置成功", null);
    }

    /**
     * With "content": stores a new feedback. Otherwise the user's feedback "id" (or, without an
     * id, the latest) with its reply: the AdviceReplyResponse keys.
     */
    static Reply feedback(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (request.params.containsKey("content")) {
            if (request.text("content").isEmpty()) {
                return Reply.fail(Reply.BAD_REQUEST, "内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", String.valueOf(store.nextFeedbackId++));
            feedback.put("uid", user.uid);
            for (String key : new String[]{"content", "information", "native", "system", "versions"}) {
                feedback.put(key, request.text(key));
            }
            feedback.put("create_time", System.currentTimeMillis() / 1000);
            feedback.put("reply", "");
            feedback.put("reply_time", 0);
            store.feedbacks.add(feedback);
            return Reply.ok("提交成功，感谢您的反馈", null);
        }
        String id = request.text("id");
        JSONObject found = null;
        for (JSONObject feedback : store.feedbacks) {
            if (user.uid.equals(feedback.getString("uid")) && (id.isEmpty() || id.equals(feedback.getString("id")))) {
                found = feedback;
            }
        }
        if (found == null) {
            return Reply.fail(Reply.NOT_FOUND, "反馈不存在");
        }
        return Reply.ok(found.clone());
    }

    /** One virtual number per (calling, called) pair, the same on every later call. */
    static Reply getVirtualNumber(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        String calling = request.text("calling");
        String called = request.text("called");
        if (calling.isEmpty() || called.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "号码不能为空");
        }
        if (calling.equals(called)) {
            return Reply.fail(Reply.BAD_REQUEST, "不能拨打自己的电话");
        }
        String key = calling + "|" + called;
        String number = store.virtualNumbers.get(key);
        if (number == null) {
            number = String.format("170%08d", store.virtualNumbers.size() + 1);
            store.virtualNumbers.put(key, number);
        }
        JSONObject data = new JSONObject(true);
        data.put("virtualNumber", number);
        return Reply.ok(data);
    }

    /**
     * Sets what is sent: shopname, the PROFILE fields, invitation_code (who invited the user, once)
     * and, in a multipart call, the "image" part as the new icon.
     */
    static Reply editShopInfo(Request request, Store store) {
        Store.User user = user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        boolean any = false;
        if (request.params.containsKey("shopname")) {
            if (request.text("shopname").isEmpty()) {
                return Reply.fail(Reply.BAD_REQUEST, "店铺名称不能为空");
            }
            user.shopname = request.text("shopname");
            any = true;
        }
        String code = request.text("invitation_code");
        if (!code.isEmpty()) {
            Store.User inviter = null;
            for (Store.User other : store.usersByUid.values()) {
                if (other.inviteCode.equalsIgnoreCase(code)) {
                    inviter = other;
                }
            }
            if (inviter == null || inviter == user) {
                return Reply.fail(Reply.BAD_REQUEST, "邀请码不正确");
            }
            if (!user.invitedBy.isEmpty()) {
                return Reply.fail(Reply.BAD_REQUEST, "已填写过邀请码");
            }
            user.invitedBy = inviter.uid;
            any = true;
        }
        JSONObject profile = store.shopProfiles.get(user.uid);
        if (profile == null) {
            profile = new JSONObject(true);
            store.shopProfiles.put(user.uid, profile);
        }
        for (String key : PROFILE) {
            if (request.params.containsKey(key)) {
                profile.put(key, request.text(key));
                any = true;
            }
        }
        String icon = saveUpload(request, store, "image", "shop/" + user.uid + "/");
        if (icon != null) {
            user.icon = icon;
            any = true;
        }
        if (!any) {
            return Reply.fail(Reply.BAD_REQUEST, "没有要修改的资料");
        }
        return Reply.ok("修改成功", null);
    }

    /** The shop's icon at full size: status 1 with its url, 0 when the shop has none. */
    static Reply getShopOriginalImage(Request request, Store store) {
        Store.User shop = store.usersByUid.get(request.text("shop_id"));
        if (shop == null) {
            return Reply.fail(Reply.NOT_FOUND, "店铺不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("status", shop.icon.isEmpty() ? 0 : 1);
        data.put("url", shop.icon);
        return Reply.ok(data);
    }

    /**
     * Keeps the multipart part named field in Store.files under folder and returns its URL on this
     * server, or null when the request has no such part.
     */
    static String saveUpload(Request request, Store store, String field, String folder) {
        int at = request.contentType.indexOf("boundary=");
        if (!request.contentType.startsWith("multipart/") || at < 0) {
            return null;
        }
        String boundary = "--" + request.contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            if (!headers.contains("name=\"" + field + "\"")) {
                continue;
            }
            String fileName = "upload";
            int nameAt = headers.indexOf("filename=\"");
            if (nameAt >= 0) {
                fileName = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String path = folder + System.currentTimeMillis() + "_" + fileName;
            store.files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            return "http://" + request.host + "/files/" + path;
        }
        return null;
    }
}
