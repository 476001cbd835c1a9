package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (test and start-command use only): the user's favourites.
 * Collecting and un-collecting a sell listing or a buy request (un-collect takes one id or a list
 * of ids, as the batch edit sends them), and "my favourites" (user/collect, type sell or buy),
 * the latest collected first, leaving out what has since been deleted.
 */
class FavouriteEndpoints {

    static void register(BackendServer server) {
        server.route("sell/addfavorites", (request, store) -> add(request, store, store.sells, "sell_id", store.sellFavourites));
        server.route("sell/delfavorites", (request, store) -> remove(request, store, "sell_id", store.sellFavourites));
        server.route("buy/addfavorites", (request, store) -> add(request, store, store.buys, "buy_id", store.buyFavourites));
        server.route("buy/delfavorites", (request, store) -> remove(request, store, "buy_id", store.buyFavourites));
        server.route("user/collect", FavouriteEndpoints::getCollection);
    }

    static Reply add(Request request, Store store, List<JSONObject> rows, String idKey,
                     Map<String, LinkedHashSet<String>> favourites) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject row = DetailEndpoints.find(rows, idKey, request.text(idKey));
        if (row == null) {
            return Reply.fail(Reply.NOT_FOUND, "信息不存在或已删除");
        }
        LinkedHashSet<String> ids = favourites.get(session.uid);
        if (ids == null) {
            ids = new LinkedHashSet<>();
            favourites.put(session.uid, ids);
        }
        // 重新收藏排到最前
        ids.remove(row.getString(idKey));
        ids.add(row.getString(idKey));
        return Reply.ok("收藏成功", null);
    }

    static Reply remove(Request request, Store store, String idKey, Map<String, LinkedHashSet<String>> favourites) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        LinkedHashSet<String> ids = favourites.get(session.uid);
        if (ids != null) {
            ids.removeAll(ids(request, idKey));
        }
        return Reply.ok("已取消收藏", null);
    }

    /** A page (p, from 1) of the user's favourites of type (sell or buy), latest collected first. */
    static Reply getCollection(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        boolean buy = "buy".equals(request.text("type"));
        List<JSONObject> rows = buy ? store.buys : store.sells;
        String idKey = buy ? "buy_id" : "sell_id";
        List<String> ids = new ArrayList<>(DetailEndpoints.favourites(buy ? store.buyFavourites : store.sellFavourites, session.uid));
        List<JSONObject> matches = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JSONObject row = DetailEndpoints.find(rows, idKey, ids.get(i));
            if (row != null) {
                matches.add(row);
            }
        }
        return Reply.ok(CarEndpoints.page(request, matches));
    }

    /** The ids the request names under key: one value or a JSON list of them. */
    static List<String> ids(Request request, String key) {
        List<String> ids = new ArrayList<>();
        Object value = request.params.get(key);
        if (value instanceof JSONArray) {
            for (Object id : (JSONArray) value) {
                ids.add(String.valueOf(id).trim());
            }
        } else if (!request.text(key).isEmpty()) {
            ids.add(request.text(key));
        }
        return ids;
    }
}
