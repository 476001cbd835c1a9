/*
 * Seeds two brands into the local brand table and one sell listing per brand on the test server,
 * opens the main screen on its car tab and waits until both listings show. It then clicks the
 * brand filter, builds the filter screen from the intent the main screen started, picks 柳工 and
 * hands the filter's result back to the main screen with receiveResult, because Robolectric
 * records started activities but does not deliver their results by itself. The final wait needs
 * both that 柳工's row stays and that 山推's row is gone.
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
import com.garlatro.mmdealer.dao.help.BrandOpenHelper;
import com.garlatro.mmdealer.entity.BrandEntity;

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
 * Filter the car tab's sell list by brand: the brand screen opens with its letter index, and the
 * brand picked there leaves only that brand's listings in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterByBrandTest {

    @Test
    public void pickedBrandNarrowsTheSellList() throws Exception {
        BackendServer server = Backend.start();
        Robolectric.buildActivity(StartActivity.class).setup();
        ArrayList<BrandEntity> brands = new ArrayList<>();
        brands.add(brand(951, "柳工", "L"));
        brands.add(brand(952, "山推", "S"));
        // Brand ids 951 and 952 are reused as the brand_id of the matching listing below, so each
        // listing lines up with one seeded brand.
        new BrandOpenHelper(RuntimeEnvironment.getApplication()).insert(brands);
        server.putSell(sell(951, "柳工", "CLG922E"));
        server.putSell(sell(952, "山推", "SE215"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_CAR);
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the last CarMainFragment among the added fragments; if none is found, tab stays
        // null and getView throws.
        Fragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CarMainFragment) {
                tab = fragment;
            }
        }
        View root = tab.getView();
        // A row's text joins brand, model and category, e.g. 柳工 + CLG922E + 挖掘机 gives
        // 柳工CLG922E挖掘机.
        Backend.waitFor(() -> Backend.hasText(root, "柳工CLG922E挖掘机") && Backend.hasText(root, "山推SE215挖掘机"));

        root.findViewById(R.id.tv_filter_brand).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        BrandFilterActivity filter = Robolectric.buildActivity(BrandFilterActivity.class, request).setup().get();
        Backend.findRule(filter.findViewById(R.id.recyclerView), "柳工").performClick();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        Backend.waitFor(() -> Backend.hasText(root, "柳工CLG922E挖掘机") && !Backend.hasText(root, "山推SE215挖掘机"));
    }

    private static BrandEntity brand(int id, String name, String keyword) {
        BrandEntity brand = new BrandEntity(id, name);
        brand.setKeyword(keyword);
        return brand;
    }

    private static Map<String, Object> sell(int brandId, String brand, String name) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_id", brandId);
        sell.put("brand_name", brand);
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", "99994");
        // refresh_time is in whole seconds: milliseconds divided by 1000.
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
