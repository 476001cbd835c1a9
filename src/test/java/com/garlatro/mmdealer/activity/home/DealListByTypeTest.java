/*
 * Seeds the top-level type 起重机 (940) locally and a server cate dictionary in which 汽车吊 (941) and
 * 履带吊 (942) have parent 940, plus three listings, one of them under the unrelated type 901. The
 * deal screen is opened for type 940 and must list the two sub-type listings, newest refresh
 * first, and never the 901 one. The test then clicks the sort filter, builds the sort screen from
 * the recorded intent, picks 价格最低 and returns its result to the deal screen, after which the
 * cheaper listing must come first.
 */
package com.garlatro.mmdealer.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.filter.SortFilterActivity;
import com.garlatro.mmdealer.activity.main.StartActivity;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.entity.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The deal list of a top-level machine type lists the listings filed under its sub-types, and a
 * sort picked on the sort filter reorders it.
 */
@RunWith(RobolectricTestRunner.class)
public class DealListByTypeTest {

    @Test
    public void topLevelTypeListsItsSubTypesInTheSortPicked() throws Exception {
        BackendServer server = Backend.start();
        Robolectric.buildActivity(StartActivity.class).setup();
        ArrayList<DeviceEntity> types = new ArrayList<>();
        types.add(new DeviceEntity(940, "起重机"));
        new DeviceOpenHelper(RuntimeEnvironment.getApplication()).insert(types);
        // parentid 0 marks 940 as top level; 941 and 942 point at 940, so they are its sub-types.
        List<Map<String, Object>> rows = Arrays.asList(type(940, 0, "起重机"), type(941, 940, "汽车吊"), type(942, 940, "履带吊"));
        server.putDictionary("cate", rows);
        server.putSell(sell(941, "汽车吊", "QY25K", "40", 1));
        server.putSell(sell(942, "履带吊", "QUY50", "30", 2));
        server.putSell(sell(901, "压路机", "XS263J", "20", 3));

        Activity deals = Robolectric.buildActivity(SearchCarDealActivity.class, new Intent()
                .putExtra("name", "起重机").putExtra("id", "940").putExtra("type", 1)).setup().get();
        RecyclerView list = deals.findViewById(R.id.sellRecyclerView);
        // QY25K was refreshed 1 hour ago and QUY50 2 hours ago, so the first order, newest refresh
        // on top, puts QY25K at 0 and QUY50 at 1.
        Backend.waitFor(() -> position(list, "徐工QY25K汽车吊") == 0 && position(list, "徐工QUY50履带吊") == 1);
        Backend.waitFor(() -> position(list, "徐工XS263J压路机") < 0);

        deals.findViewById(R.id.tv_filter_sort).performClick();
        Intent request = shadowOf(deals).getNextStartedActivity();
        SortFilterActivity sort = Robolectric.buildActivity(SortFilterActivity.class, request).setup().get();
        Backend.findRule(sort.findViewById(R.id.recyclerView), "价格最低").performClick();
        shadowOf(deals).receiveResult(request, Activity.RESULT_OK, shadowOf(sort).getResultIntent());

        // After 价格最低, QUY50 at price 30 comes before QY25K at 40, reversing the refresh order.
        Backend.waitFor(() -> position(list, "徐工QUY50履带吊") == 0 && position(list, "徐工QY25K汽车吊") == 1);
    }

    /** The row of list that shows text, or -1. */
    private static int position(RecyclerView list, String text) {
        // Only attached child views are scanned, so a row scrolled out of the list reads as -1;
        // the index returned is the adapter position, not the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.hasText(list.getChildAt(i), text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    private static Map<String, Object> type(int id, int parentId, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("id", id);
        row.put("parentid", parentId);
        row.put("name", name);
        return row;
    }

    private static Map<String, Object> sell(int cid, String type, String name, String price, int hoursAgo) {
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "徐工");
        sell.put("name", name);
        sell.put("cid", cid);
        sell.put("cate_name", type);
        sell.put("price", price);
        sell.put("status", 1);
        sell.put("shop_id", "99994");
        // Each hour back subtracts 3600 seconds, e.g. hoursAgo 2 gives now minus 7200.
        sell.put("refresh_time", System.currentTimeMillis() / 1000 - hoursAgo * 3600);
        return sell;
    }
}
