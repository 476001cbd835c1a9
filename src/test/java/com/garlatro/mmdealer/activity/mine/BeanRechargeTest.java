/*
 * Places a bean recharge for a new stored login through MineBeanRechargeActivity, then reads the
 * order back from the server and confirms the balance through common/chklogin. The order is found
 * by the order_id that the app put into ArgumentMap's base params while submitting.
 */
package com.garlatro.mmdealer.activity.mine;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanRechargeActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge beans with WeChat pay: the amount becomes an unpaid order and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRechargeTest {

    @Test
    public void rechargeStaysAnUnpaidOrder() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo info = Backend.register("13200000003", "pass3").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        MineBeanRechargeActivity recharge = Robolectric.buildActivity(MineBeanRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge_number)).setText("50");
        // Choosing the pay option and idling lets the selection take effect before commit is
        // clicked.
        recharge.findViewById(R.id.rb_pay_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        recharge.findViewById(R.id.tv_commit).performClick();
        // The wait ends on this exact toast text, which appears after the order has been placed.
        Backend.waitFor(() -> "微信版本过低，不支持支付".equals(ShadowToast.getTextOfLatestToast()));

        // order_id is read from the app's shared base params, where the submit left it.
        JSONObject order = server.order(String.valueOf(ArgumentMap.getInstance().getBaseParams().get("order_id")));
        assertEquals("99", order.getString("goods_id"));
        assertEquals(50, order.getIntValue("itemnum"));
        // The order must record goods 99 with an item count of 50, matching the amount typed, and
        // it must stay unpaid.
        assertEquals(0, order.getIntValue("paid"));
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        // A newly registered account holds 0 beans. The balance must still be 0 because the order
        // was never paid.
        assertEquals(0, Backend.call("common/chklogin", params).getJSONObject("data").getIntValue("maibeans"));
    }
}
