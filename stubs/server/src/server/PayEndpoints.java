package server;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the app's backend (test and start-command use only): the VIP price list, pay orders
 * (bean recharge goods 99, VIP packages) and the order query. No payment succeeds here: every order
 * stays unpaid until a test marks it paid through BackendServer.markOrderPaid.
 */
class PayEndpoints {

    /** goods_id of a bean recharge; itemnum is the number of beans (1 bean = 1 yuan). */
    static final String GOODS_RECHARGE = "99";

    static void register(BackendServer server) {
        server.route("common/getPrice", PayEndpoints::getPriceInfo);
        server.route("pay/recharge", PayEndpoints::createOrder);
        server.route("pay/getOrderInfo", PayEndpoints::getOrderInfo);
    }

    /** type 1: the VIP packages. */
    static Reply getPriceInfo(Request request, Store store) {
        if (request.number("type", 0) != 1) {
            return Reply.fail(Reply.BAD_REQUEST, "价格类型不存在");
        }
        ArrayList<JSONObject> prices = new ArrayList<>();
        for (JSONObject price : store.vipPrices) {
            prices.add(price.clone());
        }
        JSONObject data = new JSONObject(true);
        data.put("price_info", prices);
        return Reply.ok(data);
    }

    /** payment_type 1 支付宝, 2 微信, 3 麦豆 (VIP only, with the SMS code sent to mobile). */
    static Reply createOrder(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        Store.User user = store.usersByUid.get(session.uid);
        int paymentType = request.number("payment_type", 0);
        if (paymentType < 1 || paymentType > 3) {
            return Reply.fail(Reply.BAD_REQUEST, "请选择支付方式");
        }
        String goodsId = request.text("goods_id");
        int itemnum = request.number("itemnum", 0);
        String amount;
        if (GOODS_RECHARGE.equals(goodsId)) {
            if (paymentType == 3 || itemnum < 10 || itemnum > 10000 || itemnum % 10 != 0) {
                return Reply.fail(Reply.BAD_REQUEST, "充值金额有误");
            }
            amount = String.valueOf(itemnum);
        } else {
            JSONObject vip = vipPrice(store, goodsId);
            if (vip == null) {
                return Reply.fail(Reply.BAD_REQUEST, "套餐不存在");
            }
            if (paymentType == 3) {
                if (user.maibeans < vip.getIntValue("discount")) {
                    return Reply.fail(Reply.BAD_REQUEST, "麦豆不足");
                }
                if (!user.mobile.equals(request.text("mobile"))
                        || !store.useSmsCode(user.mobile, request.text("mcode"))) {
                    return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
                }
                amount = vip.getString("discount");
            } else {
                amount = vip.getString("price");
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("order_id", String.valueOf(store.nextOrderId++));
        order.put("uid", user.uid);
        order.put("goods_id", goodsId);
        order.put("itemnum", itemnum);
        order.put("payment_type", paymentType);
        order.put("amount", amount);
        order.put("paid", 0);
        store.orders.put(order.getString("order_id"), order);
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.getString("order_id"));
        data.put("payment_type", paymentType);
        return Reply.ok(data);
    }

    /**
     * The payment parameters of an unpaid order (postdata for 支付宝, weixpaydata for 微信) and its
     * "paid" flag. A bean order is never settled here, so it answers 订单未支付.
     */
    static Reply getOrderInfo(Request request, Store store) {
        Store.Session session = store.session(request);
        if (session == null) {
            return Reply.unauthorized();
        }
        JSONObject order = store.orders.get(request.text("order_id"));
        if (order == null || !order.getString("uid").equals(session.uid)) {
            return Reply.fail(Reply.NOT_FOUND, "订单不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("order_id", order.getString("order_id"));
        data.put("paid", order.getIntValue("paid"));
        if (order.getIntValue("paid") == 0) {
            int paymentType = order.getIntValue("payment_type");
            if (paymentType == 3) {
                return Reply.fail(Reply.BAD_REQUEST, "订单未支付");
            } else if (paymentType == 1) {
                data.put("postdata", encode("out_trade_no=" + order.getString("order_id")
                        + "&total_amount=" + order.getString("amount") + "&subject=" + order.getString("goods_id")));
            } else {
                JSONObject weixpaydata = new JSONObject(true);
                weixpaydata.put("prepayid", order.getString("order_id"));
                weixpaydata.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                weixpaydata.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("weixpaydata", weixpaydata);
            }
        }
        return Reply.ok(data);
    }

    static JSONObject vipPrice(Store store, String goodsId) {
        for (JSONObject price : store.vipPrices) {
            if (price.getString("goods_id").equals(goodsId)) {
                return price;
            }
        }
        return null;
    }

    /** A paid recharge adds itemnum beans; a paid VIP package extends the membership by its duration in days. */
    static void settle(Store store, JSONObject order) {
        Store.User user = store.usersByUid.get(order.getString("uid"));
        if (GOODS_RECHARGE.equals(order.getString("goods_id"))) {
            user.maibeans += order.getIntValue("itemnum");
            return;
        }
        JSONObject vip = vipPrice(store, order.getString("goods_id"));
        if (order.getIntValue("payment_type") == 3) {
            user.maibeans -= vip.getIntValue("discount");
            user.expendBeans += vip.getIntValue("discount");
        }
        long now = System.currentTimeMillis() / 1000;
        long from = user.isVip == 1 && user.vipEndTime > now ? user.vipEndTime : now;
        user.isVip = 1;
        user.vipEndTime = from + vip.getIntValue("duration") * 86400L;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
