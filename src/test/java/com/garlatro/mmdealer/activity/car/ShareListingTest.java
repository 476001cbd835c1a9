/*
 * Sets up a listing and a logged-in user, opens the listing's detail screen, taps share, and then
 * picks WeChat in the share dialog. On the test device WeChat is not installed, so the test
 * expects a toast saying so and the dialog closed.
 */
package com.garlatro.mmdealer.activity.car;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share a listing to WeChat from its detail screen: without WeChat on the device nothing is sent
 * and the user is told to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListingTest {

    @Test
    public void sharingWithoutWeChatTellsTheUserToInstallIt() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "三一");
        sell.put("name", "SY75");
        sell.put("cate_name", "挖掘机");
        sell.put("status", 1);
        sell.put("shop_id", "99999");
        String id = String.valueOf(server.putSell(sell));
        // The register response is mapped straight onto LoginInfo here instead of copying uid and
        // token by hand.
        LoginInfo info = Backend.register("13200000004", "pass4").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Grants storage write to the application before the screen is built, so sharing is not
        // held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        NewSellDetailActivity detail = Robolectric.buildActivity(NewSellDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        View root = detail.getWindow().getDecorView();
        // The share control is looked up only once it exists in the loaded detail view.
        Backend.waitFor(() -> root.findViewById(R.id.tv_operate_share) != null);
        root.findViewById(R.id.tv_operate_share).performClick();
        // ButterKnife takes the next tap (in this run's later tests too) only after a frame.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently created dialog, so the share dialog must be
        // the last one opened before this line.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());

        // A tap on the WeChat option with no WeChat client present should only raise the toast,
        // and no share is sent.
        share.findViewById(R.id.tv_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The dialog is expected to close even though nothing was shared.
        assertFalse(share.isShowing());
    }
}
