package com.garlatro.mmdealer.activity.login;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with an SMS code: a number not yet registered is offered the invitation field, is
 * registered by the login and is then asked to complete its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void newNumberLogsInWithTheTextedCodeAndCompletesItsProfile() throws Exception {
        BackendServer server = Backend.start();
        MessageLoginActivity activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag("MessageLoginFragment");
        View view = form.getView();

        ((EditText) view.findViewById(R.id.et_phone)).setText("13700000003");
        view.findViewById(R.id.tv_send_message).performClick();
        Backend.waitFor(() -> server.smsCode("13700000003") != null
                && view.findViewById(R.id.ll_invitation_code).getVisibility() == View.VISIBLE);

        ((EditText) view.findViewById(R.id.et_message)).setText(server.smsCode("13700000003"));
        view.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(activity::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        assertEquals(InputInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
