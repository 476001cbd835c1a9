/*
 * Stores two listings priced 20 and 60, runs the start screen so the filter rules exist, and opens
 * the car tab's sell list. The test picks 价格最低 on the sort screen and hands its result back, then
 * checks the list request's sort value. It then picks the 10-30万 range on the other-filter screen
 * and checks that price and sort are both set. Finally it expects only the listing priced inside
 * the range to be listed.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.filter.OtherFilterActivity;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car tab's sort and other filters: the screens offer the bundled rules, and the ones picked
 * reach the sell list's request, which then lists only the listings in the picked range.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFilterTest {

    @Test
    public void pickedSortAndFilterReachTheListRequest() throws Exception {
        // The prices 20 and 60 sit on either side of the 10 to 30 range picked later, so exactly
        // one listing should remain.
        BackendServer server = Backend.start();
        server.putSell(sell("SE215", 20));
        server.putSell(sell("SE600", 60));
        // The start lays down the bundled filter database.
        Robolectric.buildActivity(StartActivity.class).setup();
        // The main screen is built after the start screen, so the car tab can read the rules it
        // laid down.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_CAR);
        shadowOf(Looper.getMainLooper()).idle();
        // The sell list is a child page of the car tab, so both fragment managers are searched.
        SellListFragment list = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CarMainFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof SellListFragment) {
                        list = (SellListFragment) page;
                    }
                }
            }
        }
        // Copied into a local that is never reassigned, because the lambdas below need an
        // effectively final variable and list changes inside the loop.
        SellListFragment sellList = list;

        sellList.getView().findViewById(R.id.tv_filter_sort).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        SortFilterActivity sort = Robolectric.buildActivity(SortFilterActivity.class, request).setup().get();
        // Checks the sort screen lists the bundled 价格最高 rule before picking its counterpart.
        assertNotNull(Backend.findRule(sort.findViewById(R.id.recyclerView), "价格最高"));
        Backend.findRule(sort.findViewById(R.id.recyclerView), "价格最低").performClick();
        // The sort choice reaches the list only through the result intent handed back to the main
        // screen.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        // The test expects the request's sort value "3" once 价格最低 is chosen.
        Backend.waitFor(() -> "3".equals(sellList.filterRequest.getSort()));

        sellList.getView().findViewById(R.id.tv_filter_other).performClick();
        request = shadowOf(main).getNextStartedActivity();
        OtherFilterActivity other = Robolectric.buildActivity(OtherFilterActivity.class, request).setup().get();
        // The range has to be picked and then confirmed with tv_commit for the result intent to
        // carry it.
        Backend.findRule(other.findViewById(R.id.recyclerView), "10-30万").performClick();
        other.findViewById(R.id.tv_commit).performClick();
        // Lets ButterKnife's click debouncing (a static flag) re-arm for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        // The sort value is checked again, so applying the price filter must not drop the earlier
        // sort.
        Backend.waitFor(() -> "10-30".equals(sellList.filterRequest.getPrice()) && "3".equals(sellList.filterRequest.getSort()));
        // SE215 at 20 is inside 10-30 and SE600 at 60 is not, so only the first should be shown.
        Backend.waitFor(() -> Backend.hasText(sellList.getView(), "柳工SE215挖掘机") && !Backend.hasText(sellList.getView(), "柳工SE600挖掘机"));
    }

    /**
     * Every listing is active with a current refresh_time, so only the price separates them.
     */
    private static Map<String, Object> sell(String name, int price) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "柳工");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("price", price);
        sell.put("status", 1);
        sell.put("shop_id", "99994");
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }

}
