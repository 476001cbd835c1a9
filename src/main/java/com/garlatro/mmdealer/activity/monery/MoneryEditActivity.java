/*
 * Collects a loan application form for one of three product types and submits it through
 * MoneryViewModel. The product type arrives as an intent extra via start, and onCreate styles the
 * header, status bar and submit button for it, finishing at once for any other value. A single
 * params map, seeded from ArgumentMap base parameters, is filled in stages: the bottom sheet
 * writes loan_type, the address picker writes the province and city fields, and submit adds the
 * typed fields before serialising the whole map to JSON. The submit button stays disabled while a
 * request is pending and is enabled again only on a non-200 result.
 */
package com.garlatro.mmdealer.activity.monery;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.listener.OnAddressSelectListener;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.CitylinkageModel;
import com.garlatro.mmdealer.model.normal.JoinCity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.dialog.SubmitSuccessDialog;

import app.callback.TaskCallback;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DensityUtil;
import app.util.CacheFiles;

import app.util.Logger;

import app.picker.AddressPicker;

import java.util.ArrayList;

public class MoneryEditActivity extends BaseActivity {

    /**
     * Extra key for the product type; start writes it and onCreate reads it with -1 as the default
     * when it is missing, which leads to the finish branch.
     */
    private static final String EXTRA_PRODUCT_TYPE = "MoneryEditActivity";
    /**
     * Product codes 1 to 3, shared with the rows in MoneryIndexActivity and sent unchanged as
     * loan_product.
     */
    public static final int TYPE_LOANS = 1;
    public static final int TYPE_PLEDGE = 2;
    public static final int TYPE_STAGES = 3;
    private static final String EXTRA_MACHINE_ID = "machine_id";
    /**
     * Request body built up across the bottom sheet, the address picker and submit; a key put
     * earlier, such as loan_type, stays in the map for the life of the activity.
     */
    private ArrayMap<String, Object> params;
    @BindView(R.id.img_monery_edit_head)
    ImageView imgMoneryEdithead;
    @BindView(R.id.tv_monery_edit_submit)
    TextView tvMonerySubmit;
    @BindView(R.id.rel_monery_edit_pledge_root)
    View relPledgeRoot;
    @BindView(R.id.edt_monery_edit_name)
    EditText editName;
    @BindView(R.id.edt_monery_edit_phone)
    EditText editPhone;
    @BindView(R.id.tv_monery_edit_type)
    TextView tvType;
    @BindView(R.id.edit_monery_edit_money)
    EditText editMoney;
    @BindView(R.id.edit_monery_edit_info)
    EditText editInfo;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Created on the first tap of the pledge row and reused on later taps.
     */
    private BottomDialogFragment bottomDialog;
    @BindView(R.id.tvMoneryAddress)
    TextView tvMoneryAddress;
    /**
     * Built on the first address tap from cached city data; it stays null if loading fails, so the
     * next tap tries again.
     */
    private AddressPicker addressPicker;
    /**
     * Optional; it is sent as machine_id only when not blank.
     */
    private String machineId;
    MoneryViewModel viewModel;
    private int productType;

    /**
     * Called by BottomDialogFragment with 0 for the tv_diya option and 1 for tv_zhiya.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }


    public static void start(Context context, int productType) {
        Intent intent = new Intent(context, MoneryEditActivity.class);
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument start, but also passes a machine id that submit adds to the
     * request.
     */
    public static void start(Context context, int productType, String machineId) {
        Intent intent = new Intent(context, MoneryEditActivity.class);
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        intent.putExtra(EXTRA_MACHINE_ID, machineId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_monery_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productType = getIntent().getIntExtra(EXTRA_PRODUCT_TYPE, -1);
        viewModel = ViewModelProviders.of(this).get(MoneryViewModel.class);
        machineId = getIntent().getStringExtra(EXTRA_MACHINE_ID);
        // Base request parameters; every later put in this class adds to this same map.
        params = ArgumentMap.getInstance().getBaseParams();


        // Prefills the phone field with the logged-in user's mobile, which the user may still edit
        // before submit validates it.
        LoginInfo userInfo = MainApp.getInstance().getLoginInfo();
        editPhone.setText(userInfo.getMobile());
        // Each valid type sets its own colours; only TYPE_PLEDGE makes visible the row that opens
        // the bottom sheet, matching the pledge-only type check in submit.
        switch (productType) {
            case TYPE_LOANS:
                setStatusBarTintResource(R.color.color_72BF2D);
                imgMoneryEdithead.setImageResource(R.mipmap.img_monery_edit_loans);
                tvMonerySubmit.setBackgroundResource(R.drawable.shape_buttom_loans_bj);
                break;
            case TYPE_PLEDGE:
                setStatusBarTintResource(R.color.color_2F6CDE);
                imgMoneryEdithead.setImageResource(R.mipmap.img_monery_edit_pledge);
                tvMonerySubmit.setBackgroundResource(R.drawable.shape_buttom_pledge_bj);
                relPledgeRoot.setVisibility(View.VISIBLE);
                break;
            case TYPE_STAGES:
                setStatusBarTintResource(R.color.color_FFA701);
                imgMoneryEdithead.setImageResource(R.mipmap.img_monery_edit_stages);
                tvMonerySubmit.setBackgroundResource(R.drawable.shape_buttom_stages_bj);
                break;
            // An unknown or missing type closes the screen without it being used.
            default:
                finish();
                break;
        }
    }

    @OnClick({R.id.img_monery_back, R.id.tv_monery_edit_submit,
            R.id.rel_monery_edit_pledge_root, R.id.tv_monery_link_info, R.id.tvMoneryAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_monery_back:
                finish();
                break;
            case R.id.tv_monery_edit_submit:
                // The per-product analytics event is logged before validation, so it is recorded
                // even when submit then rejects the form.
                switch (productType) {
                    case TYPE_LOANS:
                        AnalyticsUtil.onEvent(mContext, "finance_jisudai_apply");
                        break;
                    case TYPE_PLEDGE:
                        AnalyticsUtil.onEvent(mContext, "finance_jididai_apply");
                        break;
                    case TYPE_STAGES:
                        AnalyticsUtil.onEvent(mContext, "finance_jifenqi_apply");
                        break;
                }
                submit();
                break;
            case R.id.rel_monery_edit_pledge_root:
                if (bottomDialog == null) {
                    bottomDialog = new BottomDialogFragment();
                }
                // The listener is set again on every open; a choice shows the matching string in
                // tvType and stores the type code as loan_type, overwriting any earlier choice.
                bottomDialog.setListener(new OnTypeSelectListener() {
                    @Override
                    public void onTypeSelected(int type) {
                        tvType.setText(type == 0 ? R.string.diya : R.string.zhiya);
                        params.put("loan_type", type);
                    }
                });
                bottomDialog.show(getSupportFragmentManager(), BottomDialogFragment.TAG);
                break;
            case R.id.tvMoneryAddress:
                // Only a tap with no picker yet does the loading work; once the picker exists,
                // taps go straight to show.
                if (addressPicker == null) {
                    startProgressDialog();
                    try {
                        //获取城市列表数据
                        String cityList = CacheFiles.readAddressFile(this);
                        // A blank cache shows a data error toast, and break leaves the switch with
                        // addressPicker still null.
                        if (StringUtils.isBlank(cityList)) {
                            stopProgressDialog();
                            ToastUtils.showLongToast(getString(R.string.data_error));
                            break;
                        }
                        // The cached text is parsed with fastjson; a null result or any exception
                        // ends with the progress dialog stopped and no picker built.
                        CitylinkageModel citylinkageModels = JSON.parseObject(cityList, CitylinkageModel.class);
                        if (citylinkageModels == null) {
                            stopProgressDialog();
                            ToastUtils.showLongToast(getString(R.string.data_error));
                            return;
                        }
                        // Builds the picker and stops the progress dialog, though addressPicker
                        // can still stay null if the parsed lists are empty.
                        showAddressPicker(citylinkageModels);
                    } catch (Exception e) {
                        Logger.error(e);
                        stopProgressDialog();
                    }
                }
                // Shows the picker whenever it has been built, whether on this tap or an earlier
                // one.
                if (addressPicker != null) {
                    addressPicker.show();
                }
                break;
            case R.id.tv_monery_link_info:
                // Chooses the info page and title for the product; for an unknown type both stay
                // null and nothing opens.
                String url = null;
                String title = null;
                switch (productType) {
                    case TYPE_LOANS:
                        url = "http://h5.loanportal.example/wap/business/loan/sudai.html";
                        title = "机速贷";
                        break;
                    case TYPE_PLEDGE:
                        url = "http://h5.loanportal.example/wap/business/loan/didai.html";
                        title = "机抵贷";
                        break;
                    case TYPE_STAGES:
                        url = "http://h5.loanportal.example/wap/business/loan/fenqi.html";
                        title = "机分期";
                        break;
                }
                if (!StringUtils.isBlank(title) || !StringUtils.isBlank(url)) {
                    AdvWebViewActivity.start(this, title, url);
                }
                break;
        }
    }

    /**
     * Checks the parsed lists, builds a two-level province and city picker, and writes each
     * selection into params and the address label. cities is indexed by province position, so
     * cities.get(p) holds the cities of provinces.get(p).
     */
    public void showAddressPicker(CitylinkageModel citylinkageModels) {
        final ArrayList<JoinCity> provinces = citylinkageModels.getProvince();
        final ArrayList<ArrayList<JoinCity>> cities = citylinkageModels.getCity();
        if (provinces == null || cities == null || provinces.isEmpty() || cities.isEmpty()) {
            stopProgressDialog();
            Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
            return;
        }
        addressPicker = new AddressPicker(mContext);
        addressPicker.setTitle(getString(R.string.addressselect));
        addressPicker.setPicker(provinces, cities);
        addressPicker.setOnAddressSelectListener(new OnAddressSelectListener() {
            @Override
            public void onAddressSelect(int provincePosition, int cityPosition, int areaPosition) {
                try {
                    JoinCity joinCityProvinces = provinces.get(provincePosition);
                    JoinCity joinCityCities = cities.get(provincePosition).get(cityPosition);
                    // A null entry leaves params and the label unchanged.
                    if (joinCityProvinces == null || joinCityCities == null) {
                        return;
                    }
                    String provinceName = joinCityProvinces.getAreaName();
                    String cityName = joinCityCities.getCityName();
                    String provinceID = joinCityProvinces.getId();
                    String cityID = joinCityCities.getId();
                    StringBuffer sb = new StringBuffer();
                    sb.append(provinceName).append(" ").append(cityName);
                    params.put("cityId", cityID);
                    params.put("provinceId", provinceID);
                    params.put("cityName", cityName);
                    params.put("provinceName", provinceName);
                    tvMoneryAddress.setText(sb.toString());
                } catch (Exception p) {
                }
            }
        });
        // The progress dialog started in onClick is stopped once the picker is built or the data is rejected.
        stopProgressDialog();
    }


    /**
     * Validates the fields in a fixed order and stops at the first problem with a toast, then
     * sends params and observes the result.
     */
    private void submit() {
        // Checked first, so no field errors are shown while offline.
        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            return;
        }

        final String name = editName.getText().toString();
        final String mobile = editPhone.getText().toString();
        final String money = editMoney.getText().toString();
        final String remark = editInfo.getText().toString();
        final String type = tvType.getText().toString();

        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(getString(R.string.info_error));
            return;
        }
        // A one-character name gets its own message, separate from the blank case.
        if (name.length() < 2) {
            ToastUtils.showToast(getString(R.string.mzgeserror));
            return;
        }

        if (StringUtils.isBlank(mobile)) {
            ToastUtils.showToast(getString(R.string.info_error));
            return;
        }
        //校验手机号的正确性
        if (!DensityUtil.isMobileNumber(mobile)) {
            ToastUtils.showToast(getString(R.string.inputsuccessphone));
            return;
        }
        if (StringUtils.isBlank(money)) {
            ToastUtils.showToast(getString(R.string.info_error));
            return;
        }

        // The amount must parse to a positive whole number, but it is sent as the original text
        // under amount.
        if (Integer.parseInt(money) <= 0) {
            ToastUtils.showToast(getString(R.string.moneryerror));
            return;
        }

        // Only the pledge product needs a tvType choice; its code was already stored as loan_type
        // by the bottom sheet.
        if (productType == TYPE_PLEDGE && StringUtils.isBlank(type)) {
            ToastUtils.showToast(getString(R.string.info_error));
            return;
        }

        // These puts overwrite the values from any earlier attempt, so a retry sends the current
        // field contents.
        params.put("remark", remark);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("amount", money);
        params.put("loan_product", productType);
        // Added only when the activity was started with a machine id.
        if (!StringUtils.isBlank(machineId)) {
            params.put("machine_id", machineId);
        }
        // Disabled to block repeat submissions until a result arrives; only a non-200 result
        // enables it again.
        tvMonerySubmit.setEnabled(false);

        // The whole map is sent as one JSON string, including loan_type and the address fields set
        // earlier.
        final LiveData<Integer> liveData = viewModel.getOrderStatus(JSON.toJSONString(params));
        final Observer<Integer> tmpObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                onSubmitResult(code);
            }

            public void onSubmitResult(@Nullable Integer code) {
                // A code of 200 shows the success dialog styled by productType and finishes the
                // activity when its callback runs; any other code lets the user try again.
                if (code == 200) {
                    SubmitSuccessDialog dialog = new SubmitSuccessDialog(MoneryEditActivity.this);
                    dialog.showSuccess()
                            .applyStyle(productType)
                            .setListener(new TaskCallback() {
                                @Override
                                public void onTask() {
                                    finish();
                                }
                            });
                } else {
                    // tvMonerySubmit becomes null once the bindings are cleared, so a late result
                    // must not touch it.
                    if (tvMonerySubmit != null) {
                        tvMonerySubmit.setEnabled(true);
                    }
                }
            }
        };
        // Each submit adds a new observer, tied to the owner's lifecycle so it stops receiving
        // updates once that owner is destroyed.
        liveData.observe(getViewLifeCycleOwner(), tmpObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
