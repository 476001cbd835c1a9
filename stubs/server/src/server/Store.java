package server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (test and start-command use only): the data it keeps, in memory.
 * Users, their login sessions (one token each), SMS codes sent, the two ads, the call-team
 * contact, and the dictionary tables with their versions. Callers lock on the store.
 */
public class Store {

    public static class User {
        public String uid;
        public String mobile;
        public String password;
        public String shopname = "";
        public String icon = "";
        public int maibeans;
        public int expendBeans;
        public int isTrue;
        public int isVip;
        public long vipEndTime;
        public String inviteCode;
        public String invitedBy = "";
        public String channel = "";
        public String imToken;
        public int loginCount;
        public boolean landed;
    }

    /** One token, i.e. one device the user logged in on. */
    public static class Session {
        public String token;
        public String uid;
        /** The login, then each reported app start (common/updateuserlogintime), in ms. */
        public long lastLoginMillis;
        public String location = "";
        public String system = "";
        public String versions = "";
    }

    private final SecureRandom random = new SecureRandom();
    /** Where a program run "sends" the SMS codes; null in tests (they ask the server). */
    java.io.PrintStream smsOut;
    private int nextUid = 10001;

    final Map<String, User> usersByUid = new LinkedHashMap<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** mobile -> the last code sent to it and not yet used. */
    final Map<String, String> smsCodes = new HashMap<>();

    JSONObject startAd;
    JSONObject popAd;

    String contactName = "";
    String contactNumber = "";
    int contactVersion;

    /** database name as the app asks for it (cate, brand, machine, areas) -> rows and version. */
    final Map<String, List<JSONObject>> dictionary = new HashMap<>();
    final Map<String, Integer> dictionaryVersions = new HashMap<>();
    /** database name -> the key of its row list in the reply. */
    static final Map<String, String> DICTIONARY_LISTS = new LinkedHashMap<>();

    static {
        DICTIONARY_LISTS.put("cate", "cate_list");
        DICTIONARY_LISTS.put("brand", "brand_list");
        DICTIONARY_LISTS.put("machine", "machine_list");
        DICTIONARY_LISTS.put("areas", "areas_list");
    }

    User createUser(String mobile, String password, String invitationCode, String channel) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.mobile = mobile;
        user.password = password;
        user.channel = channel;
        user.inviteCode = Integer.toString(Integer.parseInt(user.uid), 36).toUpperCase();
        for (User inviter : usersByUid.values()) {
            if (inviter.inviteCode.equalsIgnoreCase(invitationCode)) {
                user.invitedBy = inviter.uid;
            }
        }
        usersByUid.put(user.uid, user);
        usersByMobile.put(mobile, user);
        return user;
    }

    Session openSession(User user, Request request) {
        Session session = new Session();
        session.token = UUID.randomUUID().toString().replace("-", "");
        session.uid = user.uid;
        session.lastLoginMillis = System.currentTimeMillis();
        session.location = request.remoteAddress;
        session.system = request.text("system");
        session.versions = request.text("versions");
        sessions.put(session.token, session);
        user.loginCount++;
        return session;
    }

    /** The session that uid and token name together, or null. */
    Session session(Request request) {
        Session session = sessions.get(request.text("token"));
        if (session == null || !session.uid.equals(request.text("uid"))) {
            return null;
        }
        return session;
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        if (smsOut != null) {
            smsOut.println("SMS to " + mobile + ": " + code);
        }
        return code;
    }

    /** True once for the last code sent to mobile: a matching code is used up. */
    boolean useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    int invitedCount(User user) {
        int count = 0;
        for (User other : usersByUid.values()) {
            if (user.uid.equals(other.invitedBy)) {
                count++;
            }
        }
        return count;
    }

    /** The LoginInfo the app reads: its getter names are these keys. */
    static JSONObject loginInfo(User user, Session session, boolean firstLogin) {
        JSONObject info = new JSONObject(true);
        info.put("uid", user.uid);
        info.put("token", session.token);
        info.put("mobile", user.mobile);
        info.put("shopname", user.shopname);
        info.put("icon", user.icon);
        info.put("maibeans", user.maibeans);
        info.put("expend_beans", user.expendBeans);
        info.put("is_login", firstLogin ? 0 : 1);
        info.put("is_true", user.isTrue);
        info.put("is_vip", user.isVip);
        info.put("vip_end_time", user.vipEndTime);
        return info;
    }

    static JSONObject ad(String title, String pic, String skip, String url) {
        JSONObject ad = new JSONObject(true);
        ad.put("title", title);
        ad.put("pic", pic);
        ad.put("skip", skip);
        ad.put("url", url);
        return ad;
    }

    List<JSONObject> rows(String database) {
        List<JSONObject> rows = dictionary.get(database);
        return rows == null ? new ArrayList<JSONObject>() : rows;
    }

    /** Sell listings (the SellItemModel keys the app reads, plus "shop_id"); "status" 1 在售, 2 下架, 3 已售. */
    final List<JSONObject> sells = new ArrayList<>();
    /** uid -> the shop ids (uids) that user follows. */
    final Map<String, java.util.Set<String>> shopFollows = new HashMap<>();
    /** VIP packages (common/getPrice type 1), the VipTypeBean keys: goods_id, name, discount, duration, price. */
    final List<JSONObject> vipPrices = new ArrayList<>();
    /** Pay orders (pay/recharge) by order_id; "paid" stays 0 unless a test marks the order paid. */
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    int nextOrderId = 1;
    /**
     * Buy (wanted) requests: the WantedItemModel keys the app reads, plus "shop_id" (the publisher's
     * uid), "cid", "brand_id" and "area_id" (several comma-separated).
     */
    final List<JSONObject> buys = new ArrayList<>();
    /**
     * Notices (notice/*): the MessageCommonResponse keys the app reads (info_id, title, content,
     * args, aims, type, state, is_read, ctime in seconds), plus "uid" (whose) and "kind" (system,
     * interactive or recommend).
     */
    final List<JSONObject> notices = new ArrayList<>();
    int nextNoticeId = 1;
    /** Dealer verification applications (authentication/dealer) by uid: name, mobile, ctime (ms). */
    final Map<String, JSONObject> dealerApplications = new HashMap<>();
    /** Home banners (welcome/getBannerList), the AdvInfoModel keys title, pic, skip, url, in order. */
    final List<JSONObject> banners = new ArrayList<>();
    /** Home marquee lines (welcome/getNews). */
    final List<String> news = new ArrayList<>();
    /** The home search box hint (search/suggest); empty: the newest listing's name. */
    String searchHint = "";
    /** uid -> the sell_ids that user collected, the latest last. */
    final Map<String, java.util.LinkedHashSet<String>> sellFavourites = new HashMap<>();
    /** uid -> the buy_ids that user collected, the latest last. */
    final Map<String, java.util.LinkedHashSet<String>> buyFavourites = new HashMap<>();
    /** Reports of sell listings (report/sell): sell_id, uid, content, ctime in seconds. */
    final List<JSONObject> reports = new ArrayList<>();
    /** Marketing tags (common/getTag), the TagBean keys id and name, plus "type" (sell or buy). */
    final List<JSONObject> tags = new ArrayList<>();
    /** uid -> the UserSettingModel switches (on_off_im, on_off_system, on_off_interactive, on_off_recommended). */
    final Map<String, JSONObject> notificationSettings = new HashMap<>();
    /** uid -> the other shop fields shop/edtinfo keeps (area, city, linktel, desr). */
    final Map<String, JSONObject> shopProfiles = new HashMap<>();
    /** Uploaded files (the shop icon), served under /files/: path -> bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The object storage (ObjectStorage): key -> body, served under /oss/. */
    final Map<String, byte[]> objects = new HashMap<>();
    /** The stored objects that sell/callBack recorded as media: key (their pic_id) -> uid, type (0 image, 1 video). */
    final Map<String, JSONObject> media = new HashMap<>();
    /** Feedback (user/feedback): id, uid, content, information, system, versions, create_time, reply, reply_time (s). */
    final List<JSONObject> feedbacks = new ArrayList<>();
    int nextFeedbackId = 1;
    /** Virtual numbers (micall/get): "calling|called" -> the number given to that pair. */
    final Map<String, String> virtualNumbers = new LinkedHashMap<>();
    /** type (sell or buy) -> hot search words set by a test; none: taken from the listings' names. */
    final Map<String, List<String>> hotWords = new HashMap<>();
    /** Fault encyclopedia entries: id, parent ("0" the top), name, url (empty for a folder). */
    final List<JSONObject> encyclopedia = new ArrayList<>();
    /** uid -> the days (yyyy-MM-dd) the user signed in. */
    final Map<String, java.util.TreeSet<String>> signIns = new HashMap<>();
    /** uid + "|" + day -> the daily tasks (share ...) done that day. */
    final Map<String, java.util.Set<String>> dailyTasks = new HashMap<>();
    /** uid -> the newbie tasks already rewarded. */
    final Map<String, java.util.Set<String>> newbieRewarded = new HashMap<>();
    /** uid -> the bean history (MineBeanModel keys title, operators 1 in / 0 out, quantity, ctime in s), oldest first. */
    final Map<String, List<JSONObject>> beanHistory = new HashMap<>();
    /** The app version whose upgrade is rewarded (maibeans/upgradeAward); empty: none. */
    String upgradeVersion = "";
    /** uid + "|" + version of the upgrade rewards claimed. */
    final java.util.Set<String> upgradeClaims = new java.util.HashSet<>();
    /** Loan applications (loan/createOrder): the MoneryOrderBean keys plus "uid"; status 1 待处理 .. 4 否决. */
    final List<JSONObject> loanOrders = new ArrayList<>();
    int nextLoanOrderId = 1;
    /** Withdrawal applications (user/withdraw): uid, payment_type, payment_name, payment_num, bank_name, subbranch, point, ctime. */
    final List<JSONObject> withdrawals = new ArrayList<>();
    /** Card number prefix -> bank name (common/bankInfo). */
    final Map<String, String> banks = new HashMap<>();
    /**
     * Real-name verifications (authentication/realname) by uid: realname, idcard, pic (the URLs of
     * the photos kept in files), ctime, "state" (AuthEndpoints: 0 审核中, 1 通过, 2 未通过), ftime
     * (seconds) once approved, reason once refused.
     */
    final Map<String, JSONObject> verifications = new HashMap<>();
    /** Verified dealers by uid: the ApproveInfoEntity company keys the test stored, and ftime. */
    final Map<String, JSONObject> dealers = new HashMap<>();
    /** uid -> the names of the cities that user serves as a customer manager. */
    final Map<String, List<String>> managerCities = new HashMap<>();
    /** uid -> the user's e-signature customer id (fddsign/faddreg). */
    final Map<String, String> signAccounts = new HashMap<>();
    /** Sale contracts (fddsign/addsign): the CompactListBean keys and the submitted form. */
    final List<JSONObject> contracts = new ArrayList<>();
    /**
     * Area agency contracts (fddareasign): the MaiMiaNewBean keys, plus "uid" (whose), "price" and
     * "state" (0 待填写, 1 待签署, 2 已签署, -1 已取消).
     */
    final List<JSONObject> areaContracts = new ArrayList<>();
}
