/*
 * Adds a camera button to the IM extension panel that takes a photo and sends it as an image
 * message to the current conversation. A click records the conversation and checks the camera
 * permission. If the permission is granted, the system capture activity is started with an output
 * file whose path is kept in imagePath. onActivityResult later re-saves that file and sends it. If
 * the permission is denied, a dialog offers to open the app's settings page. Because the
 * conversation fields and imagePath are shared between the click and the later result, each photo
 * goes to the conversation of the most recent click.
 */
package com.garlatro.mmdealer.activity.im.view.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.garlatro.mmdealer.R;

import app.gallery.media.PictureFileUtils;

import app.util.Logger;
import app.util.ImageUtil;
import app.util.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public class CameraPlugin implements IPluginModule {

    private static final String TAG = "CameraPlugin";
    /**
     * Only results carrying this code are handled by onActivityResult.
     */
    private static final int REQUEST_CODE = 10;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Set only once a camera file has been obtained, and read by onActivityResult after the
     * capture returns.
     */
    private String imagePath;


    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.im_extra_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // Stored before the permission check because the send happens later, in onActivityResult,
        // which has no access to the extension.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        HiPermission.create(currentFragment.getContext())
                .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        new AlertDialog.Builder(currentFragment.getContext())
                                .setTitle(R.string.string_title_hint)
                                .setMessage("拍照需要相机权限，请在设置中开启相机权限")
                                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        try {
                                            // Opens this app's details page through a
                                            // "package:<name>" URI. If that fails, the error is
                                            // logged and onClose is called, which is empty here.
                                            Uri packageURI = Uri.parse("package:" + currentFragment.getActivity().getPackageName());
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            currentFragment.getContext().startActivity(intent);
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                            onClose();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        // Nothing starts if no activity can handle the capture intent or no camera
                        // file can be created.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(currentFragment.getActivity().getPackageManager()) != null) {//可以打开相机
                            File cameraFile = PictureFileUtils.getCameraImageFile(currentFragment.getActivity(), 0);
                            if (cameraFile != null) {
                                imagePath = cameraFile.getAbsolutePath();
                                String packageName = currentFragment.getActivity().getPackageName();
                                // FileProvider.getUriForFile throws unless a provider with this
                                // authority, the package name plus ".fileProvider", is registered
                                // and covers the file's directory.
                                String authority = packageName + ".fileProvider";
                                Uri imageUri = Build.VERSION.SDK_INT >= 23 ?
                                        FileProvider.getUriForFile(currentFragment.getActivity(), authority, cameraFile) : Uri.fromFile(cameraFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                // Routes the capture result back to this plugin's
                                // onActivityResult.
                                extension.startActivityForPluginResult(intent, REQUEST_CODE, CameraPlugin.this);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + resultCode + "----" + requestCode);
        // A cancelled capture or a foreign request code sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            sendImage(imagePath);
        }
    }

    /**
     * Returns without sending if the path is blank or ImageUtil.saveBitmap cannot save the photo
     * again at its path.
     */
    private void sendImage(String path) {
        if (StringUtils.isBlank(path))
            return;
        String savePath = ImageUtil.saveBitmap(BitmapFactory.decodeFile(path), path, 100) ? path : null;
        if (StringUtils.isBlank(savePath))
            return;
        ImageMessage imgMsg = ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path));
        Message message = Message.obtain(targetId, conversationType, imgMsg);
        // All callbacks are empty, so the outcome of the send is not observed here.
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onProgress(Message message, int i) {
            }
        });
    }
}
