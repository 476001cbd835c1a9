package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (test and start-command use only): the home page. The banners,
 * the marquee lines and the search hint are what a test stored; the "good cars" and the hot
 * categories are computed from the listings on sale.
 */
class HomeEndpoints {

    /** How many hot categories the home grid shows. */
    static final int HOT_CATE_COUNT = 6;

    static void register(BackendServer server) {
        server.route("welcome/getBannerList", HomeEndpoints::getBannerList);
        server.route("welcome/getGoodCars", HomeEndpoints::getGoodCars);
        server.route("welcome/getHotCateList", HomeEndpoints::getHotCateList);
        server.route("welcome/getNews", HomeEndpoints::getNews);
        server.route("search/suggest", HomeEndpoints::getSearchSuggest);
    }

    /** BrandListEntity: bannerList, the AdvInfoModel rows in the order stored. */
    static Reply getBannerList(Request request, Store store) {
        List<JSONObject> banners = new ArrayList<>();
        for (JSONObject banner : store.banners) {
            banners.add(banner.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("bannerList", banners);
        return Reply.ok(data);
    }

    /** A page (p, from 1) of the listings on sale (status 1): recommended (is_rec) first, then newest refresh. */
    static Reply getGoodCars(Request request, Store store) {
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject sell : store.sells) {
            if (sell.getIntValue("status") == 1) {
                matches.add(sell);
            }
        }
        Comparator<JSONObject> byRec = Comparator.comparingInt(row -> row.getIntValue("is_rec"));
        matches.sort(byRec.reversed().thenComparing(CarEndpoints.order(0, "price")));
        return Reply.ok(CarEndpoints.page(request, matches));
    }

    /**
     * ListHotCarEntity: hot_cate_list, the categories (cid, cate_name) with the most listings on
     * sale, most first; each icon is the picture (car_icon) of that category's newest listing.
     */
    static Reply getHotCateList(Request request, Store store) {
        Map<String, JSONObject> hot = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Long> newest = new LinkedHashMap<>();
        for (JSONObject sell : store.sells) {
            String cid = sell.getString("cid");
            if (sell.getIntValue("status") != 1 || cid == null || cid.isEmpty()) {
                continue;
            }
            Integer count = counts.get(cid);
            counts.put(cid, count == null ? 1 : count + 1);
            long refreshed = sell.getLongValue("refresh_time");
            if (!hot.containsKey(cid) || refreshed > newest.get(cid)) {
                JSONObject bean = new JSONObject(true);
                bean.put("id", cid);
                bean.put("name", sell.getString("cate_name"));
                bean.put("icon", sell.getString("car_icon"));
                hot.put(cid, bean);
                newest.put(cid, refreshed);
            }
        }
        List<String> cids = new ArrayList<>(hot.keySet());
        cids.sort((a, b) -> counts.get(b) - counts.get(a));
        List<JSONObject> list = new ArrayList<>();
        for (String cid : cids.subList(0, Math.min(HOT_CATE_COUNT, cids.size()))) {
            list.add(hot.get(cid));
        }
        JSONObject data = new JSONObject(true);
        data.put("hot_cate_list", list);
        return Reply.ok(data);
    }

    /** NewMarqueeBean: news_list, the stored lines; none stored is "nothing to show" (404). */
    static Reply getNews(Request request, Store store) {
        if (store.news.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "暂无资讯");
        }
        JSONObject data = new JSONObject(true);
        data.put("news_list", new ArrayList<>(store.news));
        return Reply.ok(data);
    }

    /**
     * SearchHintResponse: text, the stored hint, else the name of the newest listing on sale;
     * 404 when there is neither.
     */
    static Reply getSearchSuggest(Request request, Store store) {
        String text = store.searchHint;
        if (text == null || text.isEmpty()) {
            JSONObject newest = null;
            for (JSONObject sell : store.sells) {
                if (sell.getIntValue("status") == 1 && sell.getString("name") != null
                        && (newest == null || sell.getLongValue("refresh_time") > newest.getLongValue("refresh_time"))) {
                    newest = sell;
                }
            }
            if (newest == null) {
                return Reply.fail(Reply.NOT_FOUND, "暂无搜索提示");
            }
            text = newest.getString("name");
        }
        JSONObject data = new JSONObject(true);
        data.put("text", text);
        return Reply.ok(data);
    }
}
