/*
 * Shows a car dealer's approval details fetched from the server, beneath a header built from the
 * logged-in user's info. onCreate reads an optional shop id and icon URL from the launching
 * intent, starts the request in loadData, then fills the header in setData. The server answer
 * later reaches showDealerInfo through a LiveData observer, which fills or hides each detail row.
 * shopId is the state these steps share: -1 means none was passed, so the request falls back to
 * the user's uid and the tips text stays hidden.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.entity.ApproveInfoEntity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.sale.ImageViewPageAdapter;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import app.util.DateUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;

public class CarDealerInfoActivity extends BaseActivity {
    private static final String TAG = "CarDealerInfoActivity";

    @BindView(R.id.tv_approve_info_ctime)
    TextView             tvAutonymCtime;
    @BindView(R.id.tv_approve_info_lable)
    TextView             tvInfoLable;
    @BindView(R.id.img_card_positive)
    PortraitImageView    portraitImageView;
    @BindView(R.id.tv_cardealer_data222)
    TextView             tvCardealerData2;
    @BindView(R.id.tv_cardealer_firmname)
    TextView             tvCardealerFirmname;
    @BindView(R.id.tv_cardealer_license)
    TextView             tvCardealerLicense;
    @BindView(R.id.tv_cardealer_cdata)
    TextView             tvCardealerCdata;
    @BindView(R.id.tv_cardealer_address)
    TextView             tvCardealerAddress;
    @BindView(R.id.cardealerViewPager)
    ViewPager            cardealerViewPager;
    @BindView(R.id.tv_cardealer_postion)
    TextView             tvCardealerPostion;
    @BindView(R.id.tv_cardealer_ditch)
    TextView             tvCardealerDitch;
    @BindView(R.id.tv_cardealer_scope)
    TextView             tvCardealerScope;
    @BindView(R.id.tv_cardealer_mianrun)
    TextView             tvCardealerMianrun;
    @BindView(R.id.tv_cardealer_volume)
    TextView             tvCardealerVolume;
    @BindView(R.id.lay_ditch_root)
    LinearLayout         lay_ditch_root;
    @BindView(R.id.lay_scope_root)
    LinearLayout         lay_scope_root;
    @BindView(R.id.lay_mianrun_root)
    LinearLayout         lay_mianrun_root;
    @BindView(R.id.lay_volume_root)
    LinearLayout         lay_volume_root;
    @BindView(R.id.fram_viewp_root)
    View                 fram_viewp_root;

    @BindView(R.id.ll_cardealer_firmname)
    View     ll_cardealer_firmname;
    @BindView(R.id.ll_cardealer_license)
    View     ll_cardealer_license;
    @BindView(R.id.ll_cardealer_cdata)
    View     ll_cardealer_cdata;
    @BindView(R.id.ll_cardealer_address)
    View     ll_cardealer_address;
    @BindView(R.id.ll_cardealer_data)
    View     ll_cardealer_data;
    @BindView(R.id.ll_pics)
    View     ll_pics;
    @BindView(R.id.tv_cardealer_tips)
    TextView tvCardealerTips;

    /**
     * Icon URL passed in the intent; when it is non-blank it takes precedence over the logged-in
     * user's icon.
     */
    private String            iconUrl;
    AppRoveViewModel          viewModel;
    /**
     * Request parameters taken from ArgumentMap; loadData puts type and shop_id into this map
     * before serialising it to JSON.
     */
    private ArrayMap<String, Object> baseParams;
    /**
     * -1 is the sentinel for no shop id in the intent, and it is also the default given to
     * getIntExtra.
     */
    private int shopId = -1;
    private LoginInfo loginInfo;

    /**
     * Launches with no extras, so shopId stays -1 and the request uses the current user's uid.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CarDealerInfoActivity.class));
    }

    /**
     * intoType only needs to be non-null: its value is never read, but without it onCreate ignores
     * shop_id.
     */
    public static void startWithExtras(Context context, String intoType, int shopId, String iconUrl) {
        Intent intent = new Intent(context, CarDealerInfoActivity.class);
        intent.putExtra("intoType", intoType);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("iconUrl", iconUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cardealerinfo_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseParams = ArgumentMap.getInstance().getBaseParams();
        viewModel = ViewModelProviders.of(this).get(AppRoveViewModel.class);

        // The shop id is read only when intoType is present, so a launch with a shop id but a null
        // intoType behaves like start.
        if (getIntent().getStringExtra("intoType") != null) {
            shopId =  getIntent().getIntExtra("shop_id",-1);
        }
        iconUrl = getIntent().getStringExtra("iconUrl");
        // loadData runs before the login info is read; the two steps are independent, since
        // loadData uses only baseParams and shopId.
        loadData();
        loginInfo = MainApp.getInstance().getLoginInfo();
        setData(loginInfo);
        // The tips line is shown only when an explicit shop id came in through the intent.
        if (shopId != -1) {
            tvCardealerTips.setVisibility(View.VISIBLE);
         }
    }

    private void setData(LoginInfo loginInfo2) {
        // With no login info the header keeps the layout's defaults, and the icon is not set even
        // if iconUrl was given.
        if (loginInfo2 == null) {
            Log.d(TAG, "setData: loginfo null");
            return;
        }

        // Only an is_true value of 1 changes the label; every other value leaves the layout's text
        // and background.
        switch (loginInfo2.getIs_true()) {
            case 1:
                tvInfoLable.setText(getString(R.string.string_cxcs));
                tvInfoLable.setBackgroundResource(R.drawable.bg_verify_circle_person2);
                break;
            default:
                break;
        }
        // Returning here skips the login icon, so an icon URL from the intent wins over the user's
        // own.
        if (!StringUtils.isBlank(iconUrl)) {
            portraitImageView.setImage(iconUrl);
            return;
        }
        portraitImageView.setImage(loginInfo2.getIcon());
    }

    private void loadData() {
        // The dialog is closed in onChanged on every emission, including a null response.
        startProgressDialog();
        baseParams.put("type", "dealer");
        // Without a shop id from the intent, the logged-in user's uid is used
        baseParams.put("shop_id", shopId != -1 ? shopId : baseParams.get("uid"));
        // The observer is tied to the owner from getViewLifeCycleOwner, so LiveData delivers
        // results only while that owner is at least started and drops the observer when it is
        // destroyed.
        viewModel.getApproveInfo(JSON.toJSONString(baseParams)).observe(getViewLifeCycleOwner(), new Observer<BaseResponse<ApproveInfoEntity>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<ApproveInfoEntity> response) {
                stopProgressDialog();
                // A null response only dismisses the dialog, and the screen stays with its
                // unfilled rows.
                if (response != null) {
                    switch (response.getStatus()) {
                        case 200:
                            showDealerInfo(response.getData());
                            break;
                        // Status 401 opens the message login screen without finishing this one.
                        // Any other status shows the server's info text and closes this screen.
                        case 401:
                            MessageLoginActivity.start(mContext);
                            break;
                        default:
                            ToastUtils.showToast(response.getInfo());
                            finish();
                            break;
                    }
                }
            }
        });
    }

    private void showDealerInfo(ApproveInfoEntity approveInfoEntity) {

        // Each row below is hidden first and shown only when its value is present, so a second
        // call with fewer fields hides the rows it no longer fills. A zero timestamp or a blank
        // string counts as absent.
        if (approveInfoEntity != null) {
            tvAutonymCtime.setVisibility(View.INVISIBLE);
            ll_cardealer_data.setVisibility(View.GONE);
            if (approveInfoEntity.getFtime() != 0) {
                tvAutonymCtime.setVisibility(View.VISIBLE);
                ll_cardealer_data.setVisibility(View.VISIBLE);
                // The timestamp is multiplied by 1000 before formatting, as company_time is below.
                // The same date fills both the header line and the data row.
                tvAutonymCtime.setText(getString(R.string.string_auth_time, DateUtils.formatDate(approveInfoEntity.getFtime() * 1000, "yyyy年MM月dd日")));
                tvCardealerData2.setText(DateUtils.formatDate(approveInfoEntity.getFtime() * 1000, "yyyy年MM月dd日"));
            }
            ll_cardealer_firmname.setVisibility(View.GONE);
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_name())) {
                ll_cardealer_firmname.setVisibility(View.VISIBLE);
                tvCardealerFirmname.setText(approveInfoEntity.getCompany_name());
            }
            ll_cardealer_license.setVisibility(View.GONE);
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_license())) {
                ll_cardealer_license.setVisibility(View.VISIBLE);
                tvCardealerLicense.setText(approveInfoEntity.getCompany_license());
            }

            ll_cardealer_cdata.setVisibility(View.GONE);
            if (approveInfoEntity.getCompany_time() != 0) {
                ll_cardealer_cdata.setVisibility(View.VISIBLE);
                tvCardealerCdata.setText(DateUtils.formatDate(1000 * approveInfoEntity.getCompany_time(), "yyyy年MM月dd日"));
            }

            ll_cardealer_address.setVisibility(View.GONE);
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_address())) {
                ll_cardealer_address.setVisibility(View.VISIBLE);
                tvCardealerAddress.setText(approveInfoEntity.getCompany_address());
            }

            // These four rows are only ever switched to VISIBLE; nothing in this method hides them
            // when the value is blank.
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_channel())) {
                lay_ditch_root.setVisibility(View.VISIBLE);
                tvCardealerDitch.setText(approveInfoEntity.getCompany_channel() );
            }
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_scope())) {
                lay_scope_root.setVisibility(View.VISIBLE);
                tvCardealerScope.setText(approveInfoEntity.getCompany_scope());
            }
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_brand())) {
                lay_mianrun_root.setVisibility(View.VISIBLE);
                tvCardealerMianrun.setText(approveInfoEntity.getCompany_brand());
            }
            if (!StringUtils.isBlank(approveInfoEntity.getCompany_sales())) {
                lay_volume_root.setVisibility(View.VISIBLE);
                tvCardealerVolume.setText(approveInfoEntity.getCompany_sales());
            }
            ArrayList<String> pic = approveInfoEntity.getPic();
            ArrayList<String> picUrls = new ArrayList<>();
            // Each relative path is prefixed with the media base URL, so "a.jpg" becomes
            // ossMediaBaseUrl + "a.jpg". With no pictures, both the pager frame and the pictures
            // row are hidden.
            if (pic != null && !pic.isEmpty()) {
                for (String url : pic) {
                    picUrls.add(ServerConfig.ossMediaBaseUrl+url);
                }

                if (picUrls != null && !picUrls.isEmpty()) {
                    cardealerViewPager.setAdapter(new ImageViewPageAdapter(mActivity, picUrls, null));
                    // The label is 1-based and starts at 1 of N, where N equals picUrls.size()
                    // because each path produced one URL.
                    tvCardealerPostion.setText(getString(R.string.select_potion, 1, pic.size()));
                    cardealerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                            // The position is wrapped by the list size before one is added: with 3
                            // pictures, position 4 gives 4 % 3 + 1 = 2, shown as 2 of 3.
                            tvCardealerPostion.setText(getString(R.string.select_potion, position % picUrls.size() + 1, picUrls.size()));
                        }
                    });
                }else{
                    tvCardealerPostion.setText(getString(R.string.select_potion, 0, 0));
                }
            } else {
                fram_viewp_root.setVisibility(View.GONE);
                ll_pics.setVisibility(View.GONE);
            }
        }
    }
}
