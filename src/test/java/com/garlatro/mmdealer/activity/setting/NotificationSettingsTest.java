/*
 * Checks the message settings screen. It is opened from SettingMainActivity's message entry, and
 * its system switch starts on from the server's values. Turning the switch off must reach the
 * server: the test polls the user's notification settings until system messages read 0 while IM
 * messages still read 1.
 */
package com.garlatro.mmdealer.activity.setting;

import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message settings, opened from the settings screen with the server's switches: turning system
 * messages off is stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void switchingSystemMessagesOffIsStoredOnTheServer() throws Exception {
        Backend.start();
        LoginInfo info = Backend.register("13300000011", "pass11").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);

        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.tv_message_setting).performClick();
        // The click may start the next screen only after some work, so the test waits for the
        // intent without taking it.
        Backend.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        SettingMessageActivity screen = Robolectric.buildActivity(SettingMessageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        SwitchCompat system = screen.findViewById(R.id.sw_system_message);
        // A new user's system messages start switched on.
        assertTrue(system.isChecked());

        system.performClick();
        // Advances the main looper two seconds, so that work the switch posts with a delay also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        // Polls the server's stored settings; the IM switch must stay 1, so that only the system
        // switch changed.
        Backend.waitFor(() -> {
            JSONObject stored = Backend.call("user/getNotificationSettingsItem", params)
                    .getJSONObject("data").getJSONArray("thisList").getJSONObject(0);
            return stored.getIntValue("on_off_system") == 0 && stored.getIntValue("on_off_im") == 1;
        });
    }
}
