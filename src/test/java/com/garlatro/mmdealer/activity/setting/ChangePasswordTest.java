/*
 * Checks the SMS password change. A logged-in user asks for a code on SettingPasswordActivity. The
 * test reads the code from the server, enters it with the new password twice and commits. Once the
 * screen finishes, login through the API must reject the old password with status 400 and accept
 * the new one with 200.
 */
package com.garlatro.mmdealer.activity.setting;

import android.widget.EditText;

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
import server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Change the password with an SMS code: afterwards only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Logs in the fixed test mobile through the API and returns the reply's status: 200 if
     * accepted, 400 if rejected.
     */
    private static int login(String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", "13300000012");
        params.put("password", password);
        return Backend.call("login/acclogin", params).getIntValue("status");
    }

    @Test
    public void newPasswordReplacesTheOld() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo info = Backend.register("13300000012", "old-pass").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        SettingPasswordActivity screen = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        screen.findViewById(R.id.tv_send_message).performClick();
        // The server records the code per mobile; it stays null until the send request arrives.
        Backend.waitFor(() -> server.smsCode("13300000012") != null);
        ((EditText) screen.findViewById(R.id.et_message)).setText(server.smsCode("13300000012"));
        ((EditText) screen.findViewById(R.id.et_password_new)).setText("new-pass");
        ((EditText) screen.findViewById(R.id.et_password_new2)).setText("new-pass");
        screen.findViewById(R.id.btn_commit).performClick();
        // The screen finishing marks a successful change.
        Backend.waitFor(screen::isFinishing);

        // The old password must now fail.
        assertEquals(400, login("old-pass"));
        assertEquals(200, login("new-pass"));
    }
}
