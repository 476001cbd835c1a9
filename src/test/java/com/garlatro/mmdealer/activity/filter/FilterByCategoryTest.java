/*
 * Seeds two categories into the local device table and one sell listing per category on the test
 * server, opens the car tab of the main screen and waits until both listings show. Clicking the
 * category filter starts the filter screen; the test builds it from that recorded intent, picks
 * 压路机, and passes the filter's result back to the main screen with receiveResult, since
 * Robolectric only records the start. The list must then keep the 压路机 row and drop the 推土机 row.
 */
package com.garlatro.mmdealer.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.device.fragment.CarMainFragment;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.main.StartActivity;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.entity.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Filter the car tab's sell list by category: the category picked on the filter screen leaves
 * only that category's listings in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterByCategoryTest {

    @Test
    public void pickedCategoryNarrowsTheSellList() throws Exception {
        BackendServer server = Backend.start();
        // The start lays down the bundled dictionary database; the categories go in as its sync puts them.
        Robolectric.buildActivity(StartActivity.class).setup();
        ArrayList<DeviceEntity> categories = new ArrayList<>();
        // Category ids 901 and 902 are reused as the cid of each listing, tying every listing to
        // one seeded category.
        categories.add(new DeviceEntity(901, "压路机"));
        categories.add(new DeviceEntity(902, "推土机"));
        new DeviceOpenHelper(RuntimeEnvironment.getApplication()).insert(categories);
        server.putSell(sell(901, "压路机", "XS263J"));
        server.putSell(sell(902, "推土机", "SD16"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_CAR);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        // Takes the last CarMainFragment among the added fragments; with none, tab is null and
        // getView below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarMainFragment) {
                tab = fragment;
            }
        }
        View root = tab.getView();
        // Every listing carries brand 徐工 from sell(), so rows differ only by model and category,
        // e.g. 徐工 + XS263J + 压路机.
        Backend.waitFor(() -> Backend.hasText(root, "徐工XS263J压路机") && Backend.hasText(root, "徐工SD16推土机"));

        root.findViewById(R.id.tv_filter_type).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        DeviceFilterActivity filter = Robolectric.buildActivity(DeviceFilterActivity.class, request).setup().get();
        Backend.findRule(filter.findViewById(R.id.recyclerView), "压路机").performClick();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        Backend.waitFor(() -> Backend.hasText(root, "徐工XS263J压路机") && !Backend.hasText(root, "徐工SD16推土机"));
    }

    private static Map<String, Object> sell(int cid, String category, String name) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "徐工");
        sell.put("name", name);
        sell.put("cid", cid);
        sell.put("cate_name", category);
        sell.put("status", 1);
        sell.put("shop_id", "99995");
        // Seconds since the epoch, so the listing counts as refreshed now.
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
