/*
 * Shows a shop's details taken from the launching intent and lets the user change the icon, name,
 * address, phone, description and invitation code, while the opening time stays read only. Text
 * fields are edited in ShopInfoEditActivity and come back through onActivityResult under request
 * codes 20 to 50. The icon comes from the gallery (code 0) or the camera (code 1) and is then
 * uploaded. The address comes from an AddressPicker whose province and city lists arrive as an
 * EventBus event after StoreService is asked for them. Any accepted result sets hasChanged, which
 * makes onBackPressed post an event before leaving, and EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.gallery.GalleryActivity;
import com.garlatro.mmdealer.activity.gallery.compress.ImageCompressor;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.normal.JoinArea;
import com.garlatro.mmdealer.model.normal.JoinCity;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;
import com.garlatro.mmdealer.view.dialog.ActionSheetDialog;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoCallback;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoUtil;

import app.listener.OnAddressSelectListener;

import app.gallery.media.PictureFileUtils;

import app.callback.ActionCallback;

import app.util.DateUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.picker.AddressPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopInfoSettingActivity extends BaseActivity {

    @BindView(R.id.portraitImageView)
    PortraitImageView portraitImageView;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_address)
    TextView tv_shop_address;
    @BindView(R.id.tv_shop_phone)
    TextView tv_shop_phone;
    @BindView(R.id.tv_shop_time)
    TextView tv_shop_time;
    @BindView(R.id.tv_shop_description)
    TextView tv_shop_description;
    @BindView(R.id.tv_invitation_code)
    TextView tv_invitation_code;
    @BindView(R.id.iv_invitation_code)
    ImageView iv_invitation_code;


    /**
     * Parcelable read from the "data" extra; while it is null, loadShopDetails binds nothing and
     * onClick ignores every tap.
     */
    private ShopDetailsResponse shopDetails;
    /**
     * Set only after an upload succeeds, to the local path that was uploaded and then shown.
     */
    private String shopIconPath;

    /**
     * Filled only by onEvent; setupAreaPicker builds the picker only after both lists are
     * non-null.
     */
    private ArrayList<JoinArea> joinAreas;
    private ArrayList<ArrayList<JoinCity>> joinCities;

    /**
     * Created once, on the first event that brings both lists, and reused after that; while it is
     * null, tapping the address row asks for the lists again instead of opening a picker.
     */
    private AddressPicker areaPicker;
    /**
     * Set by any RESULT_OK result, even before an upload or compression finishes or if it later
     * fails; only onBackPressed reads it.
     */
    private boolean hasChanged;
    /**
     * Absolute path of the file the camera app writes to; it is set in launchCamera and read when
     * request code 1 returns, because the capture result itself is not read for image data.
     */
    private String cameraImagePath;

    /**
     * Both launchers store the details under "data", the key that loadShopDetails reads back.
     */
    public static void startForResult(Fragment fragment, ShopDetailsResponse response, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoSettingActivity.class);
        intent.putExtra("data", response);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, ShopDetailsResponse response) {
        Intent intent = new Intent(context, com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoSettingActivity.class);
        intent.putExtra("data", response);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_info_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before loadShopDetails so that the area lists requested there can
        // reach onEvent.
        EventBus.getDefault().register(this);
        loadShopDetails();
    }

    private void loadShopDetails() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shopDetails = bundle.getParcelable("data");
            if (shopDetails != null) {
                requestJoinAreas();
                bindShopDetails();
            }
        }
    }

    private void requestJoinAreas() {
        // Nothing is returned here; the lists are taken in by onEvent when an event with action
        // 850 arrives, and showAddressPicker sends the same request.
        StoreService.startAction(getApplicationContext(), "com.garlatro.mmdealer.activity.pick.JoinArea");
    }

    /**
     * The map's keys "province" and "city" must match what StoreService puts in. joinCities.get(i)
     * holds the cities of joinAreas.get(i).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusModel eventModel) {
        if (eventModel != null) {
            // Only action 850 replaces the lists; every other event still reaches setupAreaPicker,
            // which rebuilds the picker data only if both lists are already set.
            if (eventModel.getAction() == 850) {
                // Unchecked cast; a missing key leaves the matching field null, so the picker is
                // not built.
                ArrayMap<String, ArrayList> map = (ArrayMap<String, ArrayList>) eventModel.getData();
                joinAreas = map.get("province");
                joinCities = map.get("city");
            }
            setupAreaPicker();
        }
    }

    private void setupAreaPicker() {
        if (joinAreas != null && joinCities != null) {
            if (areaPicker == null) {
                areaPicker = new AddressPicker(mContext);
            }
            areaPicker.setData(joinAreas, joinCities);
            // The listener is replaced each time, so it always reads the current joinAreas and
            // joinCities fields.
            areaPicker.setOnAddressSelectListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelect(int joinAreaIndex, int joinCityIndex, int workScopeIndex) {
                    JoinArea area = joinAreas.get(joinAreaIndex);
                    JoinCity city = joinCities.get(joinAreaIndex).get(joinCityIndex);
                    updateAddress(area, city);
                }
            });
        }
    }

    private void bindShopDetails() {
        if (shopDetails != null) {
            portraitImageView.setImage(shopDetails.getIcon());
            tv_shop_name.setText(shopDetails.getShopname());
            if (!StringUtils.isEmpty(shopDetails.getAddress())) {
                tv_shop_address.setText(shopDetails.getAddress());
            }
            tv_shop_phone.setText(shopDetails.getLinktel());
            // shop_time is in seconds, and multiplying by 1000L in long arithmetic gives
            // milliseconds for DateUtils, e.g. 86400 becomes 86400000.
            long shopTime = shopDetails.getShop_time() * 1000L;
            tv_shop_time.setText(DateUtils.format(shopTime, "yyyy-MM-dd"));
            if (!StringUtils.isEmpty(shopDetails.getDesr())) {
                tv_shop_description.setText(shopDetails.getDesr());
            }
            // A non-empty code hides the arrow image, and editInvitationCode treats that hidden
            // arrow as the sign that the code may no longer be edited.
            if (!StringUtils.isEmpty(shopDetails.getInvitation_code())) {
                tv_invitation_code.setText(shopDetails.getInvitation_code());
                iv_invitation_code.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick({R.id.ll_shop_image, R.id.ll_shop_name, R.id.ll_shop_address, R.id.ll_shop_phone,
            R.id.ll_shop_time, R.id.ll_shop_description, R.id.ll_invitation_code, R.id.btn_title_left
    })
    public void onClick(View v) {
        // With no details, every tap is ignored, including the title-bar back button.
        if (shopDetails == null) return;
        switch (v.getId()) {
            case R.id.ll_shop_image:
                showPhotoActionSheet();
                break;
            case R.id.ll_shop_name:
                editShopName();
                break;
            case R.id.ll_shop_address:
                showAddressPicker();
                break;
            case R.id.ll_shop_phone:
                editPhone();
                break;
            case R.id.ll_shop_time:
                // The opening time is display-only, so this tap just shows a toast.
                ToastUtils.show("开店时间不能更改");
                break;
            case R.id.ll_shop_description:
                editDescription();
                break;
            case R.id.ll_invitation_code:
                editInvitationCode();
                break;
            case R.id.btn_title_left:
                onBackPressed();
                break;
        }
    }

    private void showPhotoActionSheet() {
        new ActionSheetDialog(mContext)
                .build()
                .addSheetItem(getString(R.string.chakantoux), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        String shopId = String.valueOf(shopDetails.getShop_id());
                        if (!StringUtils.isEmpty(shopId)) {
                            UserInfoUtil.getInstance().showShopImage(mContext, shopId);
                        }
                    }
                })
                .addSheetItem(getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // launchCamera runs only from the callback handed to checkSinglePermission
                        // for CAMERA.
                        checkSinglePermission(Manifest.permission.CAMERA, R.string.camera, new ActionCallback() {
                            @Override
                            public void onAction() {
                                launchCamera();
                            }
                        });
                    }
                })
                .addSheetItem(getString(R.string.choose_photo), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage_info, new ActionCallback() {
                            @Override
                            public void onAction() {
                                Intent intent = new Intent(mContext, GalleryActivity.class);
                                intent.putExtra("SELECT_TYPE", 0);
                                intent.putExtra("select_mode", 2);
                                // Request code 0 is handled in onActivityResult, which uploads
                                // only the first selected item.
                                startActivityForResult(intent, 0);
                            }
                        });
                    }
                }).show();
    }

    private void launchCamera() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing happens, which avoids an
        // ActivityNotFoundException.
        if (takeIntent.resolveActivity(getPackageManager()) != null) {
            File imgFile = PictureFileUtils.getCameraImageFile(this, 0);
            // Without a file, nothing is launched and cameraImagePath keeps its previous value.
            if (imgFile != null) {
                cameraImagePath = imgFile.getAbsolutePath();

                // Newer platforms get a FileProvider content URI instead of a file URI
                String authority = getPackageName() + ".fileProvider";
                // The authority must match a FileProvider declared for it, or getUriForFile throws
                // IllegalArgumentException.
                Uri imageUri = Build.VERSION.SDK_INT >= 23 ? FileProvider.getUriForFile(this, authority, imgFile) : Uri.fromFile(imgFile);
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // With EXTRA_OUTPUT set, the image lands in imgFile, which is why the result
                // branch for code 1 reads cameraImagePath rather than the returned intent.
                startActivityForResult(takeIntent, 1);
            }
        }
    }

    private void uploadShopIcon(final String iconPath) {
        // The dialog is stopped in both callbacks; on failure the view keeps the old icon and
        // shopIconPath is unchanged.
        startProgressDialog();
        UserInfoUtil.getInstance().uploadImage(iconPath, new UserInfoCallback() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                shopIconPath = iconPath;
                portraitImageView.setImage(shopIconPath);
            }

            @Override
            public void onFailure() {
                stopProgressDialog();
            }
        });
    }

    private void editShopName() {
        Intent intent = new Intent(mContext, com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("20", "店铺名称");
        bundle.putString("21", "请输入店铺名称");
        // The prefill comes from the text view, so it reflects the last accepted edit.
        bundle.putString("22", tv_shop_name.getText().toString());
        bundle.putString("26", getString(R.string.shop_name_notice));
        bundle.putString("28", "shopname");
        bundle.putInt("27", 1);
        bundle.putInt("23a", 16);
        bundle.putInt("23", 2);
        intent.putExtras(bundle);
        // The edited value returns under the "data" extra and is written into tv_shop_name in
        // onActivityResult.
        startActivityForResult(intent, requestShopName);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    private void showAddressPicker() {
        // If the lists have not arrived yet, this only resends the request, and the user has to
        // tap again after onEvent has built the picker.
        if (areaPicker == null) {
            StoreService.startAction(getApplicationContext(), "com.garlatro.mmdealer.activity.pick.JoinArea");
        } else {
            areaPicker.show();
        }
    }

    private void updateAddress(final JoinArea area, final JoinCity city) {
        if (area == null || city == null) return;
        startProgressDialog();
        // The area and city ids go out as two name/value pairs named "area" and "city"; only on
        // success does the label change, so area name A and city name B display as "A B".
        ArrayList<IdNameModel> saveParams = new ArrayList<>();
        IdNameModel areaIdName = new IdNameModel();
        areaIdName.setName("area");
        areaIdName.setValue(area.getId());
        saveParams.add(areaIdName);
        IdNameModel cityIdName = new IdNameModel();
        cityIdName.setName("city");
        cityIdName.setValue(city.getId());
        saveParams.add(cityIdName);
        UserInfoUtil.getInstance().updateInfo(saveParams, new UserInfoCallback() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                String address = area.getAreaName() + " " + city.getCityName();
                tv_shop_address.setText(address);
            }

            @Override
            public void onFailure() {
                stopProgressDialog();
            }
        });
    }

    private void editPhone() {
        Intent intent = new Intent(mContext, com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("20", "联系电话");
        bundle.putString("21", "请输入联系电话");
        bundle.putString("22", tv_shop_phone.getText().toString());
        bundle.putString("28", "linktel");
        bundle.putInt("23a", 11);
        bundle.putInt("24", 3);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestShopPhone);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    private void editDescription() {
        Intent intent = new Intent(mContext, com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("20", "店铺简介");
        bundle.putString("21", "请输入店铺简介");
        // Unlike name and phone, the prefill comes from shopDetails, which onActivityResult
        // updates for this request so that the next edit starts from the new text.
        bundle.putString("22", shopDetails.getDesr());
        bundle.putString("28", "desr");
        bundle.putInt("27", 1);
        bundle.putInt("23a", 200);
        bundle.putInt("23b", 1);
        bundle.putInt("25", getResources().getDimensionPixelSize(R.dimen.pt166));
        bundle.putInt("29", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestShopDescription);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

    private void editInvitationCode() {
        // A visible arrow means no code is set yet; once a code exists, from the details or from
        // an accepted edit, the row only shows a toast.
        if (iv_invitation_code.getVisibility() != View.VISIBLE) {
            ToastUtils.show("邀请码不能更改");
        } else {
            Intent intent = new Intent(mContext, com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("20", "邀请码");
            bundle.putString("21", "请输入邀请码");
            bundle.putString("22", tv_invitation_code.getText().toString());
            bundle.putString("28", "invitation_code");
            bundle.putInt("23a", 6);
            bundle.putInt("24", 2);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestInvitationCode);
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }

    /**
     * These codes must stay distinct from each other and from 0 and 1, the gallery and camera
     * codes handled in onActivityResult.
     */
    private final int refreshCode = 10;
    private final int requestShopName = 20;
    private final int requestShopPhone = 30;
    private final int requestShopDescription = 40;
    private final int requestInvitationCode = 50;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely; every branch except the camera one dereferences
        // data, and the camera branch relies on cameraImagePath.
        if (resultCode == Activity.RESULT_OK) {
            hasChanged = true;
            String result;
            switch (requestCode) {
                case 0:
                    List<LocalMedia> resultMedia = data.getParcelableArrayListExtra("select_result");
                    if (resultMedia != null && !resultMedia.isEmpty()) {
                        LocalMedia media = resultMedia.get(0);
                        if (media != null) {
                            String imagePath = StringUtils.getMediaPath(media);
                            uploadShopIcon(imagePath);
                        }
                    }
                    break;
                case 1:
                    if (!StringUtils.isEmpty(cameraImagePath)) {
                        // The camera file is compressed first and the compressed path is uploaded;
                        // a compression failure only shows a toast, while hasChanged is already
                        // true.
                        final ImageCompressor compressor = new ImageCompressor(mContext, null);
                        compressor.compress(cameraImagePath, new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(String result) {
                                uploadShopIcon(result);
                            }

                            @Override
                            public void onFailure(String e, String result) {
                                ToastUtils.show("图片压缩失败");
                            }
                        });
                    }
                    break;
                case requestShopName:
                    result = data.getStringExtra("data");
                    tv_shop_name.setText(result);
                    break;
                case requestShopPhone:
                    result = data.getStringExtra("data");
                    tv_shop_phone.setText(result);
                    break;
                case requestShopDescription:
                    String shopDescription = data.getStringExtra("data");
                    Log.i(TAG, "onActivityResult: shopDescription= " + shopDescription);
                    tv_shop_description.setText(shopDescription);
                    shopDetails.setDesr(shopDescription);
                    break;
                case requestInvitationCode:
                    String invitationCode = data.getStringExtra("data");
                    tv_invitation_code.setText(invitationCode);
                    // Hiding the arrow locks the code against further edits in editInvitationCode.
                    iv_invitation_code.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }

        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // Action 1 (the Mine page's shop-info refresh) is posted before the activity finishes,
            // and only when something changed, so listeners refresh only then.
            EventBus.getDefault().post(new EventBusModel(Object.class, 1, null));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate, so events stop reaching this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
