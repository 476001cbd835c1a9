package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the user's notices of three
 * kinds (system, interactive, recommend) kept in Store.notices; the message centre's summary, the
 * paged lists, marking read, and the unread count.
 */
class MessageEndpoints {

    static final int PAGE_SIZE = 10;
    static final String[] KINDS = {"system", "interactive", "recommend"};

    static void register(BackendServer server) {
        server.route("notice/center", MessageEndpoints::getCenter);
        server.route("notice/system", (request, store) -> getList(request, store, "system"));
        server.route("notice/interactive", (request, store) -> getList(request, store, "interactive"));
        server.route("notice/recommend", (request, store) -> getList(request, store, "recommend"));
        server.route("notice/systemMarkRead", MessageEndpoints::markSystemRead);
        server.route("notice/ignoreMessages", MessageEndpoints::ignoreAll);
        server.route("notice/getUnreadMessagesNumber", MessageEndpoints::getUnreadNumber);
    }

    /** Per kind (notice_system, notice_interactive, notice_recommend): unread "num", the latest "content" and "ctime". */
    static Reply getCenter(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject data = new JSONObject(true);
        for (String kind : KINDS) {
            List<JSONObject> notices = notices(store, session.uid, kind);
            JSONObject summary = new JSONObject(true);
            summary.put("num", unread(notices));
            summary.put("content", notices.isEmpty() ? "" : notices.get(0).getString("content"));
            summary.put("ctime", notices.isEmpty() ? 0 : notices.get(0).getLongValue("ctime"));
            data.put("notice_" + kind, summary);
        }
        return Reply.ok(data);
    }

    /**
     * A page (p, from 1) of the user's notices of kind, newest first; "page" is the page to ask for
     * next, 0 after the last one. Interactive and recommend notices count as read once listed
     * (the reply still shows them as they were); system notices are read one by one.
     */
    static Reply getList(Request request, Store store, String kind) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> notices = notices(store, session.uid, kind);
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(notices.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(notices.size(), from + PAGE_SIZE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject notice : notices.subList(from, to)) {
            JSONObject row = notice.clone();
            row.remove("uid");
            row.remove("kind");
            list.add(row);
            if (!"system".equals(kind)) {
                notice.put("is_read", 1);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("page", to < notices.size() ? page + 1 : 0);
        data.put("num", notices.size());
        data.put("thisList", list);
        return Reply.ok(data);
    }

    /** Marks the system notice info_id read; without info_id, all of the user's system notices. */
    static Reply markSystemRead(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        String infoId = request.text("info_id");
        int marked = 0;
        for (JSONObject notice : notices(store, session.uid, "system")) {
            if (infoId.isEmpty() || infoId.equals(notice.getString("info_id"))) {
                notice.put("is_read", 1);
                marked++;
            }
        }
        if (marked == 0 && !infoId.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "消息不存在");
        }
        return Reply.ok(null);
    }

    /** Marks all of the user's notices read. */
    static Reply ignoreAll(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        for (String kind : KINDS) {
            for (JSONObject notice : notices(store, session.uid, kind)) {
                notice.put("is_read", 1);
            }
        }
        return Reply.ok(null);
    }

    /** The user's unread notices of all kinds, as "num". */
    static Reply getUnreadNumber(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        int num = 0;
        for (String kind : KINDS) {
            num += unread(notices(store, session.uid, kind));
        }
        JSONObject data = new JSONObject(true);
        data.put("num", num);
        return Reply.ok(data);
    }

    /** The stored notices of uid and kind (the stored objects), newest first. */
    private static List<JSONObject> notices(Store store, String uid, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject notice : store.notices) {
            if (uid.equals(notice.getString("uid")) && kind.equals(notice.getString("kind"))) {
                list.add(notice);
            }
        }
        Collections.sort(list, (a, b) -> {
            int byTime = Long.compare(b.getLongValue("ctime"), a.getLongValue("ctime"));
            return byTime != 0 ? byTime : Integer.compare(b.getIntValue("info_id"), a.getIntValue("info_id"));
        });
        return list;
    }

    private static int unread(List<JSONObject> notices) {
        int count = 0;
        for (JSONObject notice : notices) {
            if (notice.getIntValue("is_read") != 1) {
                count++;
            }
        }
        return count;
    }
}
