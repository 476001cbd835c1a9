/*
 * Builds and submits a buy request form covering device type, brands, price range, use hours, year
 * range, area, remark, tags and contact details. On start-up the tag list is fetched first. Only
 * when the tags arrive does setupTagFlow load the existing request by id or restore a locally
 * cached draft, so fillDetail can mark preselected tags on an adapter that already exists. The
 * pickers and child screens write both the visible text and the matching field of buyDetail.
 * submit then completes buyDetail with contact, tags, credentials and remark, and either publishes
 * it as JSON or opens a preview. When the request has no server id, pressing back or a critical
 * memory trim stores a partial draft that the next new request starts from.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.listener.OnAddressSelectListener;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.pick.BrandPickActivity;
import com.garlatro.mmdealer.activity.pick.BrandPickModel;
import com.garlatro.mmdealer.activity.pick.SelectAreaActivity;
import com.garlatro.mmdealer.activity.pick.SelectBuyDeviceActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;
import com.garlatro.mmdealer.view.pickcontact.PickContactLayout;
import com.garlatro.mmdealer.view.text.SensitiveTextView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;

import app.util.AnalyticsUtil;
import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DateUtils;
import app.util.Logger;

import app.util.SensitiveWordFilter;
import app.picker.AddressPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ViewIds(ids = R.layout.activity_publish_buy)
public class PublishBuyActivity extends BaseActivity {
    private static final String TAG = "PublishBuyActivity";
    /**
     * Result of a child screen started with this code (or requestCodeResult) ends this screen when
     * that child returns RESULT_OK.
     */
    private final int requestCodeFinish = 30;
    /**
     * Shared by the preview screen and the publish-success screen, so an OK result from either
     * closes this form.
     */
    private final int requestCodeResult = 40;
    /**
     * Single working copy of the request; pickers, child-screen results and submit all write into
     * it, and publishBuy serializes it as the request body.
     */
    private BuyDetailEntity buyDetail;
    /**
     * Current brand selection; sent to the brand picker as its preselection and cleared when the
     * device type changes.
     */
    private List<BrandPickModel> brandList;
    private List<CityInfo> areaList;
    /**
     * Category id of the chosen device; the brand picker needs it, so brand selection is refused
     * while it is blank.
     */
    private String deviceId;

    private final int requestCodeBrand = 60;
    private final int requestCodeArea = 70;
    private static final int REQUEST_SELECT_DEVICE = 992;
    /**
     * Public so callers of launchEdit can match the result; publishBuy sets RESULT_OK once the
     * server accepts the request.
     */
    public static final int REQUEST_PUBLISH_BUY = 435;
    @BindView(R.id.tv_marquee_call)
    TextView tvMarquee;

    @BindView(R.id.tv_device_type) TextView tvDeviceType;
    @BindView(R.id.tv_brand) TextView tvBrand;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_use_hour) TextView tvUseHour;
    @BindView(R.id.tv_year_limit) TextView tvYearLimit;
    @BindView(R.id.tv_specification) TextView tvSpecification;
    @BindView(R.id.et_remark) EditText etRemark;
    @BindView(R.id.ll_extra_service) LinearLayout llExtraService;
    @BindView(R.id.pickContactLayout) PickContactLayout pickContactLayout;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.buy_title)
    CommonTitleView titleView;
    @BindView(R.id.btn_preview)
    TextView btnPreview;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.transparent_view) View transparent_view;
    @BindView(R.id.tag_buy) TagFlowLayout tagFlowLayout;
    @BindView(R.id.stv_description) SensitiveTextView stv_description;
    @BindView(R.id.tv_text_number) TextView tv_text_number;
    private List<TagBean> allTags;

    public static void launch (Context context) {
        context.startActivity(new Intent(context, PublishBuyActivity.class));
    }

    /**
     * Opens the form for an existing request; the id travels under the "buyid" extra, and a
     * non-blank id switches setupTagFlow from draft restore to a server load.
     */
    public static void launchEdit(Activity activity, String buyId) {
        Intent intent = new Intent(activity, PublishBuyActivity.class);
        intent.putExtra("buyid", buyId);
        activity.startActivityForResult(intent, REQUEST_PUBLISH_BUY);
    }

    @Override
    protected int getContentView () {
        return R.layout.activity_publish_buy;
    }

    private SPUtils cacheManager;
    private ArrayMap<String, Object> baseParams;
    CommViewModel commViewModel;
    BugViewModel buyViewModel;
    private String buyId;
    private LayoutInflater inflater;
    /**
     * Tags the user has toggled on; seeded from an edited request in fillDetail and serialized to
     * a comma-separated id string in submit.
     */
    private List<TagBean> selectedTags;//选中的标签
    private FlowItemAdapter tagAdapter;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvMarquee.setText(StringUtils.colorizeGreen(getString(R.string.buycar)));
        cacheManager = SPUtils.getInstance();
        baseParams = ArgumentMap.getInstance().getBaseParams();
        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        buyViewModel = ViewModelProviders.of(this).get(BugViewModel.class);

        buyId = getIntent().getStringExtra("buyid");
        inflater = LayoutInflater.from(this);
        selectedTags = new ArrayList<>();

        // Tag loading, and through it the detail or draft load, runs only when a login is present;
        // the login's mobile number pre-fills the contact phone.
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        if (loginInfo != null) {
            loadTags(loginInfo.getUid());
            pickContactLayout.setContactPhone(loginInfo.getMobile());
        }
        titleView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only afterTextChanged is used; it refreshes the character counter with the remark's
        // current length after every edit.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_number.setText(getString(R.string.zhishu200, s.length()));
            }
        });
        // The overlay view is made visible here and then animated between alpha 0 and 1 around
        // child-screen launches and results.
        transparent_view.setVisibility(View.VISIBLE);
    }

    /**
     * Copies a loaded request into the widgets and into buyDetail. Each optional section is
     * applied only when its source value is present, so blank fields keep whatever the form
     * already shows.
     */
    private void fillDetail (BuyDetailEntity buyBean) {
        if (null == buyDetail) {
            buyDetail = new BuyDetailEntity();
        }
        tvDeviceType.setText(buyBean.getCate_name());
        buyDetail.setCid(buyBean.getCid());
        deviceId = buyBean.getCid();

        String area_name = buyBean.getAddress();
        if (!StringUtils.isBlank(area_name)) {
            // The stored address uses '#' between area names; it is shown with commas instead.
            area_name = area_name.replace("#", ",");
            tvAddress.setText(area_name);
            buyDetail.setArea_list(buyBean.getArea_list());
            areaList = buyBean.getArea_list();
        }

        brandList = buyBean.getBrand_name_list();
        if (brandList != null && !brandList.isEmpty()) {
            // Joins brand names with commas for display, for example brands A and B give "A,B";
            // the separator is skipped after the last index.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < brandList.size(); i++) {
                BrandPickModel brand = brandList.get(i);
                if (brand != null) {
                    buffer.append(brand.getName());
                    if ((i + 1) != brandList.size()) {
                        buffer.append(",");
                    }
                }

            }
            buyDetail.setBid(buyBean.getBid());
            tvBrand.setText(buffer);
        }
        float sprice = buyBean.getSprice();
        float eprice = buyBean.getEprice();
        // Both bounds zero is the encoding for the no-price-limit choice, matching the first entry
        // of the price picker; any other pair is shown as "start-end" with a unit suffix.
        if (sprice == 0 && eprice == 0) {
            tvPrice.setText(R.string.string_mianyi);
            buyDetail.setEprice(0);
            buyDetail.setSprice(0);
        } else {
            tvPrice.setText(StringUtils.formatInteger(sprice) + "-" + StringUtils.formatInteger(eprice) + "万");
            buyDetail.setEprice(eprice);
            buyDetail.setSprice(sprice);
        }

        String usetime = buyBean.getUse_time();
        if (!StringUtils.isBlank(usetime)) {
            tvUseHour.setText(usetime);
            buyDetail.setUse_time(usetime);
        }
        int max_year = buyBean.getMax_year();
        int min_year = buyBean.getMin_year();
        // Zero for both years is shown with a fixed string resource instead of a range, mirroring
        // the price handling above.
        if (max_year == 0 && min_year == 0) {
            tvYearLimit.setText(R.string.string_bx);
            buyDetail.setMin_year(0);
            buyDetail.setMax_year(0);
        } else {
            tvYearLimit.setText(getString(R.string.tvyearlimit, min_year, max_year));
            buyDetail.setMin_year(min_year);
            buyDetail.setMax_year(max_year);
        }

        String descr = buyBean.getDescr();
        if (!StringUtils.isBlank(descr)) {
            etRemark.setText(descr);
            buyDetail.setDescr(descr);
        }

        pickContactLayout.setContactName(buyBean.getLinkman());
        if (!StringUtils.isBlank(buyBean.getLinktel())) {
            pickContactLayout.setContactPhone(buyBean.getLinktel());
        }

        List<TagBean> tagBeanList = buyBean.getTag_list();

        // Preselection needs both the request's tags and the full tag list. An index set of
        // matching positions is built by equals, so a request tag that is in allTags at position 2
        // marks position 2.
        if (tagBeanList != null && allTags != null) {
            selectedTags.addAll(tagBeanList);
            if (!tagBeanList.isEmpty()) {
                Set<Integer> selectedSet = new HashSet<>();
                for (int i = 0; i < allTags.size(); i++) {
                    // A null entry in allTags ends the whole method here, so no preselection is
                    // applied in that case.
                    if (allTags.get(i) == null) {
                        return;
                    }
                    if (tagBeanList.contains(allTags.get(i))) {
                        selectedSet.add(i);
                    }
                }
                tagAdapter.setSelectedSet(selectedSet);
            }
        }
    }

    /**
     * Puts "buy_id" into baseParams and requests the detail as JSON; a null entity leaves the form
     * as it is, while a non-null one replaces buyDetail and fills the widgets.
     */
    private void loadBuyDetail (String buyId) {
        startProgressDialog();
        baseParams.put("buy_id", buyId);
        buyViewModel.getBuyDetail(JSON.toJSONString(baseParams)).observe(getViewLifeCycleOwner(), new Observer<BuyDetailEntity>() {
            @Override
            public void onChanged (@Nullable BuyDetailEntity entity) {
                stopProgressDialog();
                if (entity != null) {
                    buyDetail = entity;
                    fillDetail(buyDetail);
                }
            }
        });
    }

    /**
     * Requests the "buy" tag list for the given shop id. A null reply closes the screen, while a
     * list becomes allTags and triggers setupTagFlow, which starts the detail or draft load.
     */
    private void loadTags (String mShopId) {
        startProgressDialog();
        baseParams.put("type", "buy");
        baseParams.put("shop_id", mShopId);
        commViewModel.getTagList(JSON.toJSONString(baseParams)).observe(getViewLifeCycleOwner(), new Observer<List<TagBean>>() {
            @Override
            public void onChanged (@Nullable List<TagBean> tagBeans) {
                stopProgressDialog();
                if (tagBeans == null) {
                    finish();
                } else {
                    allTags = tagBeans;
                    setupTagFlow(allTags);
                }
            }
        });
    }

    /**
     * Creates the tag adapter, then chooses the data source. A non-blank buyId loads from the
     * server, otherwise the draft cached under "RECYCLE_FLAG" is used. Without either, buyDetail
     * starts empty.
     */
    private void setupTagFlow (final List<TagBean> tags) {
        tagAdapter = new FlowItemAdapter<TagBean>(tags) {
            @Override
            public View getView (FlowLayout parent, int position, TagBean bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.layout_flow_car_lable,
                        parent, false);
                tv.setText(bean.getName());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick (View view, int position, FlowLayout parent) {
                TagBean tagBean = tags.get(position);
                if (selectedTags.contains(tagBean)) {
                    selectedTags.remove(tagBean);
                } else {
                    selectedTags.add(tagBean);
                }
                return true;
            }
        });

        if (!StringUtils.isBlank(buyId)) {
            loadBuyDetail(buyId);
        } else {
            buyDetail = cacheManager.getObject("RECYCLE_FLAG", BuyDetailEntity.class);
            if (buyDetail != null) {
                fillDetail(buyDetail);
            } else {
                buyDetail = new BuyDetailEntity();
            }
        }

    }

    private AddressPicker priceOptionPicker;

    /**
     * Lazily builds a two-level price picker once and reuses it. The first column is the no-limit
     * entry followed by 5 to 85 in steps of 5, which gives 18 entries.
     */
    private void showPricePicker () {
        if (null == priceOptionPicker) {
            priceOptionPicker = new AddressPicker(this);
            priceOptionPicker.setTitle("价格选择(万)");
            final ArrayList<String> prices = new ArrayList<>();
            final ArrayList<ArrayList<String>> options = new ArrayList<>();
            prices.add(getString(R.string.string_mianyi));
            for (int i = 5; i < 90; i += 5) {
                prices.add(i + "");
            }
            // The no-limit entry gets a single blank second-column option so both columns stay
            // aligned by index.
            ArrayList<String> firstList = new ArrayList<>();
            firstList.add("");
            options.add(firstList);
            for (int i = 1; i < prices.size(); i++) {
                // End options start one step above the start price. For start 5 (i=1), d begins at
                // 10 and runs 10..95. For start 85 (i=17), it gives only 90 and 95, so the end
                // always exceeds the start.
                int d = (i + 1) * 5;
                ArrayList<String> option = new ArrayList<>();
                while (d < 100) {
                    option.add(d + "");
                    d += 5;
                }
                options.add(option);
            }
            priceOptionPicker.setData(prices, options);
            priceOptionPicker.setOnOptionSelectListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelect (int optionOne, int optionTwo, int optionThree) {
                    if (buyDetail == null) {
                        buyDetail = new BuyDetailEntity();
                    }
                    // Index 0 stores zero for both bounds, the same encoding fillDetail reads as
                    // no limit.
                    if (optionOne == 0) {
                        tvPrice.setText(prices.get(optionOne));
                        buyDetail.setSprice(0);
                        buyDetail.setEprice(0);
                    } else {
                        String text = prices.get(optionOne) + "-" + options.get(optionOne).get(optionTwo) + "万";
                        tvPrice.setText(text);

                        // The selected strings are parsed back to ints; a parse failure leaves the
                        // previous prices in buyDetail while the label has already changed.
                        try {
                            int sprice = Integer.parseInt(prices.get(optionOne));
                            int eprice = Integer.parseInt(options.get(optionOne).get(optionTwo));
                            buyDetail.setSprice(sprice);
                            buyDetail.setEprice(eprice);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        if (priceOptionPicker != null) {
            priceOptionPicker.show();
        }
    }

    private AddressPicker useHourPicker;

    /**
     * 选择使用小时数
     */
    private void showUseHourPicker () {
        // Options come from a string-array resource; the picker is built on the first call and
        // reused afterwards.
        if (useHourPicker == null) {
            final ArrayList<String> hours = new ArrayList<>();
            String[] userhous = getResources().getStringArray(R.array.userhous);
            if (userhous == null) {
                return;
            }
            for (String userhou : userhous) {
                hours.add(userhou);
            }
            useHourPicker = new AddressPicker(this);
            useHourPicker.setTitle("使用小时数");
            useHourPicker.setData(hours);
            useHourPicker.setOnOptionSelectListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelect (int optionOne, int optionTwo, int optionThree) {
                    String hour = hours.get(optionOne);
                    tvUseHour.setText(hour);
                    if (buyDetail == null) {
                        buyDetail = new BuyDetailEntity();
                    }
                    buyDetail.setUse_time(hour);
                }
            });
        }

        if (useHourPicker != null) {
            useHourPicker.show();
        }
    }


    private AddressPicker yearPicker;

    /**
     * 选择年限
     */
    private void showYearPicker () {
        // With current year Y, start years run Y-1 down to Y-20 (20 entries). Each start y gets
        // end years y+1 up to y+19, capped at Y and listed newest first. So start Y-1 offers only
        // Y, and start Y-20 offers Y-1 down to Y-19.
        if (yearPicker == null) {
            int currentYear = DateUtils.getYear();
            final ArrayList<Integer> years = new ArrayList<>();
            final ArrayList<ArrayList<Integer>> yearOptions = new ArrayList<>();
            for (int i = currentYear - 1; i >= currentYear - 20; i--) {
                years.add(i);
            }

            for (int i = 0; i < years.size(); i++) {
                int year = years.get(i);
                ArrayList<Integer> onlyYearList = new ArrayList<>();
                for (int j = 0; j < 20; j++) {
                    int value = year + j;
                    if (value <= currentYear && value != year) {
                        onlyYearList.add(year + j);
                    }
                }
                Collections.reverse(onlyYearList);
                yearOptions.add(onlyYearList);
            }
            yearPicker = new AddressPicker(mContext);
            yearPicker.setTitle("年限选择");
            yearPicker.setData(years, yearOptions);
            yearPicker.setOnOptionSelectListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelect (int optionOne, int optionTwo, int optionThree) {
                    int start = years.get(optionOne);
                    int end = yearOptions.get(optionOne).get(optionTwo);
                    Log.d(TAG, "onAddressSelect: " + start + "----" + end);
                    tvYearLimit.setText(getString(R.string.tvyearlimit, start, end));
                    if (buyDetail == null) {
                        buyDetail = new BuyDetailEntity();
                    }
                    // The later year is stored as max_year and the earlier as min_year.
                    buyDetail.setMax_year(end);
                    buyDetail.setMin_year(start);
                }
            });
        }
        if (yearPicker != null) {
            yearPicker.show();
        }
    }

    @OnClick({R.id.tv_device_type, R.id.tv_brand, R.id.tv_price, R.id.tv_address, R.id.tv_marquee_call,
            R.id.tv_use_hour, R.id.tv_year_limit, R.id.tv_specification})
    public void onClick (View view) {

        // Child screens get the overlay faded in first; onActivityResult fades it out again for
        // any result.
        switch (view.getId()) {
            case R.id.tv_brand:
                if (StringUtils.isBlank(deviceId)) {
                    ToastUtils.showToast(getString(R.string.xuanzsheb));
                    return;
                }
                ViewCompat.animate(transparent_view).alpha(1.0f).setDuration(200).start();
                Intent intent = new Intent(mContext, BrandPickActivity.class);
                intent.putExtra("cid", deviceId);
                // The current brand list is passed so the picker can show what is already chosen.
                intent.putExtra("brand", (Serializable) brandList);
                startActivityForResult(intent, requestCodeBrand);
                break;
            case R.id.tv_device_type:
                ViewCompat.animate(transparent_view).alpha(1.0f).setDuration(200).start();
                Intent intent1 = new Intent(mContext, SelectBuyDeviceActivity.class);
                intent1.putExtra("deviceid", deviceId);
                startActivityForResult(intent1, REQUEST_SELECT_DEVICE);

                break;
            case R.id.tv_price:
                showPricePicker();
                break;
            case R.id.tv_address:
                ViewCompat.animate(transparent_view).alpha(1.0f).setDuration(200).start();
                startActivityForResult(new Intent(mContext, SelectAreaActivity.class), requestCodeArea);
                break;
            case R.id.tv_marquee_call:
                // Opens the dialer with a number from a string resource; ACTION_DIAL only
                // pre-fills it and does not place the call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse(getString(R.string.call_400)));
                mContext.startActivity(intent2);
                break;
            case R.id.tv_use_hour:
                showUseHourPicker();
                break;
            case R.id.tv_year_limit:
                showYearPicker();
                break;
        }
    }

    @OnClick({R.id.btn_publish, R.id.btn_preview})
    public void onClick_publish (View view) {
        switch (view.getId()) {
            case R.id.btn_preview:
                // Preview and publish share submit and therefore the same validation; only the
                // final branch differs.
                submit(1);
                break;
            case R.id.btn_publish:
                submit(0);
                break;
            default:

                break;
        }
    }

    /**
     * 0 发布，1 预览，3 退出页面时保存（不做输入校验）
     */
    private void submit (int i) {
        Log.i(TAG, "sendBuyCar: ");
        String deviceType = tvDeviceType.getText().toString();
        String remark = etRemark.getText().toString();
        String linkman = pickContactLayout.getContactName();
        String phone = pickContactLayout.getContactPhone();
        if (i != 3) {
            if (StringUtils.isBlank(deviceType)) {
                ToastUtils.showToast(getString(R.string.input_leixing));
                return;
            }

            if (StringUtils.isBlank(linkman)) {
                ToastUtils.showToast(getString(R.string.input_lxrname));
                return;
            }
            if (StringUtils.isBlank(phone)) {
                ToastUtils.showToast(getString(R.string.input_lxrtel));
                return;
            }
            if (phone.length() != 11) {
                ToastUtils.showToast(getString(R.string.input_telerror));
                return;
            }
            // 判断敏感词
            Set<String> strings = SensitiveWordFilter.findSensitiveWords(remark);
            if (strings.iterator().hasNext()) {
                stv_description.setVisibility(View.VISIBLE);
                String message = SensitiveWordFilter.maskSensitiveWords(remark, strings);
                etRemark.setText(message);
                ToastUtils.showToast(getString(R.string.sensitive_find));
                return;
            } else {
                stv_description.setVisibility(View.INVISIBLE);
            }
        }

        // From here all modes fill buyDetail, so mode 3 also records contact, tags and remark,
        // although no case of the switch below handles it.
        buyDetail.setLinktel(phone);
        buyDetail.setLinkman(linkman);

        // Only new requests, where buyId is blank, update the cached draft; edits of an existing
        // request never overwrite it.
        if (StringUtils.isBlank(buyId)) {
            saveDraft(buyDetail);
        }
        // Tag ids are joined with commas, for example ids 4 and 9 give "4,9"; an empty selection
        // sends an empty string.
        if (!selectedTags.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < selectedTags.size(); j++) {
                TagBean bean = selectedTags.get(j);
                if (bean != null) {
                    builder.append(bean.getId());
                    if ((j + 1) != selectedTags.size()) {
                        builder.append(",");
                    }
                }
            }
            buyDetail.setTag(builder.toString());
        } else {
            buyDetail.setTag("");
        }
        buyDetail.setTag_list(selectedTags);

        // uid and token are copied from baseParams into the entity because the publish call sends
        // buyDetail as its whole body.
        buyDetail.setUid((String) baseParams.get("uid"));
        buyDetail.setToken((String) baseParams.get("token"));
        buyDetail.setDescr(remark);

        switch (i) {
            case 0:
                AnalyticsUtil.onEvent(mContext, "publish_buy_publish");
                publishBuy();
                break;
            case 1:
                AnalyticsUtil.onEvent(mContext, "publish_buy_preview");
                buyDetail.setFlag("flag");
                // The preview gets creation and refresh times in whole seconds since the epoch,
                // plus a flag value set on the entity.
                buyDetail.setCtime(System.currentTimeMillis() / 1000);
                buyDetail.setRtime(System.currentTimeMillis() / 1000);
                Intent intent = new Intent(mContext, BuyDetailActivity.class);
                intent.putExtra("buycarinfo", buyDetail);
                startActivityForResult(intent, requestCodeResult);
                break;
        }
    }

    /**
     * Keeps only device id, category name, phone and contact name in the draft; prices, brands,
     * area, tags and remark are not cached.
     */
    private void saveDraft (BuyDetailEntity info) {
        BuyDetailEntity saveInfo = new BuyDetailEntity();
        saveInfo.setCid(info.getCid());
        saveInfo.setCate_name(info.getCate_name());
        saveInfo.setLinktel(info.getLinktel());
        saveInfo.setLinkman(info.getLinkman());
        cacheManager.putObject("RECYCLE_FLAG", saveInfo);
    }

    private void publishBuy () {
        startProgressDialog();
        // The publish button stays disabled while the request is pending and is re-enabled only
        // when the reply is null, so a successful publish cannot be sent twice.
        btnPublish.setEnabled(false);

        String buyCarEntity = JSON.toJSONString(buyDetail);
        if (buyViewModel == null) {
            // Falls back to building the view model directly if the one from onCreate is missing.
            buyViewModel = new BugViewModel(ApiClient.getService());
        }
        buyViewModel.releaseBuy(buyCarEntity).observe(getViewLifeCycleOwner(), new Observer<PublishResponse>() {
            @Override
            public void onChanged (@Nullable PublishResponse data) {
                stopProgressDialog();
                if (null == data) {
                    btnPublish.setEnabled(true);
                } else {
                    // RESULT_OK is set before the success screen opens, so a caller of launchEdit
                    // sees success even if this screen closes later.
                    setResult(RESULT_OK);
                    if (data.getMaibeans() > 0) {
                        ToastUtils.showLongToast(getString(R.string.share_task_add, data.getMaibeans()));
                    }
                    Intent intent = new Intent(mContext, PublishSuccessActivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, requestCodeResult);
                }
            }
        });
    }

    @Override
    public void onBackPressed () {
        // A request without a server id saves its draft through submit(3), which skips validation,
        // before the normal back handling runs.
        if (buyDetail != null && StringUtils.isBlank(buyDetail.getBuy_id())) {
            submit(3);
        }
        super.onBackPressed();
    }

    @Override
    public void onTrimMemory (int level) {
        super.onTrimMemory(level);
        Logger.info("PublishBuyActivity---" + level);
        switch (level) {
            case TRIM_MEMORY_RUNNING_CRITICAL: //内存严重不足
                // Under critical memory pressure the same unvalidated draft save as on back runs,
                // since the process may be killed.
                if (buyDetail != null && StringUtils.isBlank(buyDetail.getBuy_id())) {
                    submit(3);//返回操作
                }
                break;
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: requestCode= " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        ViewCompat.animate(transparent_view).alpha(0.0f).start();
        switch (requestCode) {
            // Both codes close this form only on RESULT_OK, for example after the success screen
            // or an accepting preview.
            case requestCodeFinish:
            case requestCodeResult:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case requestCodeBrand:
                if (resultCode == RESULT_OK) {
                    brandList = (List<BrandPickModel>) data.getSerializableExtra("brand");
                    // Builds parallel comma-separated id and name strings, then drops the single
                    // trailing comma. For brands with ids 3 and 7 the ids become "3,7".
                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    for (BrandPickModel model : brandList) {
                        ids.append(model.getId());
                        ids.append(",");
                        names.append(model.getName());
                        names.append(",");
                    }
                    if (ids.length() > 0) {
                        ids.deleteCharAt(ids.length() - 1);
                        names.deleteCharAt(names.length() - 1);
                    }
                    String idResult = ids.toString();
                    String nameResult = names.toString();
                    tvBrand.setText(nameResult);
                    if (buyDetail == null) {
                        buyDetail = new BuyDetailEntity();
                    }
                    buyDetail.setBid(idResult);
                    buyDetail.setBrand_name_list(brandList);
                }
                break;
            case requestCodeArea:
                if (resultCode == RESULT_OK) {
                    // The display text arrives under "buffer" and the chosen cities under
                    // "cityInfos"; both are stored so fillDetail can show them again later.
                    String area_name = data.getStringExtra("buffer");
                    areaList = (List<CityInfo>) data.getSerializableExtra("cityInfos");
                    if (buyDetail == null) {
                        buyDetail = new BuyDetailEntity();
                    }
                    tvAddress.setText(area_name);
                    buyDetail.setArea_list(areaList);
                    buyDetail.setAddress(area_name);
                }
                break;
            case 901:
                // Results with request code 901 are forwarded to the contact layout for it to
                // handle.
                pickContactLayout.onActivityResult(requestCode, resultCode, data);
                break;
            case REQUEST_SELECT_DEVICE:

                if (resultCode == RESULT_OK) {
                    DeviceEntity deviceEntity = data.getParcelableExtra("deviceEntity");
                    if (deviceEntity != null) {
                        String deviceTypeStr = deviceEntity.getName();
                        deviceId = String.valueOf(deviceEntity.getId());
                        // Picking the same device name again returns early, keeping the current
                        // brands. A different device resets the brand id, text and list, because
                        // the brand picker is keyed by the device id.
                        if (tvDeviceType.getText().equals(deviceTypeStr)) {
                            return;
                        }
                        if (buyDetail == null) {
                            buyDetail = new BuyDetailEntity();
                        }
                        tvDeviceType.setText(deviceTypeStr);
                        buyDetail.setCid(deviceId);
                        buyDetail.setCate_name(deviceTypeStr);
                        buyDetail.setBid(null);
                        tvBrand.setText(null);
                        if (brandList != null) {
                            brandList.clear();
                        }
                    }
                }
                break;
        }

    }
}
