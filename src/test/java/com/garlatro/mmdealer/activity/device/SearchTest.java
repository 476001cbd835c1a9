/*
 * Stores two listings from the same brand, searches for one model, and waits for its row. It then
 * checks the other model's row is not shown.
 */
package com.garlatro.mmdealer.activity.device;

import android.view.View;
import android.widget.EditText;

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

/**
 * Search the sell listings by keyword: the result list shows the matching listing and not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordShowsOnlyTheMatchingListing() throws Exception {
        // The two listings differ only in model name, so a match on brand or category alone would
        // show both.
        BackendServer server = Backend.start();
        server.putSell(sell("XE215DA"));
        server.putSell(sell("XE370CA"));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("XE215DA");
        // The search is sent by the tv_search tap, after the keyword has been typed.
        search.findViewById(R.id.tv_search).performClick();
        View root = search.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(root, "徐工XE215DA挖掘机"));
        // This runs once the match has appeared, so the other listing is checked only after the
        // results arrived.
        assertFalse(Backend.hasText(root, "徐工XE370CA挖掘机"));
    }

    /**
     * Each listing is active (status 1) and carries a current refresh_time in seconds.
     */
    private static Map<String, Object> sell(String name) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "徐工");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", "99997");
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
