/*
 * A Robolectric test that runs the app's start flow against a BackendServer. First it fakes what
 * an earlier run left behind: a registered login in SPUtils, a version name under SLASH_FLAG_2,
 * and a cached splash ad, while the server also serves a start ad. StartActivity is then driven
 * second by second on the main looper until it finishes, printing the visible text each second.
 * Finally the activity it started is built and printed, along with the login state.
 */
package com.garlatro.mmdealer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.activity.main.StartActivity;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.util.AppUtils;
import app.util.LoginUtils;
import app.util.SPUtils;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from its launcher with the backend stand-in running,
 * follows the start to the screen it opens and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Backend.start resets the server and the app state shared between tests, so this setup
        // begins from empty preferences.
        BackendServer server = Backend.start();
        System.out.println("backend stand-in: " + server.baseUrl());
        // What an earlier run of the app left: a login, the guide seen, the splash ad it fetched.
        JSONObject user = Backend.register("13800000000", "secret");
        SPUtils.getInstance().putString("uid", user.getString("uid"));
        SPUtils.getInstance().putString("token", user.getString("token"));
        // The key is filled with the current version name, read from the running Application.
        SPUtils.getInstance().putString("SLASH_FLAG_2", AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
        server.setStartAd("新春特惠", "ads/splash.png", "html", "url=" + server.baseUrl() + "/activity");
        AdvInfoModel ad = new AdvInfoModel();
        ad.setTitle("新春特惠");
        ad.setPic("ads/splash.png");
        SPUtils.getInstance().putObject("splash_image_data", ad);
        System.out.println("stored login: uid " + user.getString("uid"));
        // setup() runs the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each step advances the main looper clock by one second, for at most 10 seconds or until
        // the start screen finishes.
        for (int second = 0; second < 10 && !screen.isFinishing(); second++) {
            print(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The next activity is taken from the intent the start screen launched and built with that
        // same intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(type, next).setup().get();
        // waitFor idles the main looper once even though the condition already holds, so the new
        // screen's posted work runs before printing.
        Backend.waitFor(() -> true);
        print(screen);
        System.out.println("logged in: " + LoginUtils.isLoggedIn() + ", mobile " + MainApp.getInstance().getLoginInfo().getMobile());
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("[" + activity.getClass().getSimpleName() + "]" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view is skipped along with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews add nothing, so each " | " separator marks one piece of visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
