/*
 * Seeds the logged-in user's shop with two listings last refreshed five hours ago, one of them
 * given an upper_sell_id, and opens ShopBatchActivity in batch-refresh mode. Both listings must
 * first show in the default list. The device popup then switches the screen to the fragment tagged
 * distribution, where only the copy may appear. Select-all and commit must then raise the copy's
 * refresh_time on the server while the own listing keeps the old value, so the commit covers only
 * the list on screen.
 */
package com.garlatro.mmdealer.activity.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.shop.batch.ShopBatchActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Batch refresh of the shop's 分销设备: that list holds only the listings distributed from
 * another shop's, and the selected ones are refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchRefreshTest {

    @Test
    public void refreshesTheSelectedDistributedListings() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo info = Backend.register("13500000062", "pass62").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // In seconds, because refresh_time is compared with it in seconds below: now minus 18000.
        // The same value is the baseline for both final checks.
        long old = System.currentTimeMillis() / 1000 - 5 * 3600;
        int own = server.putSell(sell(info.getUid(), "SY60C", null, old));
        int copy = server.putSell(sell(info.getUid(), "XE60DA", "7", old));

        ShopBatchActivity batch = Robolectric.buildActivity(ShopBatchActivity.class,
                new Intent().putExtra("type", ShopBatchActivity.TYPE_BATCH_REFRESH)).setup().get();
        View screen = batch.getWindow().getDecorView();
        // A title is brand, name and category run together, as 三一 + SY60C + 挖掘机. Both titles must
        // load here, so the own listing's later absence comes from the switch and not from a slow
        // load.
        Backend.waitFor(() -> Backend.hasText(screen, "三一SY60C挖掘机") && Backend.hasText(screen, "徐工XE60DA挖掘机"));

        batch.findViewById(R.id.rb_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets the click's work run, so the popup exists when its content is read.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Backend.findText(menu, "分销设备").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View distributed = batch.getSupportFragmentManager().findFragmentByTag("distribution").getView();
        Backend.waitFor(() -> Backend.hasText(distributed, "徐工XE60DA挖掘机"));
        assertFalse(Backend.hasText(distributed, "三一SY60C挖掘机"));

        ((CheckBox) batch.findViewById(R.id.cb_all)).setChecked(true);
        batch.findViewById(R.id.tv_commit).performClick();
        Backend.waitFor(() -> server.sell(copy).getLongValue("refresh_time") > old);
        // This is read only after the copy has changed, so the own row had the same chance to be
        // refreshed.
        assertEquals(old, server.sell(own).getLongValue("refresh_time"));
    }

    /**
     * A null upperSellId gives an own listing of brand 三一; any other value gives a copy of brand
     * 徐工, which keeps the two titles apart.
     */
    private static Map<String, Object> sell(String shopId, String name, String upperSellId, long refreshTime) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", upperSellId == null ? "三一" : "徐工");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", shopId);
        sell.put("upper_sell_id", upperSellId);
        sell.put("refresh_time", refreshTime);
        return sell;
    }
}
