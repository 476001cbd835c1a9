/*
 * Collects a shop name and an optional avatar and sends them to the server. The avatar comes from
 * the camera, compressed through ImageCompressor, or from GalleryActivity, and either way it ends
 * up in imagePath. imagePath and the name field together drive the commit button. Submitting first
 * checks the name's length and sensitive words, then calls updateShopInfo or
 * updateShopInfoWithImage depending on whether imagePath is set. finish is overridden so that
 * leaving goes through a confirm dialog unless a successful upload or that dialog has set
 * canFinish.
 */
package com.garlatro.mmdealer.activity.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.GalleryActivity;
import com.garlatro.mmdealer.activity.gallery.compress.ImageCompressor;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.UploadImageDialog;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import api.ApiClient;

import app.callback.ActionCallback;
import app.gallery.media.PictureFileUtils;
import app.util.DialogHelper;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.util.SensitiveWordFilter;

import java.io.File;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UploadImageDialog reports the user's choice back through onTakePhoto, onChoosePhoto and
 * onTakeLookBig.
 */
public class InputInformationActivity extends BaseActivity implements UploadImageDialog.PhotoSourceListener {

    private static final String TAG = "InputInformationActivit";
    @BindView(R.id.iv_avatar)
    PortraitImageView portraitImageView;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    /**
     * Sent as the select_mode extra when GalleryActivity is opened.
     */
    private final int selectMode = 2;
    /**
     * Equals the literal 1 that openCamera and onActivityResult use for the camera request.
     */
    private final int cameraRequestCode = 1;
    /**
     * Holds the compressed camera photo or the gallery path. When non-null it enables commit.
     */
    private String imagePath;
    /**
     * The file the camera writes to; it is set in openCamera before launch and read when the
     * camera result returns.
     */
    private String cameraImagePath;
    private UploadImageDialog imageDialog;
    /**
     * Gate for finish: while false, finish shows the exit confirm instead of closing. It becomes
     * true after a status-200 upload or the dialog's confirm.
     */
    private boolean canFinish;

    @Override protected int getContentView() { return R.layout.login_input_information; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // Each edit re-evaluates the commit button.
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommitButton();
            }
        });
        tv_notice.setText(R.string.shop_name_notice);
        // Opaque grey, the default notice colour; validateName restores the same text and colour.
        tv_notice.setTextColor(0xFF999999);
    }

    /**
     * Enabled if an image is chosen or the name is non-empty. Example: with no image and an empty
     * name it is disabled. Picking a photo enables it even when the name is empty, and submit then
     * stops at the two-character check.
     */
    private void updateCommitButton() {
        if(imagePath != null) {
            tv_commit.setEnabled(true);
        } else if(et_user_name.getText().length() > 0) {
            tv_commit.setEnabled(true);
        } else {
            tv_commit.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // Created once and reused on later taps.
                if (imageDialog == null) {
                    imageDialog = new UploadImageDialog().setListener(this);
                }
                imageDialog.show(getSupportFragmentManager(), imageDialog.getClass().getName());
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    private void submit() {
        if (validateName()) {
            uploadInfo();
        }
    }

    /**
     * Returns true only for a name of at least 2 characters with no sensitive words. When words
     * are found, the field is replaced by the filtered text, the notice turns red and false is
     * returned, so the user must tap commit again to send the filtered name.
     */
    private boolean validateName() {
        String userName = et_user_name.getText().toString();
        boolean result = false;
        if (userName.length() < 2) {
            ToastUtils.showToast("至少输入2个字符");
        } else {
            tv_notice.setText(R.string.shop_name_notice);
            tv_notice.setTextColor(0xFF999999);
            Set<String> sensitiveWords = SensitiveWordFilter.findSensitiveWords(userName);
            if (sensitiveWords.size() != 0) {
                String newName = SensitiveWordFilter.filterSensitiveWords(userName, sensitiveWords);
                et_user_name.setText(newName);
                // setText puts the cursor back at the start, so it is moved to the end of the new
                // text.
                et_user_name.setSelection(et_user_name.getText().length());
                tv_notice.setText(R.string.sensitive_string);
                tv_notice.setTextColor(0xFFFD6363);
                ToastUtils.showToast(getString(R.string.sensitive_find));
            } else {
                result = true;
            }
        }
        return result;
    }

    private void uploadInfo() {

        ArrayMap<String, String> params = ArgumentMap.createMap();
        params.put("shopname", et_user_name.getText().toString());
        String json = JSON.toJSONString(params);

        Call<BaseResponse<Object>> call;
        // Without an image only the JSON is sent. With one, the file is also sent as a multipart
        // part named image under its own file name.
        if (imagePath == null) {
            call = ApiClient.getService().updateShopInfo(json);
        } else {
            File img = new File(imagePath);
            RequestBody rb = RequestBody.create(MultipartBody.FORM, img);
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", img.getName(), rb);
            call = ApiClient.getService().updateShopInfoWithImage(json, body);
        }

        call.enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response1) {
                // Any exception while handling the response is caught and dropped, and the screen
                // stays as it is.
                try {
                    if (SmsUtil.isResponseOk(response1)) {
                        BaseResponse<Object> response = response1.body();
                        String info = response.getInfo();
                        if (response.getStatus() == 200) {
                            ToastUtils.showToast(info);
                            // Set before finish so the override closes at once instead of asking.
                            // Any other status shows the server message in red in the notice.
                            canFinish = true;
                            finish();
                        } else {
                            tv_notice.setText(info);
                            tv_notice.setTextColor(0xFFFD6363);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so imagePath keeps its earlier value.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 1 is the camera. cameraImagePath holds the capture file from openCamera, and
            // imagePath is replaced only when compression returns a non-blank path.
            case 1:
                new ImageCompressor(mContext, null)
                        .compress(cameraImagePath, new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(String compressResult) {
                                if (!StringUtils.isBlank(compressResult)) {
                                    imagePath = compressResult;
                                    if (portraitImageView != null)
                                        portraitImageView.setImage(compressResult);
                                    updateCommitButton();
                                }
                            }

                            @Override
                            public void onFailure(String compressResult, String error) {
                                // A compression failure only shows the error, and imagePath stays
                                // unchanged.
                                ToastUtils.showToast(error);
                            }
                        });
                break;
            // Request 0 is the gallery picker: the first entry of select_result becomes imagePath
            // through getMediaPath.
            case 0:
                List<LocalMedia> media = data.getParcelableArrayListExtra("select_result");
                if (media == null || media.isEmpty()) {
                    return;
                }
                LocalMedia localMedia = media.get(0);
                if (localMedia != null) {
                    imagePath = StringUtils.getMediaPath(localMedia);
                    if (portraitImageView != null) {
                        portraitImageView.setImage(imagePath);
                    }
                    updateCommitButton();
                }
                break;
        }
    }

    /**
     * The confirm action sets canFinish and calls finish again, which now reaches super.finish.
     */
    private void showExitConfirm() {
        DialogHelper.create(mContext).showConfirm("提示", "退出后, 您可在我的页面左上角的\"设置\"中修改您的信息", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int wich) {
                canFinish = true;
                finish();
            }
        });
    }


    /**
     * Until canFinish is true, every finish call shows the confirm dialog and the activity stays
     * open.
     */
    @Override
    public void finish() {
        if (canFinish) {
            super.finish();
        } else {
            showExitConfirm();
        }
    }

    @Override
    public void onTakePhoto() {
        // The callback opens the camera first and then dismisses the dialog.
        checkSinglePermission(Manifest.permission.CAMERA, R.string.camera, new ActionCallback() {
            @Override
            public void onAction() {
                openCamera();
                if (imageDialog != null) {
                    imageDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onChoosePhoto() {
        // Opens GalleryActivity with request code 0, which case 0 of onActivityResult handles.
        checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage_info, new ActionCallback() {
            @Override
            public void onAction() {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("SELECT_TYPE", 0);
                intent.putExtra("select_mode", selectMode);
                startActivityForResult(intent, 0);
                if (imageDialog != null) {
                    imageDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onTakeLookBig() {

    }


    /**
     * Does nothing if no app handles the capture intent or no file can be created. cameraImagePath
     * is set before launching so that onActivityResult knows which file to compress.
     */
    private void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {

            final File file = PictureFileUtils.getCameraImageFile(this, 0);
            if (file == null) {
                return;
            }

            cameraImagePath = file.getAbsolutePath();
            // The authority is the package name plus ".fileProvider"; it must match a FileProvider
            // declared in the manifest.
            String pkgName = getPackageName() + ".fileProvider";

            Uri uri;
            // From API 23 on, a FileProvider content URI is passed; older versions get a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(this, pkgName, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Only when the stored is_login_flag equals "0" is an event for MainActivity posted,
        // before super.onDestroy runs.
        String isLoginFlag = SPUtils.getInstance().getString("is_login_flag");
        if (!StringUtils.isBlank(isLoginFlag) && "0".equals(isLoginFlag)) {
            EventBus.getDefault().post(new EventBusModel(MainActivity.class, 110, ""));
        }

        super.onDestroy();
        // The dialog is dismissed and dropped so this destroyed activity is not held as its
        // listener.
        if(imageDialog != null) {
            imageDialog.dismiss();
            imageDialog = null;
        }
    }
}
