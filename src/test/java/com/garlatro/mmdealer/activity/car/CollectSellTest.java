/*
 * Opens a listing's detail screen as a logged-in user and taps the collect control twice. The
 * first tap should check the control and add the listing to the user's favourites on the test
 * backend, and the second should uncheck it and remove it. The login is persisted before the
 * activity is built, so the screen starts with a session.
 */
package com.garlatro.mmdealer.activity.car;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Collect a listing from its detail screen, and collect it again to take it back.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectSellTest {

    @Test
    public void collectTogglesTheFavourite() throws Exception {
        // Each test starts its own backend through Backend.start(), and the listing and user below
        // are created on that instance.
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "徐工");
        sell.put("name", "XE60");
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", "99999");
        // putSell returns the listing's numeric id, and the screen expects it as a string extra
        // under "id".
        String id = String.valueOf(server.putSell(sell));
        // The registration response supplies the uid and token that persistLogin stores for the
        // app to send with the collect request.
        JSONObject user = Backend.register("13400000006", "pass6");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        NewSellDetailActivity detail = Robolectric.buildActivity(NewSellDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        View root = detail.getWindow().getDecorView();
        // The collect control only appears after the detail has loaded, so the test waits for it
        // before looking it up.
        Backend.waitFor(() -> root.findViewById(R.id.ctv_operate_collect) != null);
        CheckedTextView collect = root.findViewById(R.id.ctv_operate_collect);

        collect.performClick();
        // The checked state flips after the backend answers, so the test waits on it rather than
        // asserting straight after the click.
        Backend.waitFor(collect::isChecked);
        // Reads the favourites the server holds for this uid under the "sell" kind, so the check
        // covers what was stored and not only what the screen shows.
        assertTrue(server.favourites(info.getUid(), "sell").contains(id));

        // A second click on a checked control is expected to send the un-collect, and the
        // favourite must then be gone.
        collect.performClick();
        Backend.waitFor(() -> !collect.isChecked());
        assertFalse(server.favourites(info.getUid(), "sell").contains(id));
    }
}
