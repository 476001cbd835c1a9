package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the app's backend (test and start-command use only): what the app reads at its
 * start without a login: the splash and pop-up ads, the call-team contact, the dictionary tables.
 */
class StartEndpoints {

    static void register(BackendServer server) {
        server.route("welcome/getStartAdvertising", (request, store) -> ad(store.startAd));
        server.route("welcome/getPopAdvertising", (request, store) -> ad(store.popAd));
        server.route("call/getAll", StartEndpoints::getAllCallContacts);
        server.route("common/getDatabase", StartEndpoints::getDatabase);
    }

    private static Reply ad(JSONObject stored) {
        if (stored == null) {
            return Reply.fail(Reply.NOT_FOUND, "暂无广告");
        }
        return Reply.ok(stored.clone());
    }

    static Reply getAllCallContacts(Request request, Store store) {
        JSONObject data = new JSONObject(true);
        data.put("version", String.valueOf(store.contactVersion));
        data.put("name", store.contactName);
        data.put("number", store.contactNumber);
        return Reply.ok(data);
    }

    /** The rows go out only when the app's version_number differs from the table's. */
    static Reply getDatabase(Request request, Store store) {
        String database = request.text("database");
        String listKey = Store.DICTIONARY_LISTS.get(database);
        if (listKey == null) {
            return Reply.fail(Reply.BAD_REQUEST, "资料库不存在");
        }
        Integer stored = store.dictionaryVersions.get(database);
        int version = stored == null ? 0 : stored;
        JSONObject data = new JSONObject(true);
        data.put("version_number", version);
        data.put(listKey, request.number("version_number", -1) == version
                ? new ArrayList<JSONObject>() : store.rows(database));
        return Reply.ok(data);
    }
}
