/*
 * Drives StartActivity's splash and checks which screen it starts and with what login state, using
 * a fresh server for each test. runSplash builds the splash, advances the main looper clock by
 * five seconds and returns the intent it started. setUp's version flag decides between
 * MainActivity and GuideActivity as that screen.
 */
package com.garlatro.mmdealer.activity.main;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.home.HomePageFragment;
import com.garlatro.mmdealer.activity.main.guide.GuideActivity;
import com.garlatro.mmdealer.service.InitializeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.AppUtils;
import app.util.LoginUtils;
import app.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: StartActivity's splash counts down to MainActivity, restoring a stored login through
 * common/chklogin on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // With SLASH_FLAG_2 equal to the installed version name, the splash goes to MainActivity.
        // The guide test removes the flag to reach GuideActivity instead.
        SPUtils.getInstance().putString("SLASH_FLAG_2", AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
    }

    /** Runs the splash to its end and returns the screen it starts. */
    private Intent runSplash() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing the looper clock by five seconds runs out the countdown without real waiting.
        // The splash must be finishing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void savedTokenIsRestoredAndMainActivityOpens() throws Exception {
        JSONObject user = Backend.register("13800000001", "secret1");
        // The stored uid and token come from a real registration, so the server accepts them when
        // the splash restores the login.
        SPUtils.getInstance().putString("uid", user.getString("uid"));
        SPUtils.getInstance().putString("token", user.getString("token"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The login is restored while the countdown is still pending, before any time is advanced.
        Backend.waitFor(LoginUtils::isLoggedIn);
        assertEquals("13800000001", MainApp.getInstance().getLoginInfo().getMobile());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // When MainActivity opens from the splash, the home tab must be shown and its fragment
        // must come first.
        assertTrue(main.findViewById(R.id.menu_home).isShown());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomePageFragment);
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void withoutTokenTheAppStartsLoggedOut() throws Exception {
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void firstStartOfAVersionShowsTheGuideOnce() throws Exception {
        SPUtils.getInstance().remove("SLASH_FLAG_2");
        assertEquals(GuideActivity.class.getName(), runSplash().getComponent().getClassName());
        // Only GuideActivity is built between the two splash runs, and afterwards the splash goes
        // to MainActivity. The guide is therefore shown once per version.
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void applicationStartsTheInitializeService() {
        // No activity is built: Robolectric creates the application before each test, and the
        // service it started waits in the started-services queue.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(InitializeService.class.getName(), service.getComponent().getClassName());
    }
}
