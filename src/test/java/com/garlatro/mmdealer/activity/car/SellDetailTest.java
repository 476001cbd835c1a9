/*
 * Stores one listing on the test backend, opens its detail screen by id, and waits until the decor
 * view shows the listing's title and its address.
 */
package com.garlatro.mmdealer.activity.car;

import android.content.Intent;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

/**
 * A listing's detail screen loads it from sell/detail and shows its title and address.
 */
@RunWith(RobolectricTestRunner.class)
public class SellDetailTest {

    @Test
    public void detailShowsTheStoredListing() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", "SY75C");
        sell.put("cate_name", "挖掘机");
        sell.put("address", "长沙");
        sell.put("status", 1);
        sell.put("shop_id", "10001");
        // Only the id links the screen to this listing, so the title and address must arrive
        // through the backend's detail response.
        int id = server.putSell(sell);

        NewSellDetailActivity detail = Robolectric.buildActivity(NewSellDetailActivity.class,
                new Intent().putExtra("id", String.valueOf(id))).setup().get();
        // The title is expected as brand, model and category joined by single spaces, for example
        // "三一 SY75C 挖掘机"; both texts must be present in the same check before waitFor returns.
        Backend.waitFor(() -> Backend.hasText(detail.getWindow().getDecorView(), "三一 SY75C 挖掘机")
                && Backend.hasText(detail.getWindow().getDecorView(), "长沙"));
    }
}
