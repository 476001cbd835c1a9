/*
 * Checks where MainActivity sends the user when it opens with an ad whose skip is "app", and what
 * a web ad page does through its JavaScript interface and its geolocation prompt. logIn starts the
 * server, registers an account and stores its login, and keeps the server in a field so a test can
 * seed posts. opened builds MainActivity with the ad and returns the intent it started. findText
 * and buy are helpers: one finds a view by its text, the other builds one wanted-post row.
 */
package com.garlatro.mmdealer.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.activity.show.WebBridge;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An ad's app action opens the place it names: another dealer's shop (whose wanted posts list
 * under 求购设备) or the VIP page, which a web page also opens through the app's bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {
    /**
     * Set only by logIn. A test that calls Backend.start() directly leaves it unset.
     */
    private BackendServer server;

    private void logIn(String mobile) throws Exception {
        server = Backend.start();
        LoginInfo info = Backend.register(mobile, "pass7").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
    }

    /**
     * The activity acts on the ad during setup, so the first intent it started is the action's
     * destination.
     */
    private static Intent opened(String url) {
        AdvInfoModel ad = new AdvInfoModel();
        ad.setSkip("app");
        ad.setUrl(url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("AdvInfoUtil", ad)).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void shopActionOpensTheShopWithItsWantedPosts() throws Exception {
        logIn("13900070001");
        // A second account supplies the shop being opened, and its uid goes into the action URL as
        // the id parameter.
        String shopId = Backend.register("13900070002", "pass7").getString("uid");
        server.putBuy(buy(shopId, "求购压路机"));
        // This post belongs to a different shop id, so it must not appear in the opened shop's
        // list.
        server.putBuy(buy("10002", "求购平地机"));

        Intent intent = opened("mmdealer://app?action=shop&id=" + shopId);
        assertEquals(ShopPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The intent captured from MainActivity is reused to build the shop screen, so the shop id
        // arrives exactly as MainActivity passed it.
        ShopPreviewActivity shop = Robolectric.buildActivity(ShopPreviewActivity.class, intent).setup().get();
        shop.findViewById(R.id.rb_device).performClick();
        // Idling lets the click's popup menu show before the latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(menu.getContentView(), "求购设备").performClick();

        View root = shop.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(root, "求购压路机"));
        // This check runs after the wait, once the shop's list holds its own post, so the other
        // shop's post is absent from a loaded list rather than from an empty one.
        assertFalse(Backend.hasText(root, "求购平地机"));
    }

    @Test
    public void vipActionAndWebPageOpenTheVipPage() throws Exception {
        logIn("13900070003");
        assertEquals(MineVipActivity.class.getName(), opened("mmdealer://app?action=minevip").getComponent().getClassName());

        AdvWebViewActivity page = Robolectric.buildActivity(AdvWebViewActivity.class,
                new Intent().putExtra("url", "https://h5.example/vip")).setup().get();
        // The bridge is fetched under the name "app" from the page's WebView. gotoVip is then
        // called directly, as page script would call it.
        WebBridge bridge = (WebBridge) shadowOf(page.<android.webkit.WebView>findViewById(R.id.webview_layout)).getJavascriptInterface("app");
        bridge.gotoVip();
        assertEquals(MineVipActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageGetsTheLocationOnlyWhenTheUserAllows() throws Exception {
        Backend.start();
        AdvWebViewActivity page = Robolectric.buildActivity(AdvWebViewActivity.class,
                new Intent().putExtra("url", "https://h5.example/map")).setup().get();
        List<Boolean> answers = new ArrayList<>();
        shadowOf(page.<android.webkit.WebView>findViewById(R.id.webview_layout)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("https://h5.example", (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        // Clicking the negative button and idling delivers the answer, which must be a single
        // false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(false), answers);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given string, or null when no view matches. A parent is tested before its children.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> buy(String shopId, String name) {
        Map<String, Object> buy = new HashMap<>();
        buy.put("cate_name", name);
        buy.put("shop_id", shopId);
        // refresh_time is in seconds: for example, 5,999 ms becomes 5 after integer division.
        buy.put("refresh_time", System.currentTimeMillis() / 1000);
        return buy;
    }
}
