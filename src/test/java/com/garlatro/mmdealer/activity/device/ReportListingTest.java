/*
 * Stores a listing, logs a user in, and opens the report screen for that listing. The test picks
 * the first reason in the list and submits. It waits for a new report on the server and checks the
 * report's listing id, uid and text against the first entry of the jubaoArr array.
 */
package com.garlatro.mmdealer.activity.device;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Report a listing: the reason chosen on the report screen is stored with the listing and the reporter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportListingTest {

    @Test
    public void chosenReasonIsStored() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "柳工");
        sell.put("name", "CLG922");
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", "99998");
        // The report screen gets the listing's id as the string extra "sell_id".
        String id = String.valueOf(server.putSell(sell));
        LoginInfo info = Backend.register("13300000101", "pass101").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        SellAccuseActivity screen = Robolectric.buildActivity(SellAccuseActivity.class,
                new Intent().putExtra("sell_id", id)).setup().get();
        // The expected text is read from the app's own resources, so the check follows the first
        // reason whatever it says.
        String[] reasons = screen.getResources().getStringArray(R.array.jubaoArr);
        ListView list = screen.findViewById(R.id.listView);
        // performItemClick selects position 0 with a view built by the adapter, just as a tap on
        // the first row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Reports already stored before the commit are counted first, so the wait below only ends
        // on a new one.
        int before = server.reports().size();
        screen.findViewById(R.id.tv_commit).performClick();
        Backend.waitFor(() -> server.reports().size() > before);

        List<JSONObject> reports = server.reports();
        // The newest report is the last one in the list.
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals(id, report.getString("sell_id"));
        assertEquals(info.getUid(), report.getString("uid"));
        // The stored content must be the reason text itself.
        assertEquals(reasons[0], report.getString("content"));
    }
}
