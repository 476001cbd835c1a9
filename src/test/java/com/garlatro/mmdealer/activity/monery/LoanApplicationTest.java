/*
 * Tests the loan application form in loans mode. openForm registers and logs in a user, opens
 * MoneryEditActivity with TYPE_LOANS and fills the name. Each test passes its own mobile.
 * openOrders then reads the user's orders of type "0" from the server using the login that
 * openForm stored. One test fills the amount and expects a success dialog and exactly one matching
 * order. The other leaves it empty and expects a toast and no order.
 */
package com.garlatro.mmdealer.activity.monery;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.dialog.SubmitSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply for a loan: a complete form creates an order; a form without the amount is stopped on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanApplicationTest {
    /**
     * Set by openForm and read by openOrders, so openForm must run first in each test.
     */
    private LoginInfo info;

    /**
     * Starts the backend, registers the given mobile and stores it as the logged-in user. It opens
     * the loans form and types the applicant name; the amount is left for the caller.
     */
    private MoneryEditActivity openForm(String mobile) throws Exception {
        Backend.start();
        JSONObject user = Backend.register(mobile, "loan-pass");
        info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        // No mobile field is filled on the form, yet the order must carry this number, so the
        // stored login has to include it.
        info.setMobile(mobile);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // The extra keyed by the activity's class name selects loans mode.
        MoneryEditActivity activity = Robolectric.buildActivity(MoneryEditActivity.class,
                new Intent().putExtra("MoneryEditActivity", MoneryEditActivity.TYPE_LOANS)).setup().get();
        ((EditText) activity.findViewById(R.id.edt_monery_edit_name)).setText("张三");
        return activity;
    }

    /**
     * Lists the logged-in user's orders of type "0" straight from the server.
     */
    private JSONArray openOrders() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        params.put("type", "0");
        return Backend.call("loan/getOrderList", params).getJSONObject("data").getJSONArray("thisList");
    }

    @Test
    public void completeFormCreatesAnOrder() throws Exception {
        // A separate mobile per test keeps each test's user and orders apart.
        MoneryEditActivity activity = openForm("13500000014");
        ((EditText) activity.findViewById(R.id.edit_monery_edit_money)).setText("5000");
        activity.findViewById(R.id.tv_monery_edit_submit).performClick();
        // The success dialog appearing marks the end of the submit round trip.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubmitSuccessDialog);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        JSONArray orders = openOrders();
        // Exactly one order: the single submit must not have created a duplicate.
        assertEquals(1, orders.size());
        assertEquals("张三", orders.getJSONObject(0).getString("name"));
        assertEquals("13500000014", orders.getJSONObject(0).getString("mobile"));
        assertEquals("5000", orders.getJSONObject(0).getString("amount"));
        // Loans mode must send loan product 1.
        assertEquals(1, orders.getJSONObject(0).getIntValue("loan_product"));
    }

    @Test
    public void missingAmountShowsItsMessageAndSendsNothing() throws Exception {
        MoneryEditActivity activity = openForm("13500000015");
        // The amount is left empty, so the form's check must stop the submit.
        activity.findViewById(R.id.tv_monery_edit_submit).performClick();
        // Lets ButterKnife's click debouncing (a static flag) re-arm for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();

        // The form's message for incomplete input.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // The submit button must be enabled again, so that the user can retry.
        assertTrue(activity.findViewById(R.id.tv_monery_edit_submit).isEnabled());
        // The server holds no order, showing that the incomplete form sent nothing.
        assertEquals(0, openOrders().size());
    }
}
