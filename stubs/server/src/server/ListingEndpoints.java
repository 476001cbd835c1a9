package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the owner's operations on
 * their own listings. A sell listing's status (Store.sells): 1 在售, 2 下架, 3 已售. Refresh (sell or
 * buy) sets refresh_time to now, at most once in REFRESH_LIMIT seconds; delete takes one id or a
 * list of ids (the batch edit) and drops them from everyone's favourites too. Marking sold and
 * republishing answer the ShopManageResponse (maibeans awarded: none here).
 */
class ListingEndpoints {

    /** 4 hours, as the app tells the user (refresh_limit). */
    static final long REFRESH_LIMIT = 4 * 3600;

    interface Change {
        Reply apply(JSONObject row, long now);
    }

    static void register(BackendServer server) {
        server.route("sell/refresh", (request, store) -> own(request, store, store.sells, "sell_id", ListingEndpoints::refresh));
        server.route("buy/refresh", (request, store) -> own(request, store, store.buys, "buy_id", ListingEndpoints::refresh));
        server.route("sell/sold", (request, store) -> own(request, store, store.sells, "sell_id", (row, now) -> {
            row.put("status", 3);
            return Reply.ok("已标记为已售", manage());
        }));
        server.route("sell/soldout", (request, store) -> own(request, store, store.sells, "sell_id", (row, now) -> {
            row.put("status", 2);
            return Reply.ok("下架成功", null);
        }));
        server.route("sell/putaway", (request, store) -> own(request, store, store.sells, "sell_id", (row, now) -> {
            PublishEndpoints.applySellForm(request, row, store);
            row.put("status", 1);
            return Reply.ok("上架成功", null);
        }));
        server.route("sell/re_release", (request, store) -> own(request, store, store.sells, "sell_id", (row, now) -> {
            PublishEndpoints.applySellForm(request, row, store);
            row.put("status", 1);
            row.put("ctime", now);
            row.put("refresh_time", now);
            return Reply.ok("重新发布成功", manage());
        }));
        server.route("sell/adjustThePrice", (request, store) -> own(request, store, store.sells, "sell_id", (row, now) -> {
            BigDecimal newPrice;
            try {
                newPrice = new BigDecimal(request.text("new_price"));
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入正确的价格");
            }
            BigDecimal oldPrice = new BigDecimal(row.getString("price") == null ? "0" : row.getString("price"));
            // 调价类型 1 升价, 2 降价
            row.put("adjust_type", newPrice.compareTo(oldPrice) >= 0 ? "1" : "2");
            row.put("adjust_price", newPrice.subtract(oldPrice).abs().stripTrailingZeros().toPlainString());
            row.put("old_price", oldPrice);
            row.put("price", newPrice.stripTrailingZeros().toPlainString());
            return Reply.ok("调价成功", null);
        }));
        server.route("sell/delete", (request, store) -> delete(request, store, store.sells, "sell_id"));
        server.route("buy/delete", (request, store) -> delete(request, store, store.buys, "buy_id"));
    }

    /** Applies change to the caller's own row named by idKey. */
    static Reply own(Request request, Store store, List<JSONObject> rows, String idKey, Change change) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject row = DetailEndpoints.find(rows, idKey, request.text(idKey));
        if (row == null) {
            return Reply.fail(Reply.NOT_FOUND, "信息不存在或已删除");
        }
        if (!session.uid.equals(row.getString("shop_id"))) {
            return Reply.fail(Reply.BAD_REQUEST, "只能操作自己发布的信息");
        }
        return change.apply(row, System.currentTimeMillis() / 1000);
    }

    static Reply refresh(JSONObject row, long now) {
        if (now - row.getLongValue("refresh_time") < REFRESH_LIMIT) {
            return Reply.fail(Reply.BAD_REQUEST, "两次刷新至少间隔" + REFRESH_LIMIT / 3600 + "小时");
        }
        row.put("refresh_time", now);
        return Reply.ok("刷新成功", null);
    }

    /** Deletes the caller's own rows among the ids sent; others' ids are refused, nothing is deleted then. */
    static Reply delete(Request request, Store store, List<JSONObject> rows, String idKey) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        List<String> ids = FavouriteEndpoints.ids(request, idKey);
        if (ids.isEmpty()) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择要删除的信息");
        }
        for (String id : ids) {
            JSONObject row = DetailEndpoints.find(rows, idKey, id);
            if (row != null && !session.uid.equals(row.getString("shop_id"))) {
                return Reply.fail(Reply.BAD_REQUEST, "只能操作自己发布的信息");
            }
        }
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getString(idKey))) {
                it.remove();
            }
        }
        for (java.util.Set<String> favourites : ("sell_id".equals(idKey) ? store.sellFavourites : store.buyFavourites).values()) {
            favourites.removeAll(ids);
        }
        return Reply.ok("删除成功", null);
    }

    private static JSONObject manage() {
        JSONObject data = new JSONObject(true);
        data.put("maibeans", 0);
        return data;
    }
}
