package server;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's backend (test and start-command use only): following and unfollowing a
 * shop (shop_id, a user's uid), kept in Store.shopFollows, which shop/getinfo and sell/detail
 * read back ("fans", attention_num, fans_num).
 */
class FollowEndpoints {

    static void register(BackendServer server) {
        server.route("shop/addfollow", FollowEndpoints::addFollow);
        server.route("shop/delfollow", FollowEndpoints::removeFollow);
    }

    static Reply addFollow(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        String shopId = request.text("shop_id");
        if (!store.usersByUid.containsKey(shopId)) {
            return Reply.fail(Reply.NOT_FOUND, "店铺不存在");
        }
        if (shopId.equals(session.uid)) {
            return Reply.fail(Reply.BAD_REQUEST, "不能关注自己的店铺");
        }
        Set<String> followed = store.shopFollows.get(session.uid);
        if (followed == null) {
            followed = new HashSet<>();
            store.shopFollows.put(session.uid, followed);
        }
        followed.add(shopId);
        return Reply.ok("关注成功", null);
    }

    static Reply removeFollow(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Set<String> followed = store.shopFollows.get(session.uid);
        if (followed != null) {
            followed.remove(request.text("shop_id"));
        }
        return Reply.ok("已取消关注", null);
    }
}
