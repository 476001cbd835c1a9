/*
 * Covers two steps of a first login by SMS against the server from Backend.start(). The first test
 * types an unregistered mobile, asks for a code, reads that code back from the server, logs in and
 * expects the profile screen to be started next. The second starts from a stored login, cancels
 * the camera on the profile screen and expects the profile to be submitted anyway. Each test
 * builds its own server and activity, with no shared setup.
 */
package com.garlatro.mmdealer.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.Backend;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.util.LoginUtils;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with an SMS code: a number not yet registered is offered the invitation field, is
 * registered by the login and is then asked to complete its profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void newNumberLogsInWithTheTextedCodeAndCompletesItsProfile() throws Exception {
        BackendServer server = Backend.start();
        MessageLoginActivity activity = Robolectric.buildActivity(MessageLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The SMS form is found by its fragment tag once the main looper has committed pending
        // transactions.
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag("MessageLoginFragment");
        View view = form.getView();

        ((EditText) view.findViewById(R.id.et_phone)).setText("13700000003");
        view.findViewById(R.id.tv_send_message).performClick();
        // Both conditions are awaited: the code exists on the server once the send request is
        // handled, and the invitation field becomes visible for this unregistered number.
        Backend.waitFor(() -> server.smsCode("13700000003") != null
                && view.findViewById(R.id.ll_invitation_code).getVisibility() == View.VISIBLE);

        ((EditText) view.findViewById(R.id.et_message)).setText(server.smsCode("13700000003"));
        view.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(activity::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        // The login's next screen is read from the intents the finishing activity started, not
        // from a running activity.
        assertEquals(InputInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileIsSavedWithoutAPhotoAfterTheCameraIsCancelled() throws Exception {
        Backend.start();
        LoginUtils.persistLogin(RuntimeEnvironment.getApplication(),
                Backend.register("13700000004", "pass04").toJavaObject(LoginInfo.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a camera app
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Registering a ResolveInfo for the image-capture action gives that intent a matching
        // activity in the package manager, so onTakePhoto can start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // as on a device, the app's external files lie on the external storage
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath());
        InputInformationActivity activity = Robolectric.buildActivity(InputInformationActivity.class).setup().get();

        activity.onTakePhoto();
        // Answering the started capture intent with RESULT_CANCELED and no data is what backing
        // out of the camera produces. The profile must then be saved without a photo.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("老王机械");
        activity.findViewById(R.id.tv_commit).performClick();
        // No assertion follows, so the test passes only if the screen finishes after commit.
        Backend.waitFor(activity::isFinishing);
    }
}
