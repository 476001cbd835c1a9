/*
 * Checks logout from SettingMainActivity. After the logout click and the dialog's positive button,
 * the screen must finish. The app must no longer be logged in, and the server must no longer
 * accept the old uid and token in chklogin.
 */
package com.garlatro.mmdealer.activity.setting;

import android.content.DialogInterface;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * Log out from the settings screen: after confirming, the login is gone here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutClearsTheLogin() throws Exception {
        Backend.start();
        LoginInfo info = Backend.register("13300000013", "pass13").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        // Only the confirm button logs out; the click alone just opens the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(settings::isFinishing);

        // The local login must be cleared.
        assertFalse(LoginUtils.isLoggedIn());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        // Any status other than 200 counts as the token no longer being valid.
        assertNotEquals(200, Backend.call("common/chklogin", params).getIntValue("status"));
    }
}
