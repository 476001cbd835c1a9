/*
 * Seeds a listing owned by another shop id and logs in a new user. It then opens
 * DistributionInputActivity with that listing, read back from the server as a SaleDetailEntity.
 * The first test fills in the price and contact name and commits. Once the form finishes, it
 * checks the OK result and its newSellId, then reads the new row. That row must belong to the
 * user, point back to the source through upper_sell_id, and carry the typed price and name, with
 * the user's login phone as the contact number. The second test checks that a price typed with a
 * trailing point passes the form.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Distribute another shop's listing: the form creates a copy in the user's shop at the user's price and contact.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributeListingTest {

    @Test
    public void formCreatesACopyInTheUsersShop() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "山推");
        sell.put("name", "SE135");
        sell.put("cate_name", "挖掘机");
        sell.put("price", "30");
        sell.put("status", 1);
        sell.put("shop_id", "99996");
        // Owned by another shop id, so the copy's owner can be told apart from the source's.
        int id = server.putSell(sell);
        LoginInfo info = Backend.register("13300000104", "pass104").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        DistributionInputActivity form = Robolectric.buildActivity(DistributionInputActivity.class,
                new Intent().putExtra("entity", server.sell(id).toJavaObject(SaleDetailEntity.class))).setup().get();
        ((EditText) form.findViewById(R.id.et_new_price)).setText("32");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("李经理");
        form.findViewById(R.id.tv_commit).performClick();
        Backend.waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // newSellId comes back as a string and is parsed for the server lookup; for a source id of
        // 5, upper_sell_id is expected as "5".
        String newId = shadowOf(form).getResultIntent().getStringExtra("newSellId");
        JSONObject copy = server.sell(Integer.parseInt(newId));
        assertEquals(info.getUid(), copy.getString("shop_id"));
        assertEquals(String.valueOf(id), copy.getString("upper_sell_id"));
        assertEquals("32", copy.getString("price"));
        assertEquals("李经理", copy.getString("linkman"));
        // No phone was typed, so the contact number comes from the logged-in account.
        assertEquals("13300000104", copy.getString("linktel"));
    }

    @Test
    public void priceEndingInAPointIsAccepted() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("name", "SE135");
        sell.put("status", 1);
        sell.put("shop_id", "99996");
        // A bare row with no brand, category or price, so the form gets no values for those fields
        // from the entity.
        int id = server.putSell(sell);
        LoginInfo info = Backend.register("13300000105", "pass105").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        DistributionInputActivity form = Robolectric.buildActivity(DistributionInputActivity.class,
                new Intent().putExtra("entity", server.sell(id).toJavaObject(SaleDetailEntity.class))).setup().get();
        ((EditText) form.findViewById(R.id.et_new_price)).setText("32.");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("李经理");
        form.findViewById(R.id.tv_commit).performClick();
        Backend.waitFor(form::isFinishing);
        // RESULT_OK means that 32. passed the form's price check and the save went through.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
