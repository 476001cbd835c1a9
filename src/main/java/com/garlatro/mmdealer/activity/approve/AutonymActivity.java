/*
 * Collects a real name, an ID number and front and back card images, then uploads them as
 * multipart parts together with baseParams as JSON. Tapping a card image records which slot is
 * active in isTrueSelected and opens UploadImageDialog. The dialog's callbacks start the camera
 * (request 1) or the gallery (request 0) after a permission check. The result is compressed and
 * stored by showCardImage into imgPathTrue or imgPathFalse. Send validates the input, builds
 * partList, asks for confirmation and then calls submitAutonym; a status 200 reply refreshes the
 * login info, stores it and finishes. The image paths, the camera path and the slot flag go into
 * the saved instance state, so a result that arrives after the activity is recreated fills the
 * right slot.
 */
package com.garlatro.mmdealer.activity.approve;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.gallery.GalleryActivity;
import com.garlatro.mmdealer.activity.gallery.compress.ImageCompressor;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.luban.CompressListener;
import com.garlatro.mmdealer.activity.gallery.luban.LubanCompressor;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.activity.show.ShowImageActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.UploadImageDialog;

import app.gallery.media.PictureFileUtils;

import app.callback.ActionCallback;

import api.ApiClient;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.CacheFiles;
import app.util.GlideImageLoader;
import app.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AutonymActivity extends BaseActivity
    implements UploadImageDialog.PhotoSourceListener {
    private static final String TAG = "AutonymActivity";
    @BindView(R.id.img_autonym_true)
    ImageView imgAutonymTrue;
    @BindView(R.id.img_autonym_false)
    ImageView imgAutonymFalse;
    @BindView(R.id.edt_autonym_name)
    TextView edtAutonymName;
    @BindView(R.id.edt_autonym_idc)
    TextView edtAutonymIdc;
    @BindView(R.id.tv_autonym_send)
    TextView tvAutonymSend;
    @BindView(R.id.tv_autonym_explain)
    TextView tvAutonymExplain;
    /**
     * imgPathTrue is sent as front_img and imgPathFalse as back_img. Each holds the compressed
     * file path, or the original path if compression failed.
     */
    private String imgPathTrue;
    private String imgPathFalse;
    /**
     * The file the camera writes into. It is kept here because the camera result is read from this
     * path, not from the result intent.
     */
    private String photoPath;
    private UploadImageDialog uploadImageDialog;
    /**
     * Rebuilt on each send, so parts from an earlier attempt never reach the upload.
     */
    private ArrayList<MultipartBody.Part> partList;
    private ArrayMap<String, Object> baseParams;
    private ImageCompressor compressor;
    /**
     * Chooses which slot the next picked image fills. It is read only when the result arrives, so
     * it must not change between launching the picker and getting the result.
     */
    private boolean isTrueSelected;
    private CommViewModel commViewModel;
    private AppRoveViewModel appRoveViewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AutonymActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AutonymActivity.class), requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_autonym;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
         appRoveViewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);
        // baseParams, partList and the cache directory are set up only when login info exists. The
        // send branch fetches baseParams again if it is still null.
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        if (loginInfo != null) {
            baseParams = ArgumentMap.getInstance().getBaseParams();
            partList = new ArrayList<>();
            CacheFiles.ensureDefaultDir();
        }

    }

    @OnClick({R.id.img_autonym_true, R.id.img_autonym_false, R.id.tv_autonym_send, R.id.tv_autonym_explain,R.id.tv_rule})
    public void onClick(View view) {
        int id = view.getId();
        String realName;
        String idc;
        switch (id) {
            case R.id.img_autonym_true:
                isTrueSelected = true;
                // One dialog instance is created and then reused for both slots. The slot is told
                // apart only by isTrueSelected, which is set just before showing.
                if (uploadImageDialog == null) {
                    uploadImageDialog =
                            new UploadImageDialog().enableLookBig().setListener(AutonymActivity.this);
                }
                uploadImageDialog.show(getSupportFragmentManager(), uploadImageDialog.getClass().getName());
                break;
            case R.id.img_autonym_false:
                isTrueSelected = false;
                if (uploadImageDialog == null) {
                    uploadImageDialog = new UploadImageDialog().enableLookBig().setListener(this);
                }
                uploadImageDialog.show(getSupportFragmentManager(), uploadImageDialog.getClass().getName());
                break;
            case R.id.tv_autonym_send:

                realName = edtAutonymName.getText().toString();
                idc = edtAutonymIdc.getText().toString();
                // The checks run in order and stop at the first failure with its toast. For
                // example, a blank name with no images shows only the name message. The name must
                // also pass isAlphabeticOrChinese.
                if (StringUtils.isBlank(realName)) {
                    ToastUtils.showToast(getString(R.string.qtxxm));
                    return;
                } else if(!StringUtils.isAlphabeticOrChinese(realName)){
                    ToastUtils.showToast(getString(R.string.zfcgscw));
                    return;
                }else if (StringUtils.isBlank(idc)) {
                    ToastUtils.showToast(getString(R.string.sfzhm));
                    return;
                } else if (StringUtils.isBlank(imgPathTrue)) {
                    ToastUtils.showToast(getString(R.string.qxzsfzzm));
                    return;
                } else if (StringUtils.isBlank(imgPathFalse)) {
                    ToastUtils.showToast(getString(R.string.qxzsfzfm));
                    return;
                }
                partList = new ArrayList<>();
                // Always true here, because the validation above returns when either path is
                // blank; the same holds for the back image check below.
                if (!StringUtils.isBlank(imgPathTrue)) {

                    File file = new File(imgPathTrue);

                    // MultipartBody.FORM is the multipart/form-data media type, used here as the
                    // content type of the file part.
                    RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("front_img", file.getName(), requestFile);
                    partList.add(body);
                }

                if (!StringUtils.isBlank(imgPathFalse)) {

                    File file = new File(imgPathFalse);

                    RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("back_img", file.getName(), requestFile);
                    partList.add(body);
                }
                // Null when onCreate found no login info.
                if (baseParams == null) {
                    baseParams = ArgumentMap.getInstance().getBaseParams();
                }
                // These two keys are removed again in onDestroy.
                baseParams.put("realname", realName);
                baseParams.put("idcard", idc);
                // Nothing is sent until the positive button is pressed. Cancelling keeps the parts
                // already added to partList until send is pressed again.
                new AlertDialog.Builder(this).setTitle("确认提交")
                        .setMessage("提交后信息无法修改，确认是否提交")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitAutonym();
                            }
                        })
                        .show();
                break;
            case R.id.tv_autonym_explain:
                AutonymExplainActvity.launch(this);
                break;
            case R.id.tv_rule:
                AdvWebViewActivity.start(mContext,getString(R.string.smrzxy), ServerConfig.realNameH5Url);
                break;
        }
    }

    /**
     * The fields, baseParams as JSON and the two image parts, go up in a single uploadImages call.
     * The progress dialog opened here is closed in the observer.
     */
    private void submitAutonym() {
        startProgressDialog();
        if(appRoveViewModel==null){
            appRoveViewModel = new AppRoveViewModel(ApiClient.getService());
        }
        String json = JSON.toJSONString(baseParams);
       appRoveViewModel.uploadImages(json, partList)
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onSubmitResult((BaseResponse) o);
                    }

                    public void onSubmitResult(@Nullable BaseResponse response) {
                        stopProgressDialog();
                        if (response != null) {
                            // Status 200 refreshes the login info, which finishes the screen once
                            // new info arrives. Status 401 opens the login screen. The response's
                            // info text is shown for every non-null reply, including these two.
                            switch (response.getStatus()) {
                                case 200:
                                    refreshLoginInfo();
                                    break;
                                case 401:
                                    MessageLoginActivity.start(mContext);
                                    break;
                            }
                            ToastUtils.showToast(response.getInfo());
                        }
                    }
                });
    }

    @Override
    public void onTakePhoto() {
        checkSinglePermission(Manifest.permission.CAMERA, R.string.camera,
                new ActionCallback() {
                    @Override
                    public void onAction() {
                        launchCamera();
                        if (uploadImageDialog != null) {
                            uploadImageDialog.dismiss();
                        }
                    }
                });
    }

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture, or without a target file, nothing starts and
        // nothing is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imgFile = PictureFileUtils.getCameraImageFile(this, 0);
            if (imgFile != null) {
                photoPath = imgFile.getAbsolutePath();
                Uri uri;
                String pkName = getPackageName() + ".fileProvider";
                // From Android M up, a FileProvider URI is used with the authority package name +
                // ".fileProvider", which must match the provider declared in the manifest. Older
                // versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(this, pkName, imgFile);
                } else {
                    uri = Uri.fromFile(imgFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                // Request code 1 matches the camera branch in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onChoosePhoto() {
        checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                com.garlatro.mmdealer.R.string.permission_storage_info, new ActionCallback() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        // Compression in the gallery is turned off because this screen compresses
                        // the chosen file itself in compressAndUpload. Request code 0 matches the
                        // gallery branch.
                        intent.putExtra("SELECT_TYPE", 0);
                        intent.putExtra("select_mode", 2);
                        intent.putExtra("COMPRESS_ENABLE", false);
                        startActivityForResult(intent, 0);

                        if (uploadImageDialog != null) {
                            uploadImageDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onTakeLookBig() {
        // Previews the image of the slot whose tap opened the dialog. An empty slot shows a toast
        // instead.
        String url = isTrueSelected ? imgPathTrue : imgPathFalse;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("请先上传图片");
        } else {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(url);
            ShowImageActivity.start(this, urls);
            if (uploadImageDialog != null) {
                uploadImageDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick leaves both slots
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<LocalMedia> localMedias = data.getParcelableArrayListExtra("select_result");
                    if (localMedias != null && !localMedias.isEmpty()) {
                        // Only the first selected item is used.
                        LocalMedia media = localMedias.get(0);
                        if (media != null) {
                            String path = StringUtils.getMediaPath(media);
                            compressAndUpload(path);
                        }
                    }
                    break;
                case 1:
                    // Reads photoPath, which survives recreation through the saved instance state.
                    compressAndUpload(photoPath);
                    break;
            }
        }
    }

    /**
     * An empty path shows a toast and stores nothing. Otherwise, success stores the compressed
     * file's path, and an error stores the original path after a toast. The progress dialog spans
     * the compression in both cases.
     */
    private void compressAndUpload(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("图片异常,请重新拍摄");
        } else {
            LubanCompressor.with(mContext)
                    .load(path)
                    .setCompressListener(new CompressListener() {
                        @Override
                        public void onCompressStart() {
                            startProgressDialog();
                        }

                        @Override
                        public void onCompressSuccess(File file) {
                            stopProgressDialog();
                            showCardImage(file.getAbsolutePath());
                        }

                        @Override
                        public void onCompressError(Throwable e) {
                            stopProgressDialog();
                            ToastUtils.showToast("压缩失败,上传原图");
                            showCardImage(path);
                        }
                    })
                    .launch();
        }
    }

    /**
     * A blank path is ignored. The path is stored in the slot chosen by isTrueSelected and shown
     * with rounded corners, with that slot's card drawable as placeholder.
     */
    public void showCardImage(String path) {
        if (!StringUtils.isBlank(path)) {
            if (isTrueSelected) {
                imgPathTrue = path;
                GlideImageLoader.getInstance()
                        .loadRounded(this, imgAutonymTrue, imgPathTrue, R.mipmap.img_card_true);
            } else {
                imgPathFalse = path;
                GlideImageLoader.getInstance()
                        .loadRounded(this, imgAutonymFalse, imgPathFalse, R.mipmap.img_card_false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the image bitmaps, the upload parts and the dialog, and removes the realname
        // and idcard keys put into baseParams on send.
        super.onDestroy();
        if (imgAutonymFalse != null) {
            ImageUtil.recycleImageViewBitmap(imgAutonymFalse);
        }
        if (imgAutonymTrue != null) {
            ImageUtil.recycleImageViewBitmap(imgAutonymTrue);
        }
        if (partList != null) {
            partList.clear();
            partList = null;
        }
        if (uploadImageDialog != null) {
            uploadImageDialog.dismiss();
            uploadImageDialog = null;
        }
        if (baseParams != null) {
            baseParams.remove("realname");
            baseParams.remove("idcard");
        }
    }

    private void refreshLoginInfo() {
        // This local map shadows the baseParams field, so the refresh sends a fresh map from
        // ArgumentMap.createMap rather than the one holding realname and idcard.
        ArrayMap<String, String> baseParams = ArgumentMap.createMap();
        String parameters = JSON.toJSONString(baseParams);
        if (commViewModel == null) {
            commViewModel = new CommViewModel(ApiClient.getService());
        }
        commViewModel.checkLogin(this, parameters)
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onLoginRefreshed((LoginInfo) o);
                    }

                    public void onLoginRefreshed(@Nullable LoginInfo loginInfo) {
                        // A null reply leaves the screen open and the stored login info unchanged.
                        if (loginInfo != null) {
                            MainApp.getInstance().setLoginInfo(loginInfo);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);
        outState.putString("imgPathTrue", imgPathTrue);
        outState.putString("imgPathFalse", imgPathFalse);
        outState.putString("photoPath", photoPath);
        // The boolean is stored as 1 or 0; for example, a front-slot selection saves 1.
        outState.putInt("isSelect", isTrueSelected ? 1 : 0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState: ");
        super.onRestoreInstanceState(savedInstanceState);
        imgPathTrue = savedInstanceState.getString("imgPathTrue");
        imgPathFalse = savedInstanceState.getString("imgPathFalse");
        photoPath = savedInstanceState.getString("photoPath");
        // A missing key reads as 0, so the flag falls back to the back slot.
        isTrueSelected = savedInstanceState.getInt("isSelect") == 1;
    }
}
