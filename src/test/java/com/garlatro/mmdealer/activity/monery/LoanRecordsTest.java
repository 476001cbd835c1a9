/*
 * Checks that a loan order created straight through the server API shows on MoneryRecordActivity's
 * pages. The row must show the remark, the product name for loan product 1 and the amount with its
 * unit.
 */
package com.garlatro.mmdealer.activity.monery;

import android.view.View;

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
import java.util.Map;

import app.util.LoginUtils;

import static org.junit.Assert.assertTrue;

/**
 * Loan records: a stored application shows as a row of the pending list with its product, amount and remark.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRecordsTest {

    @Test
    public void storedApplicationShowsItsInfo() throws Exception {
        Backend.start();
        JSONObject user = Backend.register("13500000501", "loan-pass");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        info.setMobile("13500000501");
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        Map<String, Object> order = new HashMap<>();
        order.put("uid", info.getUid());
        order.put("token", info.getToken());
        order.put("name", "张三");
        order.put("mobile", "13500000501");
        order.put("amount", "5000");
        order.put("loan_product", 1);
        order.put("remark", "挖掘机首付");
        // The order is created through the API, so only the record screen is under test.
        Backend.call("loan/createOrder", order);

        MoneryRecordActivity activity = Robolectric.buildActivity(MoneryRecordActivity.class).setup().get();
        View pages = activity.findViewById(R.id.viewPagerRecord);
        // Waits for the remark, which is only on the page once the order list has loaded.
        Backend.waitFor(() -> Backend.hasText(pages, "挖掘机首付"));

        // Loan product 1 is displayed as "极速贷申请".
        assertTrue(Backend.hasText(pages, "极速贷申请"));
        // The stored amount "5000" is shown with the "万元" suffix, giving "5000万元".
        assertTrue(Backend.hasText(pages, "5000万元"));
    }
}
