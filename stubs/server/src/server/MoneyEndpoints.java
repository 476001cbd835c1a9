package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend (test and start-command use only): loan applications (kept per
 * user; status 1 待处理, 2 审核中, 3 通过, 4 否决, changed only by a test) and bean withdrawals
 * (the SMS code of key 7 and enough beans needed; the beans are taken and the application kept,
 * nothing is paid out), the payout account last used, and the bank of a card number.
 */
class MoneyEndpoints {

    static void register(BackendServer server) {
        server.route("loan/createOrder", MoneyEndpoints::createLoanOrder);
        server.route("loan/getOrderList", MoneyEndpoints::getLoanOrderList);
        server.route("loan/getOrderInfo", MoneyEndpoints::getLoanOrderInfo);
        server.route("user/withdraw", MoneyEndpoints::withdraw);
        server.route("common/withdrawInfo", MoneyEndpoints::getWithdrawInfo);
        server.route("common/bankInfo", MoneyEndpoints::getBankInfo);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** name, mobile, amount (whole yuan), loan_product 1 贷款 2 抵押/质押 (loan_type) 3 分期, remark. */
    static Reply createLoanOrder(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        if (request.text("name").length() < 2) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写姓名");
        }
        if (!request.text("mobile").matches("1\\d{10}")) {
            return Reply.fail(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        if (request.number("amount", 0) <= 0) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入正确的金额");
        }
        int product = request.number("loan_product", 0);
        if (product < 1 || product > 3) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择金融产品");
        }
        JSONObject order = new JSONObject(true);
        order.put("order_id", String.valueOf(store.nextLoanOrderId++));
        order.put("uid", session.uid);
        order.put("name", request.text("name"));
        order.put("mobile", request.text("mobile"));
        order.put("loan_product", product);
        order.put("loan_type", request.number("loan_type", 0));
        order.put("amount", String.valueOf(request.number("amount", 0)));
        order.put("remark", request.text("remark"));
        order.put("status", 1);
        order.put("create_time", now());
        order.put("execution_time", "");
        for (String key : new String[]{"machine_id", "cityId", "provinceId", "cityName", "provinceName"}) {
            order.put(key, request.text(key));
        }
        store.loanOrders.add(order);
        return Reply.ok("提交成功", null);
    }

    static JSONObject bean(JSONObject order) {
        JSONObject copy = order.clone();
        copy.remove("uid");
        return copy;
    }

    /** type "0" 申请中 (status 1, 2), "1" 已完成 (3, 4): the user's applications, the latest first. */
    static Reply getLoanOrderList(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        boolean finished = "1".equals(request.text("type"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : store.loanOrders) {
            if (session.uid.equals(order.getString("uid")) && (order.getIntValue("status") >= 3) == finished) {
                list.add(0, bean(order));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("thisList", list);
        return Reply.ok(data);
    }

    static Reply getLoanOrderInfo(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        for (JSONObject order : store.loanOrders) {
            if (order.getString("order_id").equals(request.text("order_id")) && session.uid.equals(order.getString("uid"))) {
                return Reply.ok(bean(order));
            }
        }
        return Reply.fail(Reply.NOT_FOUND, "申请不存在");
    }

    /** point beans to payment_type 1 (支付宝) or 2 (银行卡), with the SMS code mcode. */
    static Reply withdraw(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        int point = request.number("point", 0);
        if (point <= 0) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入提现数量");
        }
        if (point > user.maibeans) {
            return Reply.fail(Reply.BAD_REQUEST, "麦豆余额不足");
        }
        int type = request.number("payment_type", 0);
        if ((type != 1 && type != 2) || request.text("payment_name").isEmpty() || request.text("payment_num").isEmpty()
                || (type == 2 && request.text("bank_name").isEmpty())) {
            return Reply.fail(Reply.BAD_REQUEST, "请填写收款账户");
        }
        if (!store.useSmsCode(user.mobile, request.text("mcode"))) {
            return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
        }
        JSONObject withdrawal = new JSONObject(true);
        withdrawal.put("uid", user.uid);
        for (String key : new String[]{"payment_name", "payment_num", "bank_name", "subbranch"}) {
            withdrawal.put(key, request.text(key));
        }
        withdrawal.put("payment_type", type);
        withdrawal.put("point", point);
        withdrawal.put("ctime", System.currentTimeMillis() / 1000);
        store.withdrawals.add(withdrawal);
        TaskEndpoints.addBeans(store, user, "提现", -point);
        return Reply.ok("提现申请已提交", null);
    }

    /** The Alipay and bank accounts of the user's latest withdrawal of each kind (null when none). */
    static Reply getWithdrawInfo(Request request, Store store) {
        Store.User user = UserEndpoints.user(request, store);
        if (user == null) {
            return Reply.unauthorized();
        }
        JSONObject alipay = null;
        JSONObject bank = null;
        for (JSONObject withdrawal : store.withdrawals) {
            if (!user.uid.equals(withdrawal.getString("uid"))) {
                continue;
            }
            JSONObject account = new JSONObject(true);
            account.put("payment_name", withdrawal.getString("payment_name"));
            account.put("payment_num", withdrawal.getString("payment_num"));
            if (withdrawal.getIntValue("payment_type") == 1) {
                alipay = account;
            } else {
                account.put("bank_name", withdrawal.getString("bank_name"));
                account.put("subbranch", withdrawal.getString("subbranch"));
                bank = account;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("alipay_info", alipay);
        data.put("bank_info", bank);
        return Reply.ok(data);
    }

    /** The bank whose card prefix (Store.banks) is the longest match; validated when one matches and the Luhn check passes. */
    static Reply getBankInfo(Request request, Store store) {
        String card = request.text("card_num").replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            return Reply.fail(Reply.BAD_REQUEST, "银行卡号格式不正确");
        }
        String bankName = "";
        int longest = 0;
        for (java.util.Map.Entry<String, String> bank : store.banks.entrySet()) {
            if (card.startsWith(bank.getKey()) && bank.getKey().length() > longest) {
                bankName = bank.getValue();
                longest = bank.getKey().length();
            }
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        JSONObject data = new JSONObject(true);
        data.put("bankName", bankName);
        data.put("validated", longest > 0 && sum % 10 == 0);
        return Reply.ok(data);
    }
}
