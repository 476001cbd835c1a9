/*
 * Checks that buying a VIP package with WeChat pay leaves an unpaid order and no VIP status. Two
 * prices are seeded, and a logged-in user opens MineVipPayActivity. The test picks the quarterly
 * package by its goods id, chooses WeChat and commits. Without WeChat on the device the app shows
 * a toast instead of paying. The order the server recorded is then checked for user, goods,
 * payment type and paid flag, and chklogin must still report is_vip 0.
 */
package com.garlatro.mmdealer.activity.mine;

import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.vip.MineVipPayActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.VipTypeBean;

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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buy a VIP package with WeChat pay: the chosen package becomes an order that stays unpaid, so the
 * user is no VIP and the screen never tells of success.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @Test
    public void chosenPackageStaysAnUnpaidOrder() throws Exception {
        BackendServer server = Backend.start();
        // Two packages are seeded so that the row has to be chosen by goods id; the quarterly one
        // is the one asserted on the order.
        server.putVipPrice("vip-m-132", "月度会员", 100, 30, "98.00");
        server.putVipPrice("vip-q-132", "季度会员", 300, 90, "298.00");
        LoginInfo info = Backend.register("13200000002", "pass2").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        MineVipPayActivity pay = Robolectric.buildActivity(MineVipPayActivity.class).setup().get();
        ListView packages = pay.findViewById(R.id.vipListView);
        // The adapter is only set once the package list has loaded, so reading rows before this
        // would fail.
        Backend.waitFor(() -> packages.getAdapter() != null);
        // Linear search for the row whose goods id is "vip-q-132"; the loop has no bound of its
        // own and relies on that package being in the list.
        int row = 0;
        while (!"vip-q-132".equals(((VipTypeBean) packages.getAdapter().getItem(row)).getGoods_id())) {
            row++;
        }
        // performItemClick needs a row view, so one is built from the adapter for the chosen
        // position.
        packages.performItemClick(packages.getAdapter().getView(row, null, packages), row, row);
        pay.findViewById(R.id.rb_vippay_wechat).performClick();
        // Runs pending main-looper work so that the payment choice is handled before the commit
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_vippay_commit).performClick();
        // No WeChat on the device: the pay request never leaves the app.
        Backend.waitFor(() -> "微信版本过低，不支持支付".equals(ShadowToast.getTextOfLatestToast()));

        // The order id is read from the app's base parameters, where the commit left it, and
        // looked up on the test server.
        JSONObject order = server.order(String.valueOf(ArgumentMap.getInstance().getBaseParams().get("order_id")));
        assertEquals(info.getUid(), order.getString("uid"));
        assertEquals("vip-q-132", order.getString("goods_id"));
        // Payment type 2 is what the WeChat choice must record.
        assertEquals(2, order.getIntValue("payment_type"));
        // Paid stays 0 because the pay request never left the app.
        assertEquals(0, order.getIntValue("paid"));
        // The pay screen must stay open, since no payment succeeded.
        assertFalse(pay.isFinishing());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        // The server's own login check must still report the user as not a VIP.
        assertEquals(0, Backend.call("common/chklogin", params).getJSONObject("data").getIntValue("is_vip"));
    }
}
