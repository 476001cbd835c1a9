package com.garlatro.mmdealer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.oss.ObjectManager;
import app.util.SPUtils;
import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one backend stand-in for the run, the app pointed at it, and helpers that call it
 * as the app does and wait for its replies on the main looper.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in once, empties it, and clears the app state that outlives one test's Application. */
    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            // As on a device: Retrofit then delivers Call callbacks on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            server = BackendServer.start(0);
            System.setProperty("mmdealer.baseUrl", server.baseUrl());
            System.setProperty("mmdealer.ossMediaBaseUrl", server.baseUrl() + "/oss/");
            // an IP endpoint: the OSS SDK then names objects path style, /<bucket>/<key>
            System.setProperty("mmdealer.ossEndpoint", server.baseUrl());
        }
        server.reset();
        // ButterKnife's click guard is static: a test that ends between a click and the next frame
        // would leave it shut for the tests after it.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SPUtils.getInstance().clear();
        // The upload manager keeps the user it was made for until the sale form that made it is
        // destroyed, which a test may leave open.
        ObjectManager.getInstance().release();
        ArgumentMap.getInstance().clearAllParms();
        ActivityStack.getActivities().clear();
        return server;
    }

    /** POSTs path?jsondata=params and returns the reply envelope. */
    public static JSONObject call(String path, Map<String, ?> params) throws IOException {
        String query = URLEncoder.encode(JSON.toJSONString(params), "UTF-8");
        URL url = new URL(server.apiBaseUrl() + path + "?jsondata=" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(out.toString("UTF-8"));
        }
    }

    /** Registers a user through the app's own endpoints and returns its LoginInfo JSON. */
    public static JSONObject register(String mobile, String password) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("key", 1);
        call("common/sendmcode", params);
        params.put("mcode", server.smsCode(mobile));
        params.put("password", password);
        return call("regist/toregist", params).getJSONObject("data");
    }

    /** Whether a TextView under view shows text. */
    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags a finger 400 px down from near the top of view, as a pull to refresh. */
    public static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 60, 30 + i * 40, 0));
        }
    }

    /** The TextView under view that shows text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under view that shows the filter rule named name, or null. */
    public static View findRule(View view, String name) {
        if (view.getTag() instanceof FilterRule && name.equals(((FilterRule) view.getTag()).getName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRule(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until condition holds: replies come back from OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        // One frame first, even when the condition already holds: ButterKnife's click guard
        // opens again only then.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
