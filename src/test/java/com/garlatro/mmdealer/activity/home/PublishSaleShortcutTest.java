/*
 * Registers a user, persists the login before the main screen is built, then clicks the 发布出售
 * shortcut on the home screen through the label's parent view and waits until an activity start is
 * recorded, which must target SelectDeviceActivity.
 */
package com.garlatro.mmdealer.activity.home;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.publish.SelectDeviceActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.LoginUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shortcut 发布出售: once the publish permission is checked, the device picker opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSaleShortcutTest {

    @Test
    public void opensTheDevicePicker() throws Exception {
        Backend.start();
        JSONObject user = Backend.register("13500000061", "pass61");
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), user.toJavaObject(LoginInfo.class));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.findText(home, "发布出售") != null);
        ((View) Backend.findText(home, "发布出售").getParent()).performClick();

        // A one-slot array lets the lambda store the intent it polls for, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // The start is awaited rather than read at once, as it follows the publish permission
        // check.
        Backend.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SelectDeviceActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
