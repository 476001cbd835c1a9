/*
 * Shows a read-only preview of a buy request that arrives as a serializable "data" extra, then
 * posts it to the server. onCreate calls initData, which fills the seller header from the app's
 * login info and copies the request fields into the bound views; empty fields fall back to fixed
 * placeholder labels. Tapping publish serializes the same request to JSON with fastjson and
 * enqueues publishBuy. On success it opens PublishBuySuccessActivity for a result, and when that
 * returns RESULT_OK under code 50, this screen passes RESULT_OK to its own caller and finishes, so
 * the two screens close together.
 */
package com.garlatro.mmdealer.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.app.MMApplication;
import com.garlatro.mmdealer.common.AppConstants;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.request.BuyPublishRequest;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

import network.ApiClient;

import utils.ToastUtils;
import utils.ImageLoader;
import utils.ResponseChecker;

import java.util.List;

import jp.wasabeef.glide.transformations.d_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishBuyPreviewActivity extends BaseActivity {

    private static final String TAG = "PublishBuyPreviewActivi";
    @BindView(R.id.iv_person_portrait)
    ImageView ivPersonPortrait;
    @BindView(R.id.iv_person_verify)
    ImageView ivPersonVerify;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_visit_number)
    TextView tvVisitNumber;

    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_use_hour)
    TextView tvUseHour;

    @BindView(R.id.tv_year_limit)
    TextView tvYearLimit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;

    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Set once in initData. It stays null when the intent has no extras or no "data" entry, and
     * then no view is filled.
     */
    BuyPublishRequest publishRequest;

    /**
     * Request code for the success screen. onActivityResult has a parameter of the same name that
     * shadows this field, so the check there must read this.requestCode.
     */
    private final int requestCode = 50;
    @Override
    protected int getContentView() {
        return R.layout.activity_publish_buy_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Both null checks let the screen open without data; the layout's own texts stay in place and
     * nothing is bound.
     */
    private void initData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null){
            publishRequest = (BuyPublishRequest) extras.getSerializable("data");
            Log.i(TAG, "init_update: "+publishRequest);
            if (publishRequest!=null){
                bindLoginInfo();
                bindPublishInfo();
            }
        }
    }

    /**
     * Fills the header from the logged-in account. The icon path is appended to IMAGE_URL_PREFIX
     * and loaded into the portrait through ImageLoader with a d_2 transformation, and the shop
     * name goes to the name view. getLoginInfo() must return non-null here, or this method throws.
     */
    private void bindLoginInfo() {
        LoginInfo loginInfo = MMApplication.getInstance().getLoginInfo();
        ImageLoader.with(mContext)
                .a(AppConstants.IMAGE_URL_PREFIX + loginInfo.getIcon())
                .a().a(new Transformation[] { new d_2(mContext) })
                .a(ivPersonPortrait);
        tvPersonName.setText(loginInfo.getShopname());
    }

    /**
     * Copies request fields into the detail rows. Spec, brand, use time, years and remark each
     * show the same placeholder when TextUtils.isEmpty is true, which covers both null and zero
     * length.
     */
    private void bindPublishInfo() {
        tvDeviceType.setText(publishRequest.getCid_name());
        if (TextUtils.isEmpty(publishRequest.getSpec())){
            tvSpecification.setText("不限");
        }else {
            tvSpecification.setText(publishRequest.getSpec());
        }
        if (TextUtils.isEmpty(publishRequest.getBid_name())){
            tvBrand.setText("不限");
        }else {
            tvBrand.setText(publishRequest.getBid_name());
        }
        if (TextUtils.isEmpty(publishRequest.getUse_time())){
            tvUseHour.setText("不限");
        }else {
            tvUseHour.setText(publishRequest.getUse_time());
        }
        if (TextUtils.isEmpty(publishRequest.getYears())){
            tvYearLimit.setText("不限");
        }else {
            tvYearLimit.setText(publishRequest.getYears());
        }
        // Only sprice decides the form of the price. For example, sprice "10" and eprice "20" give
        // "10-20万", while an empty sprice shows the alternative label without reading eprice.
        if (TextUtils.isEmpty(publishRequest.getSprice())){
            tvPrice.setText("面议");
        }else {
            tvPrice.setText(publishRequest.getSprice() + "-" + publishRequest.getEprice() + "万");
        }
        // The address row depends on area_list, not on the address string. With no selected areas
        // the placeholder is shown even if address holds text.
        List<CityInfo> area_list = publishRequest.getArea_list();
        if (area_list == null || area_list.size() == 0){
            tvAddress.setText("不限");
        }else {
            tvAddress.setText(publishRequest.getAddress());
        }
        tvContactName.setText(publishRequest.getLinkman());
        // tagNums counts the three flags that equal the string "1", and each such flag adds one
        // tag. Inflating with flowLayout as parent and attachToRoot false gives each tag the
        // parent's layout params without attaching it before addView. Tags are appended rather
        // than replaced, and this method runs once per onCreate.
        int tagNums = 0;
        if ("1".equals(publishRequest.getIs_true())){
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.twohand_buy_detail_tag_item, flowLayout, false);
            textView.setText("示例认证");
            flowLayout.addView(textView);
            tagNums++;
        }
        if ("1".equals(publishRequest.getInvoice())){
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.twohand_buy_detail_tag_item, flowLayout, false);
            textView.setText("发票");
            flowLayout.addView(textView);
            tagNums++;
        }
        if ("1".equals(publishRequest.getQualified())){
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.twohand_buy_detail_tag_item, flowLayout, false);
            textView.setText("合格证");
            flowLayout.addView(textView);
            tagNums++;
        }
        // If none of the flags is "1", a single tag from the alternate
        // twohand_buy_detail_tag_item2 layout is added, so the tag row is never empty.
        if (tagNums == 0){
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.twohand_buy_detail_tag_item2, flowLayout, false);
            textView.setText("暂无");
            flowLayout.addView(textView);
        }
        if (TextUtils.isEmpty(publishRequest.getDescr())){
            tvRemark.setText("暂无");
        }else {
            tvRemark.setText(publishRequest.getDescr());
        }

    }

    /**
     * Back finishes without setting a result. Publish starts the network call. The binding class
     * routes clicks on both buttons here.
     */
    @OnClick({ R.id.btn_back, R.id.btn_publish })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_publish:
                submitPublish();
                break;
        }
    }

    /**
     * Sends the whole request as a single JSON string. Retrofit delivers callbacks on the Android
     * main thread, so toasts and startActivityForResult can run directly. Only a response that
     * ResponseChecker accepts goes on to the success screen; any other response shows nothing. A
     * transport failure is logged and a retry toast is shown.
     */
    private void submitPublish() {

        String jsonString = com.alibaba.fastjson.JSON.toJSONString(publishRequest);
        ApiClient.getService().publishBuy(jsonString).enqueue(new Callback<BaseResponse<PublishResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<PublishResponse>> call, Response<BaseResponse<PublishResponse>> response) {
                if (ResponseChecker.isSuccess(response)) {
                    ToastUtils.show((CharSequence) response.body().getInfo());
                    // The PublishResponse goes on under the "data" key, and the success screen
                    // reads it back with getParcelable under that same key.
                    PublishResponse data = response.body().getData();
                    Intent intent = new Intent(mContext, PublishBuySuccessActivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PublishResponse>> call, Throwable e) {
                Log.e(TAG, "publishBuy failed", e);
                ToastUtils.show((CharSequence) "发布失败，请检查网络后重试");
            }
        });
    }

    /**
     * Only RESULT_OK under code 50 is passed upward. This activity then reports RESULT_OK itself
     * and closes, so it does not stay on the stack after a publish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
