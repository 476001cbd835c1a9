/*
 * A Robolectric test of the real-name form against a BackendServer. It registers and persists a
 * login, fills the name and ID number, and puts a photo in each card slot through the upload
 * sheet's gallery option. Each gallery pick is answered with a generated JPEG. The test then
 * submits, confirms the dialog and waits for the form to finish. Finally it checks the toast and
 * the record the server stored for the user's uid.
 */
package com.garlatro.mmdealer.activity.approve;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.LoadingDialog;
import com.garlatro.mmdealer.view.dialog.UploadImageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name verification: the name, the ID number and the two card photos picked from the gallery
 * are submitted and wait on the server for review.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerificationTest {

    @Test
    public void submittedFormWaitsForReview() throws Exception {
        BackendServer server = Backend.start();
        LoginInfo info = Backend.register("13200000001", "pass1").toJavaObject(LoginInfo.class);
        // The login is stored in the app so the form's requests are made as this user.
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(), info);
        // The write-storage permission is granted to the application before the form is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AutonymActivity form = Robolectric.buildActivity(AutonymActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.edt_autonym_name)).setText("张三");
        ((TextView) form.findViewById(R.id.edt_autonym_idc)).setText("11010519491231002X");
        pickFromGallery(form, R.id.img_autonym_true, "front.jpg");
        pickFromGallery(form, R.id.img_autonym_false, "back.jpg");

        // Tapping send and idling once brings up the confirmation AlertDialog, and its positive
        // button submits.
        form.findViewById(R.id.tv_autonym_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor gives up after 10 seconds if the form has not finished.
        Backend.waitFor(form::isFinishing);

        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject verification = server.verification(info.getUid());
        // The server stores the submission with state 0; the name, the ID number and exactly two
        // pictures must match what was entered.
        assertEquals(0, verification.getIntValue("state"));
        assertEquals("张三", verification.getString("realname"));
        assertEquals("11010519491231002X", verification.getString("idcard"));
        assertEquals(2, verification.getJSONArray("pic").size());
    }

    /** Taps the card slot, chooses the gallery in the sheet and returns a photo as the gallery does. */
    private static void pickFromGallery(AutonymActivity form, int slot, String name) throws Exception {
        // The tap opens the upload sheet, which is found by its class name as the fragment tag.
        form.findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag(UploadImageDialog.class.getName());
        sheet.getDialog().findViewById(R.id.tv_choose_photo).performClick();
        // The intent is captured so the result goes back to the same request the sheet started.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40 x 30 JPEG into the cache directory as the picked photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<LocalMedia> selected = new ArrayList<>();
        selected.add(new LocalMedia(photo.getAbsolutePath(), photo.lastModified(), 0, 0));
        // The chosen media go back as a parcelable list under select_result, with RESULT_OK.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", selected));
        // The photo fills its slot once compressing ends and the loading dialog closes.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }
}
