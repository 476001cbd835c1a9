/*
 * Stores one sell listing and one wanted listing on the test backend and selects the car tab in
 * the main screen. The test checks that the tab's pager has two pages, waits for the sell row on
 * the first page, and then switches pages to wait for the wanted row.
 */
package com.garlatro.mmdealer.activity.device;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.device.fragment.CarMainFragment;
import com.garlatro.mmdealer.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car tab: the sell list and the buy (wanted) list show the listings the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTabTest {

    @Test
    public void sellAndBuyListsShowStoredListings() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "卡特");
        sell.put("name", "320D");
        sell.put("cate_name", "挖掘机");
        sell.put("price", "35");
        sell.put("address", "北京");
        sell.put("status", 1);
        sell.put("shop_id", "10001");
        // refresh_time is set in seconds, because System.currentTimeMillis() / 1000 drops the
        // milliseconds.
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        server.putSell(sell);
        Map<String, Object> buy = new HashMap<>();
        buy.put("cate_name", "求购装载机");
        // The wanted listing gives a price range through sprice and eprice, not a single price.
        buy.put("sprice", 10);
        buy.put("eprice", 20);
        buy.put("address", "河北");
        buy.put("shop_id", "10001");
        buy.put("refresh_time", System.currentTimeMillis() / 1000);
        server.putBuy(buy);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_CAR);
        // Idling the main looper lets the tab's fragment transaction run before the fragments are
        // listed.
        shadowOf(Looper.getMainLooper()).idle();
        // If no CarMainFragment is found, tab stays null and the count check below throws.
        CarMainFragment tab = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarMainFragment) {
                tab = (CarMainFragment) fragment;
            }
        }
        assertEquals(2, tab.pagerAdapter.getCount());
        final View root = tab.getView();
        // Sell rows join brand, model and category with no spaces, for example "卡特320D挖掘机".
        Backend.waitFor(() -> Backend.hasText(root, "卡特320D挖掘机"));
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        // After the pager moves to index 1, the wanted list loads and should show its category
        // text.
        Backend.waitFor(() -> Backend.hasText(root, "求购装载机"));
    }
}
