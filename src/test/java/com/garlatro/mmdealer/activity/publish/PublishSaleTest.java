/*
 * Tests publishing a sale with five photos. Saved contact and address data is put in preferences,
 * and a device is chosen in SelectDeviceChildActivity, which starts PublishSaleActivity. The form
 * is then filled: brand and model, a production year from the dialog, hours, price and five
 * gallery photos. The photos upload through the object storage, with progress counting one per
 * photo. After publish and its dialog, the stored sale must have the address and five images of
 * status 1. MainActivity's car tab must then list the sale by its title.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.entity.CategoryEntity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.PublishResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.util.LoginUtils;
import app.util.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish a sale: five photos picked in the gallery go up through the OSS SDK to the object
 * storage, whose callback gives each its pic_id; the sale is stored with them and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSaleTest {

    @Test
    public void saleWithFiveUploadedPhotosIsPublishedAndListed() throws Exception {
        Backend.start();
        LoginInfo info = Backend.register("13300000021", "pass21").toJavaObject(LoginInfo.class);
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // the contact and the address the screen stored when they were last picked
        SaleDetailEntity draft = new SaleDetailEntity();
        draft.setLinkman("王经理");
        draft.setAddress("北京 北京市");
        draft.setArea("1");
        draft.setCity("2");
        // The form reads this "SELL_FLAG" object to prefill contact and address, so it must be
        // stored before the form opens.
        SPUtils.getInstance().putObject("SELL_FLAG", draft);

        SelectDeviceChildActivity picker = Robolectric.buildActivity(SelectDeviceChildActivity.class).setup().get();
        // Device 5 is chosen in the picker, and the bottom button starts the sale form with it.
        picker.onDeviceSelected(new DeviceEntity(5, "挖掘机"));
        picker.findViewById(R.id.tv_select_bottom).performClick();
        // The controller is kept so the form can be paused and resumed around the gallery result.
        ActivityController<PublishSaleActivity> controller =
                Robolectric.buildActivity(PublishSaleActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
        PublishSaleActivity form = controller.get();
        // The prefilled address appearing shows the form has read the saved draft.
        Backend.waitFor(() -> "北京 北京市".equals(form.tvSellcarDeviceAddress.getText().toString()));

        // Lets the frame pass, so the next click is not swallowed by the one-click-per-frame rule.
        idleFrame();
        form.findViewById(R.id.tv_sellcar_device_type).performClick();
        // Model "SY75" with brand "三一" and category "挖掘机" makes the title "三一SY75挖掘机" checked at
        // the end.
        CategoryEntity model = new CategoryEntity();
        model.setName("SY75");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("brandEntity", new BrandEntity(3, "三一")).putExtra("categoryEntity", model));
        idleFrame();
        form.findViewById(R.id.tv_sellcar_time_produce).performClick();
        // Accepts the production-time dialog with the value it opens on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        form.edtSellcarUseHour.setText("1200");
        form.edtSellcarMinimumPrice.setText("25");

        // Opens the gallery, whose started intent is answered below with the picked photos.
        form.findViewById(R.id.img_select_img).performClick();
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // Five small files with sizes 2048 to 2052 bytes, so no two photos are byte-identical.
        for (int i = 0; i < 5; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            Files.write(photo.toPath(), new byte[2048 + i]);
            photos.add(new LocalMedia(photo.getPath(), photo.lastModified(), 0, 0));
        }
        // The result is delivered between pause and resume, as when coming back from the gallery
        // activity.
        controller.pause();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_result", photos));
        controller.resume();
        // the photo strip scrolls through all photos, which starts each one's upload
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Progress counts finished uploads, so 5 means every photo got its pic_id.
        Backend.waitFor(() -> form.progressBar1.getProgress() == 5);

        form.findViewById(R.id.btn_sellcar_publish).performClick();
        // Lets the publish click's frame pass before the dialog it shows is used.
        idleFrame();
        // The dialog must be dismissed through this view before the form goes on to the success
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_zhidaole).performClick();
        Backend.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        // The success intent carries the publish reply with the new sell id.
        PublishResponse reply = shadowOf(form).getNextStartedActivity().getParcelableExtra("data");
        JSONObject stored = Backend.call("sell/detail", Collections.singletonMap("sell_id", reply.getSell_id())).getJSONObject("data");
        assertEquals("北京 北京市", stored.getString("address"));
        assertEquals(5, stored.getJSONArray("images").size());
        for (int i = 0; i < 5; i++) {
            // Every stored image must have status 1.
            assertEquals(1, stored.getJSONArray("images").getJSONObject(i).getIntValue("status"));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The car tab lists sales, including the one just published.
        main.selectTab(MainActivity.TAB_CAR);
        View root = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.hasText(root, "三一SY75挖掘机"));
    }

    /** ButterKnife takes one click per frame. */
    private static void idleFrame() {
        // Runs the main looper's pending work so that one frame passes and the next click is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
