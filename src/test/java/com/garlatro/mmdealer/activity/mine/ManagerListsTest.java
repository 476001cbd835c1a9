/*
 * Checks that a customer manager's two lists are filtered by manager, and the deal list also by
 * status. Three listings are seeded: two under manager 20077 with statuses 1 and 3, and one under
 * manager 20088 with status 3. The test then opens ManagerInfoActivity for 20077 and follows each
 * entry into TakeDeviceActivity. The agency list must hold both of 20077's listings and not the
 * other manager's. The deal list must hold only 20077's status-3 listing.
 */
package com.garlatro.mmdealer.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.mytake.ManagerInfoActivity;
import com.garlatro.mmdealer.activity.mine.mytake.TakeDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A customer manager's page: 代理设备 lists the listings that manager looks after, 成交设备 those of
 * them that are sold.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerListsTest {

    @Test
    public void agencyAndDealListsFollowTheManager() throws Exception {
        BackendServer server = Backend.start();
        // Status 1 here against status 3 on the next listing is what separates the two lists: the
        // deal list must show SY135C but not this one.
        server.putSell(sell("SY75C", "20077", 1));
        server.putSell(sell("SY135C", "20077", 3));
        // Same status as SY135C but a different manager, so it must be missing from both lists;
        // status alone would not exclude it.
        server.putSell(sell("SY215C", "20088", 3));
        // The "uid" extra picks the manager whose listings both entries show.
        ManagerInfoActivity manager = Robolectric.buildActivity(ManagerInfoActivity.class,
                new Intent().putExtra("uid", "20077").putExtra("name", "王经理")).setup().get();

        View agency = open(manager, R.id.tv_manager_agency);
        // Rows show brand, model name and category joined, so "三一" + "SY75C" + "挖掘机" reads
        // "三一SY75C挖掘机".
        Backend.waitFor(() -> Backend.hasText(agency, "三一SY75C挖掘机") && Backend.hasText(agency, "三一SY135C挖掘机"));
        // Absence is waited for separately, once the list has loaded, so that an empty list cannot
        // pass for a filtered one.
        Backend.waitFor(() -> !Backend.hasText(agency, "三一SY215C挖掘机"));

        // This reuses the same manager screen; the first intent was already taken off the shadow's
        // queue, so this call gets the one started by the deal entry.
        View deals = open(manager, R.id.tv_manager_deal);
        Backend.waitFor(() -> Backend.hasText(deals, "三一SY135C挖掘机"));
        Backend.waitFor(() -> !Backend.hasText(deals, "三一SY75C挖掘机") && !Backend.hasText(deals, "三一SY215C挖掘机"));
    }

    /**
     * Clicks one of the manager screen's entries and builds the TakeDeviceActivity it started,
     * returning that screen's root view for text searches.
     */
    private static View open(Activity manager, int entry) {
        manager.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call of open sees only
        // the intent its own click started.
        Intent intent = shadowOf(manager).getNextStartedActivity();
        return Robolectric.buildActivity(TakeDeviceActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Builds a listing for the test server; only the name, manager and status differ between
     * listings, and the shop is the same for all three.
     */
    private static Map<String, Object> sell(String name, String managerId, int status) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", name);
        sell.put("cate_name", "挖掘机");
        sell.put("status", status);
        sell.put("shop_id", "99993");
        sell.put("manager_id", managerId);
        // Refresh time in whole seconds since the epoch, the same unit the other seeded timestamps
        // use.
        sell.put("refresh_time", System.currentTimeMillis() / 1000);
        return sell;
    }
}
