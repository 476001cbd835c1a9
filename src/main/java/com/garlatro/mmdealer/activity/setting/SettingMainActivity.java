/*
 * Settings screen with the shop portrait, shop-name and password entries, auto-download switch,
 * cache size, about and message-setting entries, and logout. updateUserSection fetches the shop
 * details into shopDetails; portrait changes and shop-name edits do nothing until that fetch
 * succeeds. Gallery choice, camera capture and name editing return through onActivityResult under
 * request codes 0, 1 and 20. Any successful result sets shouldRefresh, which makes onBackPressed
 * post a refresh event. Logout and cache clearing both ask for confirmation first and then clear
 * local state.
 */
package com.garlatro.mmdealer.activity.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.GalleryActivity;
import com.garlatro.mmdealer.activity.gallery.compress.ImageCompressor;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.mine.MineMainFragment;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoCallback;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoEditActivity;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoUtil;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.dialog.UploadImageDialog;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import api.ApiClient;

import app.callback.ActionCallback;

import app.gallery.media.PictureFileUtils;

import app.setting.SettingConfigFactory;

import app.util.AppUtils;
import app.util.CacheFiles;
import app.util.CacheUtils;
import app.util.DialogHelper;
import app.util.LoginUtils;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.ImageUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置主页面
 */
public class SettingMainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_user_setting)
    LinearLayout ll_user_setting;
    @BindView(R.id.ll_user_portrait)
    View ll_user_portrait;
    @BindView(R.id.portrait_image)
    PortraitImageView portraitImageView;
    @BindView(R.id.tv_change_nickname)
    View tv_change_nickname;
    @BindView(R.id.tv_change_password)
    View tv_change_password;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_message_setting)
    View tv_message_setting;
    @BindView(R.id.ll_clear_cache)
    View ll_clear_cache;
    @BindView(R.id.tv_cache_size)TextView tv_cache_size;
    @BindView(R.id.tv_about_us)
    View tv_about_us;
    @BindView(R.id.sw_auto_download)SwitchCompat sw_auto_download;
    /**
     * Absolute path of the file handed to the camera in openCamera; onActivityResult reads it for
     * request code 1.
     */
    private String cameraImagePath;
    /**
     * Built on first use and then reused, so its listener is attached once.
     */
    private UploadImageDialog uploadDialog;
    /**
     * Holds the local path of the last portrait that uploaded successfully, not a server address.
     */
    private String portraitUrl;
    /**
     * Stays null until loadShopDetails succeeds, and is cleared again in onDestroy;
     * changePortrait, editShopName and the shop-name result all skip their work while it is null.
     */
    private ShopDetailsResponse shopDetails; //店铺详情为了获取店铺名称  用于修改
    /**
     * Set by any RESULT_OK result and never reset; read only in onBackPressed.
     */
    private boolean shouldRefresh;
    /**
     * Kept apart from 0 (gallery) and 1 (camera) so onActivityResult can tell the three results
     * apart.
     */
    private final int shopNameRequestCode=20;

    /**
     * Launches this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingMainActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_setting_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_user_portrait.setOnClickListener(this);
        tv_change_nickname.setOnClickListener(this);
        tv_change_password.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        tv_message_setting.setOnClickListener(this);
        // These run after super.onCreate, so the bound views are already set; updateUserSection
        // may start a network request.
        updateUserSection();
        initAutoDownloadSwitch();
        refreshCacheSize();
    }

    private void loadShopDetails() {
        ArrayMap<String,String> param= ArgumentMap.createMap();
        // Copies whatever the map holds under "uid" into "shop_id"; if there is no such entry,
        // ArrayMap.get returns null and shop_id is null.
        param.put("shop_id",param.get("uid"));
        String _param= JSON.toJSONString(param);
        startProgressDialog();
        Call<BaseResponse<ShopDetailsResponse>> call= ApiClient.getService().getShopInfo(_param);
        call.enqueue(new Callback<BaseResponse<ShopDetailsResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ShopDetailsResponse>> call, Response<BaseResponse<ShopDetailsResponse>> response) {
                stopProgressDialog();
                // Data is used only when HTTP succeeded and SmsUtil.isResponseOk accepts the body;
                // otherwise shopDetails keeps its old value.
                if(response.isSuccessful()&& SmsUtil.isResponseOk(response)){
                    shopDetails=response.body().getData();
                    // Null data is replaced by an empty object, so editing becomes possible but
                    // the portrait is left unchanged.
                    if(shopDetails==null){
                        shopDetails=new ShopDetailsResponse();
                    }else{
                        // The view may already be cleared if the response arrives after the screen
                        // has gone.
                        if(portraitImageView!=null){
                            portraitImageView.setImage(shopDetails.getIcon());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShopDetailsResponse>> call, Throwable t) {
                // After a failure shopDetails stays null on first load, so the portrait and
                // shop-name actions remain inactive.
                stopProgressDialog();
            }
        });
    }


    /**
     * When logged out, the user section is GONE and frees its space, while the logout text is only
     * INVISIBLE and keeps its place; shop details are fetched only when logged in.
     */
    private void updateUserSection(){
        boolean isLogin = LoginUtils.isLoggedIn();
        if(isLogin){
            ll_user_setting.setVisibility(View.VISIBLE);
            tv_logout.setVisibility(View.VISIBLE);
            loadShopDetails();
        }else{
            ll_user_setting.setVisibility(View.GONE);
            tv_logout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新缓存大小
     */
    private void refreshCacheSize(){
            // CacheUtils returns the size already formatted as text, which is shown as is.
            String cacheSize= CacheUtils.getCacheSize(mContext);
            tv_cache_size.setText(cacheSize);
    }

    private void initAutoDownloadSwitch(){
        // A stored 0 turns the switch off and 1 turns it on. Any other value, such as an unset
        // setting, turns it on and saves it as enabled, so the next read returns a known state.
        int isAutoDownload= SettingConfigFactory.create().getSettingValue("auto_download");
        if(isAutoDownload==0){
            sw_auto_download.setChecked(false);
        }else if(isAutoDownload==1){
            sw_auto_download.setChecked(true);
        }else{
            sw_auto_download.setChecked(true);
            SettingConfigFactory.create().setSettingEnabled("auto_download",true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable row attached in onCreate leads here; the switch has its own handler
        // below.
        switch (v.getId()){
            case R.id.ll_clear_cache:
                confirmClearCache();
                break;
            case R.id.ll_user_portrait:
                changePortrait();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(mContext,SettingAboutUsActivity.class));
                break;
            case R.id.tv_change_nickname:
                editShopName(); //修改店铺名称
                break;
            case R.id.tv_change_password:
                changePassword();
                break;
            case R.id.tv_logout:
                // Logout runs only when the positive button of the confirm dialog is pressed.
                DialogHelper.create(mContext).showConfirm("确定","确定退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout2();
                    }
                });
                break;
            case R.id.tv_message_setting:
                SettingMessageActivity.launch(mContext);
                break;
        }
    }


    /**
     * Each toggle is saved at once, so the switch position and the stored setting stay in step.
     */
    @OnCheckedChanged(R.id.sw_auto_download)
    public void onCheckedChange(CompoundButton button,boolean isChecked){
        switch (button.getId()){
            case R.id.sw_auto_download:
                SettingConfigFactory.create().setSettingEnabled("auto_download",isChecked);
                break;
        }
    }

    /**
     * Does nothing until shop details have loaded. Any dialog left under the "UploadImageDialog"
     * tag is removed first, so the same tag is not shown twice.
     */
    private void changePortrait() {
        if (shopDetails!= null) {
            Fragment currentDialog = getSupportFragmentManager().findFragmentByTag("UploadImageDialog");
            if (currentDialog != null) {
                getSupportFragmentManager().beginTransaction().remove(currentDialog).commit();
            }
            if (uploadDialog == null) {
                uploadDialog = new UploadImageDialog().enableLookBig();
                uploadDialog.setListener(new UploadImageDialog.PhotoSourceListener() {
                    @Override
                    public void onTakePhoto() {
                        // The dialog closes and the camera opens only once the camera permission
                        // is granted.
                        checkSinglePermission(Manifest.permission.CAMERA, R.string.camera, new ActionCallback() {
                            @Override
                            public void onAction() {
                                uploadDialog.dismiss();
                                openCamera();
                            }
                        });
                    }

                    @Override
                    public void onChoosePhoto() {
                        // The gallery opens under request code 0 only after the storage permission
                        // is granted; its selection comes back as "select_result".
                        checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage_info, new ActionCallback() {
                            @Override
                            public void onAction() {
                                uploadDialog.dismiss();
                                Intent intent = new Intent(mContext, GalleryActivity.class);
                                intent.putExtra("SELECT_TYPE", 0);
                                intent.putExtra("select_mode", 2);
                                startActivityForResult(intent, 0);
                            }
                        });

                    }

                    @Override
                    public void onTakeLookBig() {
                        uploadDialog.dismiss();
                        // Shows the shop's image through UserInfoUtil, using the shop id converted
                        // to text.
                        String shopId= String.valueOf(shopDetails.getShop_id());
                        if(!StringUtils.isBlank(shopId)){
                            UserInfoUtil.getInstance().showShopImage(mContext,shopId);
                        }
                    }
                });
            }
            uploadDialog.show(getSupportFragmentManager(), "UploadImageDialog");
        }
    }

    /**
     * Does nothing if no app can handle image capture or no file can be made. The photo is written
     * straight to cameraImagePath through the "output" extra. Below API 23 a plain file URI is
     * passed; from 23 a FileProvider URI is used, whose authority is the package name plus
     * ".fileProvider" (for package a.b, "a.b.fileProvider").
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            File cameraFile = PictureFileUtils.getCameraImageFile(this, 0);
            if (cameraFile != null) {
                cameraImagePath = cameraFile.getAbsolutePath();
                String AUTHORITY = this.getPackageName() + ".fileProvider";
                Uri imageUri = Build.VERSION.SDK_INT < 23 ? Uri.fromFile(cameraFile) : FileProvider.getUriForFile(this, AUTHORITY, cameraFile);
                openCameraIntent.putExtra("output", imageUri);
                startActivityForResult(openCameraIntent,1);
            }
        }
    }

    /**
     * Opens the edit screen with the current shop name and the notice text under the keys the edit
     * screen reads; the new name returns under "data" with request code 20.
     */
    private void editShopName(){
           if(shopDetails!=null){
               Intent intent = new Intent(mContext, UserInfoEditActivity.class);
               Bundle mBundle = new Bundle();
               mBundle.putString("20","店铺名称");
               mBundle.putString("21","请输入店铺名称");
               mBundle.putString("22",shopDetails.getShopname());
               mBundle.putString("26",getString(R.string.shop_name_notice));
               mBundle.putString("28","shopname");
               mBundle.putInt("27",1);
               mBundle.putInt("23a",16);
               mBundle.putInt("23",2);
               intent.putExtras(mBundle);
               startActivityForResult(intent, shopNameRequestCode);
               // Applied right after starting the activity, so the edit screen slides in from the
               // right.
               overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
           }
    }

    /**
     * The password screen opens only if LoginUtils.requireLogin allows it.
     */
    private void changePassword(){
        if(LoginUtils.requireLogin(mContext)){
            startActivity(new Intent(mContext,SettingPasswordActivity.class));
        }
    }

    /**
     * 退出登录2
     */
    private void logout2(){
        // Local cleanup runs in onResponse, that is for any HTTP reply, because the response
        // status is not checked. Only a network failure leaves the user logged in and shows a
        // toast.
        if(LoginUtils.requireLogin(mContext)){
            ArrayMap<String,String> param=ArgumentMap.createMap();
            String _param= JSON.toJSONString(param);
            Call<BaseResponse<Object>> call=ApiClient.getService().logout(_param);
            call.enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    LoginUtils.clearLogin();
                    CacheUtils.clearCache(mContext);
                    MainApp.getInstance().clearLoginInfo();
                    RongIMClient.getInstance().logout();
                    SPUtils spUtils = SPUtils.getInstance();
                    // Each of these entries is written asynchronously with its own key as the
                    // value; SLASH_FLAG_2 instead stores the current version name.
                    spUtils.putStringAsync("shoppreviewactivity", "shoppreviewactivity");
                    spUtils.putStringAsync("SaleDetailActivity_share", "SaleDetailActivity_share");
                    spUtils.putStringAsync("ShopMainFragment", "ShopMainFragment");
                    spUtils.putStringAsync("PublishSaleActivity", "PublishSaleActivity");
                    spUtils.putStringAsync("SLASH_FLAG_2", AppUtils.getVersionName(SettingMainActivity.this));
                    spUtils.remove("is_login_flag");
                    // Event code 1102 is posted after all local state is cleared, so subscribers
                    // see the logged-out state; the screen then closes.
                    EventBusModel event=new EventBusModel(Object.class,1102,null);
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    ToastUtils.showToast("退出失败，请检查网络后重试");
                }
            });
        }
    }

    private void confirmClearCache(){
        DialogHelper.create(mContext).showConfirm("提示", "确定清空所有缓存信息吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After confirmation, this clears the cache, removes five cached preference
                // entries and deletes the photo directory recursively, then reloads the size label
                // so it reflects the deletion.
                CacheUtils.clearCache(mContext);
                SPUtils.getInstance().remove("SELL_FLAG");
                SPUtils.getInstance().remove("RECYCLE_FLAG");
                SPUtils.getInstance().remove("CACHE_BANNER");
                SPUtils.getInstance().remove("CACHE_HOTCATE");
                SPUtils.getInstance().remove("CACHE_HOTBRAND");
                CacheFiles.deleteRecursively(new File(ImageUtil.getPhotoDir()));
                ToastUtils.showToast("清除成功");
                refreshCacheSize();
            }
        });
    }

    /**
     * Shows progress while UserInfoUtil uploads the file. On success, the local path is stored and
     * shown with a toast, but only while the screen is still open and the view is still bound; on
     * failure the dialog just closes.
     */
    private void uploadPortrait(String path) {
        startProgressDialog();
        UserInfoUtil.getInstance().uploadImage(path, new UserInfoCallback() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                portraitUrl = path;
                if (!isFinishing()) {
                    if (portraitImageView != null) {
                        portraitImageView.setImage(portraitUrl);
                        ToastUtils.showToast("修改成功");
                    }
                }
            }

            @Override
            public void onFailure() {
                stopProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and every one sets shouldRefresh, including request
        // codes not listed below.
        if (resultCode == RESULT_OK) {
            shouldRefresh = true;
            switch (requestCode) {
                case 0: //图库
                    // Only the first selected item is used; an empty or missing list uploads
                    // nothing.
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("select_result");
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia != null) {
                            String photoPath = StringUtils.getMediaPath(localMedia);
                            uploadPortrait(photoPath);
                        }
                    }
                    break;
                case 1:
                    if (!StringUtils.isBlank(cameraImagePath)) {
                        // The camera photo is compressed before upload. If compression fails, a
                        // message is shown and the portrait is left unchanged.
                        new ImageCompressor(mContext, null).compress(cameraImagePath, new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(String compressPath) {
                                uploadPortrait(compressPath);
                            }

                            @Override
                            public void onFailure(String originalPath, String err) {
                                ToastUtils.showToast("图片压缩失败");
                            }
                        });
                    }
                    break;
                // Updates the local copy only, so the next name edit starts from the new name;
                // nothing is sent from here.
                case shopNameRequestCode: //更改店铺名称
                    if(shopDetails!=null){
                        String shopName=data.getStringExtra("data");
                        shopDetails.setShopname(shopName);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The refresh event is posted only on this path; leaving through finish() elsewhere, such
        // as logout, does not post it.
        if(shouldRefresh){
            EventBusModel event=new EventBusModel(Object.class,MineMainFragment.Companion.getEVENTBUS_ACTION_REFRESH_SHOP_INFO(),null);
            EventBus.getDefault().post(event);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes any later use of shopDetails in this instance see null and
        // skip its work.
        shopDetails=null;
    }
}
