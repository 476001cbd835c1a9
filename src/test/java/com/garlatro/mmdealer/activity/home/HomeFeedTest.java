/*
 * Two tests each put one on-sale listing on the test server, open the main screen and wait until
 * its category name shows anywhere in the window. The second then changes the same listing map to
 * category 8, 摊铺机, puts it again, pulls the refresh layout down and waits for the new name, which
 * shows the feed is fetched again rather than kept from the first load.
 */
package com.garlatro.mmdealer.activity.home;

import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * The home tab's feed: the hot categories come from the listings on sale, and pulling the feed down
 * (from its search bar) fetches them again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void hotCategoriesFollowTheListingsOnSale() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("cid", 7);
        sell.put("cate_name", "旋挖钻机");
        sell.put("name", "SR285");
        sell.put("status", 1);
        sell.put("shop_id", "10001");
        server.putSell(sell);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(home, "旋挖钻机"));
    }

    @Test
    public void pullingTheFeedRefreshesIt() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("cid", 7);
        sell.put("cate_name", "旋挖钻机");
        sell.put("status", 1);
        sell.put("shop_id", "10001");
        server.putSell(sell);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(home, "旋挖钻机"));
        // The same map object is reused, so it keeps its status and shop_id.
        sell.put("cid", 8);
        sell.put("cate_name", "摊铺机");
        server.putSell(sell);
        Backend.pullDown(main.findViewById(R.id.refreshLayout));
        // Only the new name's appearance is required; the test does not check that 旋挖钻机 goes away.
        Backend.waitFor(() -> Backend.hasText(home, "摊铺机"));
    }
}
