package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend (test and start-command use only): the chat partner's user info
 * (the seller's mobile number for the "call" button of the chat screen).
 */
class ImEndpoints {

    static void register(BackendServer server) {
        server.route("im/getUserInfo", ImEndpoints::getImUserInfo);
    }

    /** shop_id is the chat partner's user id. */
    static Reply getImUserInfo(Request request, Store store) {
        Store.User user = store.usersByUid.get(request.text("shop_id"));
        if (user == null) {
            return Reply.fail(Reply.NOT_FOUND, "用户不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", user.uid);
        data.put("mobile", user.mobile);
        data.put("shopname", user.shopname);
        data.put("icon", user.icon);
        data.put("is_true", user.isTrue);
        return Reply.ok(data);
    }
}
