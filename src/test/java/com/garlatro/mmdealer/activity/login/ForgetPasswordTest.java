/*
 * Registers a user, opens the forgot-password screen and fills its first fragment with the phone
 * number, the code the test server recorded for it, and a new password. After commit the screen
 * must finish, the app must hold a login for that phone, the new password must log in through
 * login/acclogin with status 200, and the IM client's current user must become the logged-in uid.
 */
package com.garlatro.mmdealer.activity.login;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import io.rong.imkit.RongIM;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten password: a new one is set with the texted code, which logs the user in and connects
 * the chat with the user's IM token.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void resetByTextedCodeLogsIn() throws Exception {
        BackendServer server = Backend.start();
        Backend.register("13300000014", "forgotten");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().getFragments().get(0).getView();

        ((EditText) view.findViewById(R.id.et_phone)).setText("13300000014");
        view.findViewById(R.id.tv_send_message).performClick();
        // Clicking send makes the server store a code for the number; polling smsCode waits for
        // it.
        Backend.waitFor(() -> server.smsCode("13300000014") != null);
        ((EditText) view.findViewById(R.id.et_message)).setText(server.smsCode("13300000014"));
        ((EditText) view.findViewById(R.id.et_password)).setText("remembered");
        view.findViewById(R.id.btn_commit).performClick();
        // A finishing activity marks that the reset went through.
        Backend.waitFor(activity::isFinishing);

        assertTrue(LoginUtils.isLoggedIn());
        assertEquals("13300000014", MainApp.getInstance().getLoginInfo().getMobile());
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13300000014");
        params.put("password", "remembered");
        assertEquals(200, Backend.call("login/acclogin", params).getIntValue("status"));
        String uid = MainApp.getInstance().getLoginInfo().getUid();
        // Waited for rather than asserted, as the IM connection follows the login.
        Backend.waitFor(() -> uid.equals(RongIM.getInstance().getCurrentUserId()));
    }
}
