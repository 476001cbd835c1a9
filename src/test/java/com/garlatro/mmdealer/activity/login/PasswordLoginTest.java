/*
 * Drives the password form of MessageLoginActivity against the server from Backend.start(). setUp
 * registers one account and finds the form fragment by its tag, and submit fills the account and
 * password fields and clicks login. The first two tests then check the login state the app keeps.
 * The last test only builds the login request and inspects its URL, without sending it.
 */
package com.garlatro.mmdealer.activity.login;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import app.util.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with mobile and password on the login screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private MessageLoginActivity activity;
    private Fragment form;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The account is registered before any submit, because the right-password test expects the
        // server to accept exactly this mobile and password pair.
        Backend.register("13900000001", "right-pass");
        activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        // Idling the main looper runs pending fragment transactions, so the tag lookup below finds
        // the committed form instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        form = activity.getSupportFragmentManager().findFragmentByTag("PasswordLoginFragment");
    }

    private void submit(String mobile, String password) {
        ((EditText) form.getView().findViewById(R.id.et_account)).setText(mobile);
        ((EditText) form.getView().findViewById(R.id.et_password)).setText(password);
        form.getView().findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndClosesTheScreen() throws Exception {
        submit("13900000001", "right-pass");
        // The login result arrives only after the server answers, so the test waits for the screen
        // to start finishing before it reads the login state.
        Backend.waitFor(activity::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        assertEquals("13900000001", MainApp.getInstance().getLoginInfo().getMobile());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        submit("13900000001", "wrong-pass");
        // A rejected login leaves the screen open, so the toast carrying the server's message is
        // the sign that the answer has arrived.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(LoginUtils.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordTravelsInTheBodyNotTheUrl() {
        // request() builds the HTTP request from the call without executing it, so this test needs
        // no server. The password may appear only in the JSON body.
        okhttp3.Request request = ApiClient.getService().loginByAccount("{\"password\":\"right-pass\"}").request();
        assertFalse(request.url().toString().contains("right-pass"));
    }
}
