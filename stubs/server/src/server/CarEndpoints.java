package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): the wanted (buy) list of the
 * car tab, filtered by the filter bar's keys and ranges and paged, and the filter tests that the
 * sell list can share ({@link #matches}, {@link #sellInRanges}).
 */
class CarEndpoints {

    static void register(BackendServer server) {
        server.route("buy", CarEndpoints::getBuyList);
    }

    /**
     * A page (p, from 1) of the stored buy requests that match the filters, in the order "sort"
     * asks for. "num" is the count of all matches and "page" the page to ask for next.
     */
    static Reply getBuyList(Request request, Store store) {
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject buy : store.buys) {
            if (matches(request, buy, store) && buyInRanges(request, buy, store)) {
                matches.add(buy);
            }
        }
        matches.sort(order(request.number("sort", 0), "sprice"));
        return Reply.ok(page(request, matches));
    }

    /**
     * True when row passes every filter the request sends: shop_id, cate_id (the row's "cid", or
     * a type above it in the "cate" dictionary),
     * brand_id, area_id and city_id (the row may hold several, comma-separated) and keyword (in
     * name, cate_name, brand_name, the brand_name_list names or address).
     */
    static boolean matches(Request request, JSONObject row, Store store) {
        if (!request.text("shop_id").isEmpty() && !request.text("shop_id").equals(row.getString("shop_id"))) {
            return false;
        }
        if (!request.text("cate_id").isEmpty() && !inCategory(store, row.getString("cid"), request.text("cate_id"))) {
            return false;
        }
        for (String key : new String[]{"brand_id", "area_id", "city_id"}) {
            String value = request.text(key);
            String held = row.getString(key);
            if (!value.isEmpty() && (held == null || !Arrays.asList(held.split(",")).contains(value))) {
                return false;
            }
        }
        String keyword = request.text("keyword");
        if (!keyword.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (String key : new String[]{"name", "cate_name", "brand_name", "brand_name_list", "address"}) {
                if (row.get(key) != null) {
                    text.append(row.getString(key)).append(' ');
                }
            }
            return text.toString().contains(keyword);
        }
        return true;
    }

    /**
     * The filter bar's range rows (t_filter sends "a-b", or "a-" with no top) on a sale listing:
     * price (万), use_time (hours), years (its age from the production date, in epoch seconds) and
     * ton. A listing without the field does not match a range asked of it.
     */
    static boolean sellInRanges(Request request, JSONObject sell, Store store) {
        Double date = number(sell, "date");
        Double age = date == null ? null : (System.currentTimeMillis() / 1000.0 - date) / (365.25 * 24 * 3600);
        return followed(request, sell, store)
                && inRange(request.text("price"), number(sell, "price"), number(sell, "price"))
                && inRange(request.text("use_time"), number(sell, "use_time"), number(sell, "use_time"))
                && inRange(request.text("years"), age, age)
                && inRange(request.text("ton"), number(sell, "ton"), number(sell, "ton"));
    }

    /** The same on a wanted request: its budget sprice-eprice and min_year-max_year overlap the asked range. */
    static boolean buyInRanges(Request request, JSONObject buy, Store store) {
        return followed(request, buy, store)
                && inRange(request.text("price"), number(buy, "sprice"), number(buy, "eprice"))
                && inRange(request.text("years"), number(buy, "min_year"), number(buy, "max_year"));
    }

    /** attention "1": only rows of shops that the asking user follows. */
    static boolean followed(Request request, JSONObject row, Store store) {
        if (!"1".equals(request.text("attention"))) {
            return true;
        }
        Store.Session session = store.session(request);
        return session != null && ListEndpoints.follows(store, session.uid).contains(row.getString("shop_id"));
    }

    /** True when no range is asked, or low-high overlaps "a-b" (from a, below b; no b: no top). */
    static boolean inRange(String range, Double low, Double high) {
        if (range.isEmpty()) {
            return true;
        }
        String[] ends = range.split("-", 2);
        try {
            double from = Double.parseDouble(ends[0]);
            double to = ends.length < 2 || ends[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(ends[1]);
            return low != null && high != null && low < to && high >= from;
        } catch (NumberFormatException e) {
            // A value the stand-in can't judge is ignored.
            return true;
        }
    }

    /** The row's key as a number, or null when it has none. */
    static Double number(JSONObject row, String key) {
        try {
            return row.get(key) == null ? null : Double.valueOf(row.getString(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True when category cid is cateId or lies under it, following the "cate" rows' parentid. */
    static boolean inCategory(Store store, String cid, String cateId) {
        List<JSONObject> rows = store.rows("cate");
        for (int depth = 0; cid != null && depth <= rows.size(); depth++) {
            if (cid.equals(cateId)) {
                return true;
            }
            String parent = null;
            for (JSONObject row : rows) {
                if (cid.equals(row.getString("id"))) {
                    parent = row.getString("parentid");
                }
            }
            cid = parent;
        }
        return false;
    }

    /** sort 1 oldest refresh first, 2 highest price first, 3 lowest price first; else newest refresh first. */
    static Comparator<JSONObject> order(int sort, String priceKey) {
        Comparator<JSONObject> byRefresh = Comparator.comparingLong(row -> row.getLongValue("refresh_time"));
        Comparator<JSONObject> byPrice = Comparator.comparingDouble(row -> row.getDoubleValue(priceKey));
        switch (sort) {
            case 1:
                return byRefresh;
            case 2:
                return byPrice.reversed();
            case 3:
                return byPrice;
            default:
                return byRefresh.reversed();
        }
    }

    /** The list reply the app's BaseListResponse/BuyListEntity read: page (next), num, thisList. */
    static JSONObject page(Request request, List<JSONObject> matches) {
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(matches.size(), (page - 1) * ShopEndpoints.PAGE_SIZE);
        int to = Math.min(matches.size(), from + ShopEndpoints.PAGE_SIZE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : matches.subList(from, to)) {
            list.add(row.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("page", page + 1);
        data.put("num", matches.size());
        data.put("thisList", list);
        return data;
    }
}
