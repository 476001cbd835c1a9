package server;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (test and start-command use only), on the JDK's HTTP server.
 * It answers POST &lt;baseUrl&gt;/business/v7/&lt;path&gt;?jsondata=&lt;json&gt; with the envelope
 * {"status","info","data"} (HTTP 200; status 200 = success), computed from the request and the
 * data it keeps in memory. Each path has one {@link Endpoint}; add one with {@link #route}.
 * A test starts it with {@code BackendServer.start(0)}, points the app at {@link #baseUrl()} and
 * calls {@link #stop()}; the few seed and read methods below do what no app endpoint does.
 * Every other path is the object storage ({@link ObjectStorage}) that the app's OSS client uploads to.
 */
public class BackendServer {

    public static final String API_PATH = "/business/v7/";

    private final HttpServer http;
    private volatile Store store = new Store();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private volatile boolean log;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http);
        AccountEndpoints.register(server);
        StartEndpoints.register(server);
        ImEndpoints.register(server);
        ShopEndpoints.register(server);
        PayEndpoints.register(server);
        CarEndpoints.register(server);
        MessageEndpoints.register(server);
        OnceEndpoints.register(server);
        DistributionEndpoints.register(server);
        HomeEndpoints.register(server);
        DetailEndpoints.register(server);
        FavouriteEndpoints.register(server);
        PublishEndpoints.register(server);
        ListingEndpoints.register(server);
        FollowEndpoints.register(server);
        ReportEndpoints.register(server);
        UserEndpoints.register(server);
        ListEndpoints.register(server);
        TaskEndpoints.register(server);
        MoneyEndpoints.register(server);
        ContractEndpoints.register(server);
        AuthEndpoints.register(server);
        CommonEndpoints.register(server);
        http.createContext(API_PATH, server::dispatch);
        http.createContext("/files/", server::serveFile);
        http.createContext("/", exchange -> ObjectStorage.handle(exchange, server.store));
        // an upload's callback comes back to this server while the upload is answered
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    /** Usage: BackendServer [port] (default 8080). Prints the base URL, then logs each call. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log = true;
        server.store.smsOut = System.out;
        System.out.println(server.baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What ServerConfig.baseUrl names, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** What ServerConfig.apiBaseUrl names: baseUrl() + "/business/v7/". */
    public String apiBaseUrl() {
        return baseUrl() + API_PATH;
    }

    /** Serves path (relative to /business/v7/, e.g. "sell/detail") with endpoint. */
    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    // ---- seed and read methods for tests ----

    /** Forgets all stored data, so that a test starts from an empty backend. */
    public void reset() {
        store = new Store();
    }

    /** The last SMS code sent to mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The splash ad (welcome/getStartAdvertising); skip is "app" or "html". */
    public void setStartAd(String title, String pic, String skip, String url) {
        synchronized (store) {
            store.startAd = Store.ad(title, pic, skip, url);
        }
    }

    public void clearStartAd() {
        synchronized (store) {
            store.startAd = null;
        }
    }

    /** The home pop-up ad (welcome/getPopAdvertising). */
    public void setPopAd(String title, String pic, String skip, String url) {
        synchronized (store) {
            store.popAd = Store.ad(title, pic, skip, url);
        }
    }

    public void clearPopAd() {
        synchronized (store) {
            store.popAd = null;
        }
    }

    /** The call-team contact (call/getAll); numbers are joined with ",", and the version goes up. */
    public void setCallContact(String name, String... numbers) {
        synchronized (store) {
            store.contactName = name;
            store.contactNumber = String.join(",", numbers);
            store.contactVersion++;
        }
    }

    /**
     * Replaces a dictionary table (common/getDatabase) and raises its version. database is what the
     * app asks for: "cate" (DeviceEntity rows), "brand" (BrandEntity), "machine" (CategoryEntity),
     * "areas" (AddressEntity); each row's keys are the entity's field names. Returns the version.
     */
    public int putDictionary(String database, List<? extends Map<String, ?>> rows) {
        if (!Store.DICTIONARY_LISTS.containsKey(database)) {
            throw new IllegalArgumentException("no dictionary " + database + ", one of " + Store.DICTIONARY_LISTS.keySet());
        }
        List<JSONObject> copy = new ArrayList<>();
        for (Map<String, ?> row : rows) {
            copy.add(new JSONObject(new LinkedHashMap<String, Object>(row)));
        }
        synchronized (store) {
            store.dictionary.put(database, copy);
            Integer version = store.dictionaryVersions.get(database);
            int next = version == null ? 1 : version + 1;
            store.dictionaryVersions.put(database, next);
            return next;
        }
    }

    /** A registered user as the server holds it (no password), or null. */
    public JSONObject user(String mobile) {
        synchronized (store) {
            Store.User user = store.usersByMobile.get(mobile);
            if (user == null) {
                return null;
            }
            JSONObject data = new JSONObject(true);
            data.put("uid", user.uid);
            data.put("mobile", user.mobile);
            data.put("shopname", user.shopname);
            data.put("invite_code", user.inviteCode);
            data.put("invited_by", user.invitedBy);
            data.put("channel", user.channel);
            data.put("login_count", user.loginCount);
            List<String> tokens = new ArrayList<>();
            for (Store.Session session : store.sessions.values()) {
                if (session.uid.equals(user.uid)) {
                    tokens.add(session.token);
                }
            }
            data.put("tokens", tokens);
            return data;
        }
    }

    /** When the session of token last logged in or reported an app start (ms), or -1. */
    public long lastLoginTime(String token) {
        synchronized (store) {
            Store.Session session = store.sessions.get(token);
            return session == null ? -1 : session.lastLoginMillis;
        }
    }

    /** Adds a VIP package (common/getPrice type 1); duration in days, discount in beans, price in yuan. */
    public void putVipPrice(String goodsId, String name, int discount, int duration, String price) {
        JSONObject vip = new JSONObject(true);
        vip.put("goods_id", goodsId);
        vip.put("name", name);
        vip.put("discount", discount);
        vip.put("duration", duration);
        vip.put("price", price);
        synchronized (store) {
            store.vipPrices.add(vip);
        }
    }

    /** A pay order as the server holds it (order_id, uid, goods_id, itemnum, payment_type, amount, paid), or null. */
    public JSONObject order(String orderId) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderId);
            return order == null ? null : order.clone();
        }
    }

    /** The only way an order becomes paid: settles it (beans added, VIP extended) once. */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            JSONObject order = store.orders.get(orderId);
            if (order != null && order.getIntValue("paid") == 0) {
                order.put("paid", 1);
                PayEndpoints.settle(store, order);
            }
        }
    }

    /** Stores an object in the object storage under key (what an upload through the OSS SDK stores). */
    public void putObject(String key, byte[] body) {
        synchronized (store) {
            store.objects.put(key, body.clone());
        }
    }

    /** Stores a sell listing (the keys Store.sells names); a missing sell_id is given. Returns the sell_id. */
    public int putSell(Map<String, ?> row) {
        synchronized (store) {
            return put(store.sells, "sell_id", row);
        }
    }

    /** Stores a buy request (the keys Store.buys names); a missing buy_id is given. Returns the buy_id. */
    public int putBuy(Map<String, ?> row) {
        synchronized (store) {
            return put(store.buys, "buy_id", row);
        }
    }

    /**
     * Adds a notice for uid; kind is "system", "interactive" or "recommend", row holds its
     * MessageCommonResponse keys (title, content, args, aims, type, state ...). A missing ctime is
     * now (seconds), is_read starts at 0. Returns the info_id.
     */
    public String putNotice(String uid, String kind, Map<String, ?> row) {
        JSONObject notice = new JSONObject(new LinkedHashMap<String, Object>(row));
        synchronized (store) {
            notice.put("info_id", String.valueOf(store.nextNoticeId++));
            notice.put("uid", uid);
            notice.put("kind", kind);
            if (!notice.containsKey("ctime")) {
                notice.put("ctime", System.currentTimeMillis() / 1000);
            }
            if (!notice.containsKey("is_read")) {
                notice.put("is_read", 0);
            }
            store.notices.add(notice);
            return notice.getString("info_id");
        }
    }

    /** Adds a home banner (welcome/getBannerList); skip is "app" or "html", as for the ads. */
    public void putBanner(String title, String pic, String skip, String url) {
        synchronized (store) {
            store.banners.add(Store.ad(title, pic, skip, url));
        }
    }

    /** Adds a line to the home marquee (welcome/getNews). */
    public void putNews(String line) {
        synchronized (store) {
            store.news.add(line);
        }
    }

    /** The home search box hint (search/suggest); null or "" falls back to the newest listing's name. */
    public void setSearchHint(String text) {
        synchronized (store) {
            store.searchHint = text == null ? "" : text;
        }
    }

    /** A stored sell listing (a copy), or null. */
    public JSONObject sell(int sellId) {
        synchronized (store) {
            JSONObject sell = DetailEndpoints.find(store.sells, "sell_id", String.valueOf(sellId));
            return sell == null ? null : sell.clone();
        }
    }

    /** A stored buy request (a copy), or null. */
    public JSONObject buy(int buyId) {
        synchronized (store) {
            JSONObject buy = DetailEndpoints.find(store.buys, "buy_id", String.valueOf(buyId));
            return buy == null ? null : buy.clone();
        }
    }

    /** The sell_ids ("sell") or buy_ids ("buy") uid collected, the latest first. */
    public List<String> favourites(String uid, String type) {
        synchronized (store) {
            List<String> ids = new ArrayList<>(DetailEndpoints.favourites(
                    "buy".equals(type) ? store.buyFavourites : store.sellFavourites, uid));
            java.util.Collections.reverse(ids);
            return ids;
        }
    }

    /** The reports made (sell_id, uid, content, ctime), oldest first. */
    public List<JSONObject> reports() {
        synchronized (store) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject report : store.reports) {
                copy.add(report.clone());
            }
            return copy;
        }
    }

    /** Approves uid's pending real-name verification (is_true becomes 2 unless a dealer). False if none waits. */
    public boolean approveVerification(String uid) {
        synchronized (store) {
            return AuthEndpoints.review(store, uid, true, null);
        }
    }

    /** Refuses uid's pending real-name verification; authentication/refuseInfo then tells reason. */
    public boolean refuseVerification(String uid, String reason) {
        synchronized (store) {
            return AuthEndpoints.review(store, uid, false, reason);
        }
    }

    /** uid's real-name verification (realname, idcard, pic, ctime, state 0/1/2, ftime, reason), a copy, or null. */
    public JSONObject verification(String uid) {
        synchronized (store) {
            JSONObject verification = store.verifications.get(uid);
            return verification == null ? null : verification.clone();
        }
    }

    /**
     * Makes uid a verified dealer (is_true 1) with the ApproveInfoEntity company keys given
     * (company_name, company_license, company_time ...); ftime is now. Its waiting application ends.
     */
    public void approveDealer(String uid, Map<String, ?> company) {
        JSONObject dealer = new JSONObject(new LinkedHashMap<String, Object>(company));
        dealer.put("ftime", System.currentTimeMillis() / 1000);
        synchronized (store) {
            store.dealers.put(uid, dealer);
            store.dealerApplications.remove(uid);
            Store.User user = store.usersByUid.get(uid);
            if (user != null) {
                AuthEndpoints.updateIsTrue(store, user);
            }
        }
    }

    /** Makes uid a customer manager of the cities named (authentication/getmanagercitylist). */
    public void setManagerCities(String uid, String... cityNames) {
        synchronized (store) {
            store.managerCities.put(uid, new ArrayList<>(java.util.Arrays.asList(cityNames)));
        }
    }

    /** uid's e-signature customer id (fddsign/faddreg), or null. */
    public String signAccount(String uid) {
        synchronized (store) {
            return store.signAccounts.get(uid);
        }
    }

    /** A sale contract as stored (fddsign/addsign), a copy, or null. */
    public JSONObject contract(String id) {
        synchronized (store) {
            JSONObject contract = DetailEndpoints.find(store.contracts, "id", id);
            return contract == null ? null : contract.clone();
        }
    }

    /**
     * What the e-signature provider would report: uid (seller or buyer) signed contract id. Both
     * signed finish it. False if the contract is not open or uid has nothing to sign.
     */
    public boolean signContract(String id, String uid) {
        synchronized (store) {
            return ContractEndpoints.sign(store, id, uid, baseUrl());
        }
    }

    /**
     * Stores an area agency contract (fddareasign) for row's "uid", with the MaiMiaNewBean keys
     * username, useridcard, usertel, areasname, sdate, edate (seconds); a missing id is given,
     * "state" starts at 0 (待填写). Returns the id.
     */
    public String putAreaContract(Map<String, ?> row) {
        JSONObject contract = new JSONObject(new LinkedHashMap<String, Object>(row));
        synchronized (store) {
            if (!contract.containsKey("id")) {
                contract.put("id", String.valueOf(PublishEndpoints.nextId(store.areaContracts, "id")));
            }
            if (!contract.containsKey("state")) {
                contract.put("state", 0);
            }
            store.areaContracts.add(contract);
            return contract.getString("id");
        }
    }

    /** An area contract as stored, a copy, or null. */
    public JSONObject areaContract(String id) {
        synchronized (store) {
            JSONObject contract = DetailEndpoints.find(store.areaContracts, "id", id);
            return contract == null ? null : contract.clone();
        }
    }

    /** What the e-signature provider would report: the holder signed area contract id (state 1 -> 2). */
    public boolean signAreaContract(String id) {
        synchronized (store) {
            JSONObject contract = DetailEndpoints.find(store.areaContracts, "id", id);
            if (contract == null || contract.getIntValue("state") != 1) {
                return false;
            }
            contract.put("state", 2);
            return true;
        }
    }

    /** Adds a marketing tag (common/getTag) for type "sell" or "buy". Returns its id. */
    public int putTag(String type, String name) {
        synchronized (store) {
            JSONObject tag = new JSONObject(true);
            tag.put("id", store.tags.size() + 1);
            tag.put("name", name);
            tag.put("type", type);
            store.tags.add(tag);
            return tag.getIntValue("id");
        }
    }

    /** The hot search words (search/getHotWords) of type "sell" or "buy"; none: the listings' names. */
    public void setHotWords(String type, String... words) {
        synchronized (store) {
            store.hotWords.put(type, new ArrayList<>(java.util.Arrays.asList(words)));
        }
    }

    /** Adds a fault encyclopedia entry under parentId ("0" the top); url "" makes a folder. Returns its id. */
    public String putEncyclopedia(String parentId, String name, String url) {
        synchronized (store) {
            JSONObject entry = new JSONObject(true);
            entry.put("id", String.valueOf(store.encyclopedia.size() + 1));
            entry.put("parent", parentId);
            entry.put("name", name);
            entry.put("url", url == null ? "" : url);
            store.encyclopedia.add(entry);
            return entry.getString("id");
        }
    }

    /** The feedback uid submitted (id, content, information, create_time, reply ...), oldest first. */
    public List<JSONObject> feedbacks(String uid) {
        synchronized (store) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject feedback : store.feedbacks) {
                if (feedback.getString("uid").equals(uid)) {
                    copy.add(feedback.clone());
                }
            }
            return copy;
        }
    }

    /** Answers feedback id (user/feedback shows the reply and its time). */
    public void replyFeedback(String id, String reply) {
        synchronized (store) {
            for (JSONObject feedback : store.feedbacks) {
                if (feedback.getString("id").equals(id)) {
                    feedback.put("reply", reply);
                    feedback.put("reply_time", System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    /** Sets uid's bean balance (no history entry). */
    public void setMaibeans(String uid, int beans) {
        synchronized (store) {
            store.usersByUid.get(uid).maibeans = beans;
        }
    }

    /** uid's bean history (title, operators 1 in / 0 out, quantity, ctime), oldest first. */
    public List<JSONObject> beanHistory(String uid) {
        synchronized (store) {
            List<JSONObject> copy = new ArrayList<>();
            if (store.beanHistory.containsKey(uid)) {
                for (JSONObject entry : store.beanHistory.get(uid)) {
                    copy.add(entry.clone());
                }
            }
            return copy;
        }
    }

    /** The app version whose upgrade is rewarded (maibeans/upgradeAward); "" for none. */
    public void setUpgradeVersion(String version) {
        synchronized (store) {
            store.upgradeVersion = version == null ? "" : version;
        }
    }

    /** Decides loan application orderId: status 2 审核中, 3 通过, 4 否决 (3 and 4 set execution_time). */
    public void setLoanOrderStatus(String orderId, int status) {
        synchronized (store) {
            for (JSONObject order : store.loanOrders) {
                if (order.getString("order_id").equals(orderId)) {
                    order.put("status", status);
                    order.put("execution_time", status >= 3 ? MoneyEndpoints.now() : "");
                }
            }
        }
    }

    /** A bank for common/bankInfo: the card numbers starting with cardPrefix. */
    public void putBank(String cardPrefix, String bankName) {
        synchronized (store) {
            store.banks.put(cardPrefix, bankName);
        }
    }

    /** The withdrawals uid applied for (payment_type, payment_name, payment_num, bank_name, subbranch, point, ctime). */
    public List<JSONObject> withdrawals(String uid) {
        synchronized (store) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject withdrawal : store.withdrawals) {
                if (withdrawal.getString("uid").equals(uid)) {
                    copy.add(withdrawal.clone());
                }
            }
            return copy;
        }
    }

    /** The virtual number given to the call from calling to called (micall/get), or null. */
    public String virtualNumber(String calling, String called) {
        synchronized (store) {
            return store.virtualNumbers.get(calling + "|" + called);
        }
    }

    private static int put(List<JSONObject> rows, String idKey, Map<String, ?> row) {
        JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(row));
        if (!copy.containsKey(idKey)) {
            int max = 0;
            for (JSONObject stored : rows) {
                max = Math.max(max, stored.getIntValue(idKey));
            }
            copy.put(idKey, max + 1);
        }
        rows.add(copy);
        return copy.getIntValue(idKey);
    }

    // ---- HTTP ----

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
        Endpoint endpoint = endpoints.get(path);
        String body;
        int httpStatus = 200;
        if (endpoint == null) {
            httpStatus = 404;
            body = Reply.fail(Reply.NOT_FOUND, "no such endpoint: " + path).toJson();
        } else {
            Reply reply;
            try {
                String query = exchange.getRequestURI().getRawQuery();
                byte[] raw = readBody(exchange.getRequestBody());
                if (query == null || !query.contains("jsondata=")) {
                    query = new String(raw, StandardCharsets.UTF_8);
                }
                Request request = new Request(path, Request.parseJsonData(query),
                        exchange.getRemoteAddress().getAddress().getHostAddress());
                request.body = raw;
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                request.contentType = contentType == null ? "" : contentType;
                String host = exchange.getRequestHeaders().getFirst("Host");
                request.host = host == null ? "127.0.0.1:" + port() : host;
                synchronized (store) {
                    reply = endpoint.handle(request, store);
                }
            } catch (JSONException | ClassCastException e) {
                reply = Reply.fail(Reply.BAD_REQUEST, "参数错误: " + e.getMessage());
            }
            body = reply.toJson();
        }
        if (log) {
            System.out.println(exchange.getRequestMethod() + " " + path + " -> " + body);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** GET /files/&lt;path&gt;: an uploaded file (UserEndpoints.saveUpload), or 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }
}
