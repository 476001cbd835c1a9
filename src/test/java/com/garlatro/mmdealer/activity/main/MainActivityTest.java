/*
 * Exercises MainActivity against a fresh server from setUp. The tests cover which tab an intent's
 * key_flag selects, where the help link and a start ad lead, what a lost-session event does, and
 * how a popup ad or a newer login elsewhere shows up. shownTab idles the main looper so fragment
 * transactions are committed, then returns the first visible fragment, or null when none is
 * visible. Tests that need a logged-in user store a login with LoginUtils.persistLogin before
 * building the activity.
 */
package com.garlatro.mmdealer.activity.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.activity.home.HomePageFragment;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.mine.MineMainFragment;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity hosts the tabs and acts on what the start, other screens and the backend send it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can seed server data such as the popup ad.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /**
     * Fragments are checked in the fragment manager's order. Without the idle, a newly selected
     * tab may not be visible yet.
     */
    private Fragment shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void keyFlagSelectsMineAndHomeTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("key_flag", 30)).setup();
        // A key_flag of 30 must show MineMainFragment.
        assertTrue(shownTab(controller.get()) instanceof MineMainFragment);
        // newIntent delivers a second intent to the same activity. A key_flag of 50 must switch to
        // the home tab without rebuilding the activity.
        controller.newIntent(new Intent().putExtra("key_flag", 50));
        assertTrue(shownTab(controller.get()) instanceof HomePageFragment);
    }

    @Test
    public void helpCenterOpensTheProductionPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_flag", 30)).setup().get();
        shownTab(main).getView().findViewById(com.garlatro.mmdealer.R.id.tvMenuHelp).performClick();
        String url = shadowOf(main).getNextStartedActivity().getStringExtra("url");
        // The URL is passed as the assertion message, so a failure shows which page was opened.
        assertFalse(url, url.contains("/testadmin/"));
    }

    @Test
    public void recreatingKeepsOneFragmentPerTab() throws Exception {
        LoginInfo info = Backend.register("13800000003", "secret3").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("key_flag", 30)).setup();
        // After recreate, the fragment manager restores its fragments, and the activity must reuse
        // them instead of adding one more per tab.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int homes = 0;
        int mines = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // If a restored HomePageFragment and a new one both existed, homes would reach 2 and
            // the assertion below would fail.
            homes += fragment instanceof HomePageFragment ? 1 : 0;
            mines += fragment instanceof MineMainFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        assertEquals(1, mines);
    }

    @Test
    public void adBroughtByTheStartOpensItsPage() {
        AdvInfoModel ad = new AdvInfoModel();
        ad.setSkip("html");
        ad.setUrl("https://h5.example/activity");
        // With skip "html", the ad's URL must be handed to AdvWebViewActivity as its url extra.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("AdvInfoUtil", ad)).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.example/activity", opened.getStringExtra("url"));
    }

    @Test
    public void lostSessionLogsOutAndAsksForLogin() {
        LoginInfo info = new LoginInfo();
        info.setUid("1");
        info.setToken("t");
        // This login exists only on the device. Its uid and token are never registered with the
        // server.
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event is addressed to MainActivity with code 752. The assertions follow without
        // idling, so the logout and the login screen's start happen during post.
        EventBus.getDefault().post(new EventBusModel(MainActivity.class, 752, null));
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals(MessageLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupAdIsShownFromTheBackend() throws Exception {
        server.setPopAd("开工大吉", "ads/pop.png", "html", "url=https://h5.example/pop");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AdDialogFragment") != null);
        } finally {
            // The finally block clears the popup ad even when the wait fails, so it does not stay
            // set on this server.
            server.clearPopAd();
        }
    }

    @Test
    public void loginOnAnotherDeviceAsksToLogInAgain() throws Exception {
        JSONObject user = Backend.register("13800000002", "secret2");
        LoginInfo info = new LoginInfo();
        info.setUid(user.getString("uid"));
        info.setToken(user.getString("token"));
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Order matters here: the stored session first records its login time, then a password
        // login for the same account follows. The session the app holds is then no longer the
        // newest.
        Backend.call("common/updateuserlogintime", tokenOf(info));
        Thread.sleep(5);
        Map<String, Object> other = new HashMap<>();
        other.put("mobile", "13800000002");
        other.put("password", "secret2");
        Backend.call("login/acclogin", other);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Any alert dialog counts as the prompt to log in again.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
    }

    /**
     * Builds the uid and token parameters that authenticate a call as this login.
     */
    private static Map<String, Object> tokenOf(LoginInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.getUid());
        params.put("token", info.getToken());
        return params;
    }
}
