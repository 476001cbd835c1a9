package com.garlatro.mmdealer.activity.mine.mytake;

import android.content.Intent;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A manager's 成交设备: the list asks for the sold listings, so a sold device shows and one on sale
 * does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerSoldDevicesTest {

    @Test
    public void dealListShowsTheSoldDevices() throws Exception {
        BackendServer server = Backend.start();
        String managerId = Backend.register("13900070011", "pass7").getString("uid");
        server.putSell(sell(managerId, "ZL50GN", 3));
        server.putSell(sell(managerId, "LW500KN", 1));

        ManagerInfoActivity manager = Robolectric.buildActivity(ManagerInfoActivity.class,
                new Intent().putExtra("uid", managerId)).setup().get();
        manager.findViewById(R.id.tv_manager_deal).performClick();
        TakeDeviceActivity list = Robolectric.buildActivity(TakeDeviceActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();

        View root = list.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(root, "柳工ZL50GN装载机"));
        assertFalse(Backend.hasText(root, "柳工LW500KN装载机"));
    }

    private static Map<String, Object> sell(String managerId, String name, int status) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "柳工");
        sell.put("name", name);
        sell.put("cate_name", "装载机");
        sell.put("status", status);
        sell.put("shop_id", "99993");
        sell.put("manager_id", managerId);
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
