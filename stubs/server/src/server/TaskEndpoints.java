package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend (test and start-command use only): beans ("麦豆") earned by
 * tasks. Daily sign-in (the n-th day in a row gives signInBeans(n)), the daily share reward, the
 * newbie tasks (rewarded once each, when first seen done: shop name, icon, introduction, a
 * listing, verification), the upgrade reward for Store.upgradeVersion, and the bean history
 * and balance (Store.User.maibeans), all kept per user and per day.
 */
class TaskEndpoints {

    static final int SHARE_BEANS = 10;
    static final int NEWBIE_BEANS = 20;
    /** What the app's toast promises for the upgrade reward. */
    static final int UPGRADE_BEANS = 10;
    static final int HISTORY_PAGE_SIZE = 10;
    /** The newbie task types (the app's GOTO_ keys) and titles. */
    static final String[][] NEWBIE_TASKS = {{"name", "设置店铺名称"}, {"icon", "上传店铺头像"},
            {"introduce", "填写店铺介绍"}, {"release", "发布一条信息"}, {"approve", "完成实名认证"}};
    /** The daily task types (the app's TaskAdapter keys) and titles. */
    static final String[][] DAILY_TASKS = {{"sign", "签到"}, {"share", "分享"}, {"sell", "发布出售"}, {"sold_out", "标记售出"}};

    static void register(BackendServer server) {
        server.route("task/signin", TaskEndpoints::signIn);
        server.route("task/checkInDaily", TaskEndpoints::getCalendar);
        server.route("welcome/chkSignin", TaskEndpoints::checkSignedIn);
        server.route("task/todo", TaskEndpoints::shareReward);
        server.route("task/checkShareBean", TaskEndpoints::checkShareReward);
        server.route("task/getnewbietasklist", TaskEndpoints::getNewbieTasks);
        server.route("maibeans/home", TaskEndpoints::getBeanHome);
        server.route("maibeans/upgradeAward", TaskEndpoints::claimUpgradeAward);
        server.route("maibeans/index", TaskEndpoints::getBeanHistory);
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    static int signInBeans(int dayInRow) {
        return 5 * Math.min(dayInRow, 7);
    }

    static TreeSet<String> signIns(Store store, String uid) {
        TreeSet<String> days = store.signIns.get(uid);
        if (days == null) {
            days = new TreeSet<>();
            store.signIns.put(uid, days);
        }
        return days;
    }

    /** How many days in a row up to and including day the user signed in. */
    static int streak(Store store, String uid, LocalDate day) {
        int count = 0;
        while (signIns(store, uid).contains(day.minusDays(count).toString())) {
            count++;
        }
        return count;
    }

    static Set<String> dailyTasks(Store store, String uid) {
        String key = uid + "|" + today();
        Set<String> done = store.dailyTasks.get(key);
        if (done == null) {
            done = new HashSet<>();
            store.dailyTasks.put(key, done);
        }
        return done;
    }

    /** Adds (or with a negative amount takes) beans and records it in the user's history. */
    static void addBeans(Store store, Store.User user, String title, int amount) {
        user.maibeans += amount;
        JSONObject entry = new JSONObject(true);
        entry.put("title", title);
        entry.put("operators", amount < 0 ? 0 : 1);
        entry.put("quantity", String.valueOf(Math.abs(amount)));
        entry.put("ctime", System.currentTimeMillis() / 1000);
        List<JSONObject> history = store.beanHistory.get(user.uid);
        if (history == null) {
            history = new ArrayList<>();
            store.beanHistory.put(user.uid, history);
        }
        history.add(entry);
    }

    static Reply signIn(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        LocalDate today = today();
        if (signIns(store, user.uid).contains(today.toString())) {
            return Reply.fail(Reply.BAD_REQUEST, "今日已签到");
        }
        int beans = signInBeans(streak(store, user.uid, today.minusDays(1)) + 1);
        signIns(store, user.uid).add(today.toString());
        dailyTasks(store, user.uid).add("sign");
        addBeans(store, user, "每日签到", beans);
        JSONObject data = new JSONObject(true);
        data.put("maibeans", beans);
        return Reply.ok("签到成功", data);
    }

    /**
     * The SignInCalendarEntity: today's state, the user's balance, how many users signed in
     * today, and seven days from yesterday (index 1 today, 2 tomorrow) with the beans each gives.
     */
    static Reply getCalendar(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        LocalDate today = today();
        boolean signed = signIns(store, user.uid).contains(today.toString());
        int signedToday = 0;
        for (TreeSet<String> days : store.signIns.values()) {
            if (days.contains(today.toString())) {
                signedToday++;
            }
        }
        int todayInRow = streak(store, user.uid, today.minusDays(1)) + 1;
        List<JSONObject> days = new ArrayList<>();
        for (int offset = -1; offset <= 5; offset++) {
            LocalDate day = today.plusDays(offset);
            JSONObject bean = new JSONObject(true);
            bean.put("title", offset == -1 ? "昨天" : offset == 0 ? "今天" : offset == 1 ? "明天"
                    : String.format("%02d.%02d", day.getMonthValue(), day.getDayOfMonth()));
            int inRow = offset == -1 ? Math.max(1, streak(store, user.uid, day)) : todayInRow + offset;
            bean.put("nums", String.valueOf(signInBeans(inRow)));
            bean.put("status", signIns(store, user.uid).contains(day.toString()));
            days.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("maibeans", user.maibeans);
        data.put("sign_number", signedToday);
        data.put("sign_status", signed);
        data.put("continuous_days", signed ? streak(store, user.uid, today) : todayInRow - 1);
        data.put("maibeans_arr", days);
        return Reply.ok(data);
    }

    /** 200 when the user signed in today, 400 when not. */
    static Reply checkSignedIn(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!signIns(store, user.uid).contains(today().toString())) {
            return Reply.fail(Reply.BAD_REQUEST, "今日未签到");
        }
        return Reply.ok("今日已签到", null);
    }

    /** A share (any "type") done: the first one each day gives SHARE_BEANS; ShareTaskBean maibeans is what it gave. */
    static Reply shareReward(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        JSONObject data = new JSONObject(true);
        if (!dailyTasks(store, user.uid).add("share")) {
            data.put("maibeans", 0);
            return Reply.ok("今日分享任务已完成", data);
        }
        addBeans(store, user, "分享", SHARE_BEANS);
        data.put("maibeans", SHARE_BEANS);
        return Reply.ok("分享成功", data);
    }

    /** 200 while today's share reward is still to be had. */
    static Reply checkShareReward(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (dailyTasks(store, user.uid).contains("share")) {
            return Reply.fail(Reply.BAD_REQUEST, "今日分享奖励已领取");
        }
        return Reply.ok("分享可得" + SHARE_BEANS + "麦豆", null);
    }

    static boolean newbieDone(Store store, Store.User user, String type) {
        switch (type) {
            case "name":
                return !user.shopname.isEmpty();
            case "icon":
                return !user.icon.isEmpty();
            case "introduce":
                JSONObject profile = store.shopProfiles.get(user.uid);
                return profile != null && profile.getString("desr") != null && !profile.getString("desr").isEmpty();
            case "release":
                for (List<JSONObject> rows : java.util.Arrays.asList(store.sells, store.buys)) {
                    for (JSONObject row : rows) {
                        if (user.uid.equals(row.getString("shop_id"))) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return user.isTrue == 1;
        }
    }

    /** The newbie tasks as NewTaskBean, rewarding those done and not yet rewarded. */
    static List<JSONObject> newbieTasks(Store store, Store.User user) {
        Set<String> rewarded = store.newbieRewarded.get(user.uid);
        if (rewarded == null) {
            rewarded = new HashSet<>();
            store.newbieRewarded.put(user.uid, rewarded);
        }
        List<JSONObject> tasks = new ArrayList<>();
        for (String[] task : NEWBIE_TASKS) {
            boolean done = newbieDone(store, user, task[0]);
            if (done && rewarded.add(task[0])) {
                addBeans(store, user, "新手任务：" + task[1], NEWBIE_BEANS);
            }
            tasks.add(task(task[0], task[1], done, "+" + NEWBIE_BEANS + "麦豆"));
        }
        return tasks;
    }

    static JSONObject task(String type, String title, boolean done, String descr) {
        JSONObject task = new JSONObject(true);
        task.put("title", title);
        task.put("status", done);
        task.put("type", type);
        task.put("descr", descr);
        task.put("amount_completed", done ? "1/1" : "0/1");
        return task;
    }

    static Reply getNewbieTasks(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        JSONObject data = new JSONObject(true);
        data.put("thisList", newbieTasks(store, user));
        return Reply.ok(data);
    }

    /** 0 进行中, 1 待领取 (the app's "version" is at least Store.upgradeVersion), 2 已完成. */
    static int upgradeState(Request request, Store store, Store.User user) {
        if (store.upgradeVersion.isEmpty()) {
            return 0;
        }
        if (store.upgradeClaims.contains(user.uid + "|" + store.upgradeVersion)) {
            return 2;
        }
        String[] mine = request.text("version").split("\\.");
        String[] wanted = store.upgradeVersion.split("\\.");
        for (int i = 0; i < Math.max(mine.length, wanted.length); i++) {
            int a = i < mine.length ? parse(mine[i]) : 0;
            int b = i < wanted.length ? parse(wanted[i]) : 0;
            if (a != b) {
                return a > b ? 1 : 0;
            }
        }
        return 1;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The NewTaskEntity: balance, newbie progress, today's tasks, the upgrade reward state. */
    static Reply getBeanHome(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        int completed = 0;
        for (JSONObject task : newbieTasks(store, user)) {
            if (task.getBooleanValue("status")) {
                completed++;
            }
        }
        JSONObject newbie = new JSONObject(true);
        newbie.put("amount_completed", completed + "/" + NEWBIE_TASKS.length);
        newbie.put("obtained_maibeans", String.valueOf(completed * NEWBIE_BEANS));
        newbie.put("completed_status", completed == NEWBIE_TASKS.length);
        long startOfToday = today().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Set<String> done = dailyTasks(store, user.uid);
        List<JSONObject> daily = new ArrayList<>();
        for (String[] task : DAILY_TASKS) {
            boolean finished = done.contains(task[0]);
            if ("sell".equals(task[0])) {
                for (JSONObject sell : store.sells) {
                    finished |= user.uid.equals(sell.getString("shop_id")) && sell.getLongValue("ctime") >= startOfToday;
                }
            }
            daily.add(task(task[0], task[1], finished, ""));
        }
        JSONObject data = new JSONObject(true);
        data.put("maibeans", String.valueOf(user.maibeans));
        data.put("newbie_task", newbie);
        data.put("daily_task", daily);
        data.put("upgrade_bonus", upgradeState(request, store, user));
        return Reply.ok(data);
    }

    static Reply claimUpgradeAward(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        switch (upgradeState(request, store, user)) {
            case 1:
                store.upgradeClaims.add(user.uid + "|" + store.upgradeVersion);
                addBeans(store, user, "升级奖励", UPGRADE_BEANS);
                return Reply.ok("领取成功", null);
            case 2:
                return Reply.fail(Reply.BAD_REQUEST, "升级奖励已领取");
            default:
                return Reply.fail(Reply.BAD_REQUEST, "请先升级到最新版本");
        }
    }

    /** A page (p) of the user's bean history, the latest first; "page" is the next page, 0 when none. */
    static Reply getBeanHistory(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<JSONObject> history = new ArrayList<>();
        if (store.beanHistory.containsKey(user.uid)) {
            history.addAll(store.beanHistory.get(user.uid));
        }
        java.util.Collections.reverse(history);
        int page = Math.max(1, request.number("p", 1));
        int from = Math.min(history.size(), (page - 1) * HISTORY_PAGE_SIZE);
        int to = Math.min(history.size(), from + HISTORY_PAGE_SIZE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : history.subList(from, to)) {
            list.add(entry.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("page", to < history.size() ? page + 1 : 0);
        data.put("thisList", list);
        return Reply.ok(data);
    }
}
