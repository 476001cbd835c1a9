/*
 * Tests sharing a listing as images. The first test stores two pictures in the object storage and
 * seeds a listing whose image list names three, one of them not stored. It opens the listing's
 * detail screen, goes through share and export and builds ImageShareActivity from the started
 * intent. Only the two stored pictures must be offered. The second test opens the share screen for
 * a listing with no images and expects the "至少选择1张图片" toast on commit.
 */
package com.garlatro.mmdealer.activity.share;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share a listing as images (生成图片) from its detail screen: the image share screen offers the
 * listing's pictures that are stored in the object storage.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareListingImagesTest {

    @Test
    public void storedPicturesAreOfferedForSharing() throws Exception {
        BackendServer server = Backend.start();
        // Two pictures are stored; the listing also names "lost.jpg", which is not, so two of the
        // three should be offered.
        server.putObject("sell/99998/front.jpg", new byte[512]);
        server.putObject("sell/99998/side.jpg", new byte[512]);
        Map<String, Object> sell = new HashMap<>();
        sell.put("brand_name", "柳工");
        sell.put("name", "CLG856");
        sell.put("cate_name", "装载机");
        sell.put("status", 1);
        sell.put("shop_id", "99998");
        sell.put("image_list", Arrays.asList("sell/99998/front.jpg", "sell/99998/side.jpg", "sell/99998/lost.jpg"));
        String id = String.valueOf(server.putSell(sell));
        LoginInfo info = Backend.register("13200000022", "pass22").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // Write permission is granted up front, since the share path may ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        NewSellDetailActivity detail = Robolectric.buildActivity(NewSellDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        View root = detail.getWindow().getDecorView();
        // The share view only exists once the detail has loaded.
        Backend.waitFor(() -> root.findViewById(R.id.tv_operate_share) != null);
        root.findViewById(R.id.tv_operate_share).performClick();
        // Lets the share click's dialog appear before its export view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_export).performClick();

        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), share.getComponent().getClassName());
        ImageShareActivity screen = Robolectric.buildActivity(ImageShareActivity.class, share).setup().get();
        // Two items: the picture missing from storage is left out.
        assertEquals(2, screen.recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void commitWithoutImagesAsksForOne() throws Exception {
        BackendServer server = Backend.start();
        Map<String, Object> sell = new HashMap<>();
        sell.put("name", "CLG856");
        sell.put("status", 1);
        // A listing with only a name and status, so it has no pictures.
        int id = server.putSell(sell);
        ImageShareActivity screen = Robolectric.buildActivity(ImageShareActivity.class,
                new Intent().putExtra("entity", server.sell(id).toJavaObject(SaleDetailEntity.class))).setup().get();
        screen.findViewById(R.id.tv_commit).performClick();
        // Commit with nothing selected must stop with this message.
        assertEquals("至少选择1张图片", ShadowToast.getTextOfLatestToast());
    }
}
