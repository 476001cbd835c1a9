/*
 * Stores four listings for one logged-in user with mixed statuses and opens the device list. The
 * test waits until each of the five tab labels shows its count and the status-1 listings appear.
 * It then opens the third tab and expects only the status-3 listing.
 */
package com.garlatro.mmdealer.activity.device;

import android.view.View;
import android.widget.TextView;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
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

/**
 * My devices: each tab counts and lists the user's listings of its status (1 在售, 2 已下架,
 * 3 已售出, 4 审核中, 5 未通过).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabsTest {

    @Test
    public void eachTabCountsAndListsItsStatus() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo info = Backend.register("13500000064", "pass64").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Two listings with status 1, one with 3 and one with 4 give the counts 2, 0, 1, 1 and 0
        // across the five tabs.
        server.putSell(sell(info.getUid(), "SY16C", 1));
        server.putSell(sell(info.getUid(), "SY26U", 1));
        server.putSell(sell(info.getUid(), "SY35U", 3));
        server.putSell(sell(info.getUid(), "SY55C", 4));

        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        View screen = devices.getWindow().getDecorView();
        // All five labels are checked in one condition, so waitFor keeps going until every count
        // has arrived.
        Backend.waitFor(() -> label(devices, R.id.tvDeviceState1).equals("2 在售")
                && label(devices, R.id.tvDeviceState2).equals("0 已下架")
                && label(devices, R.id.tvDeviceState3).equals("1 已售出")
                && label(devices, R.id.tvDeviceState4).equals("1 审核中")
                && label(devices, R.id.tvDeviceState5).equals("0 未通过"));
        // The first tab opens by default, so both status-1 listings should be listed.
        Backend.waitFor(() -> Backend.hasText(screen, "三一SY16C挖掘机") && Backend.hasText(screen, "三一SY26U挖掘机"));

        devices.findViewById(R.id.tvDeviceState3).performClick();
        // Waiting for SY16C to disappear makes sure the list was replaced and not added to.
        Backend.waitFor(() -> Backend.hasText(screen, "三一SY35U挖掘机") && !Backend.hasText(screen, "三一SY16C挖掘机"));
    }

    /**
     * Returns the tab's whole label, which is the count and name joined by a space.
     */
    private static String label(DeviceListActivity devices, int tab) {
        return ((TextView) devices.findViewById(tab)).getText().toString();
    }

    /**
     * The listing's shop_id is the user's uid, so these listings count as the user's own devices.
     */
    private static Map<String, Object> sell(String shopId, String name, int status) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("status", status);
        sell.put("shop_id", shopId);
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
