/*
 * Collects a second-hand equipment sale listing and submits it as a new listing, an in-sale edit
 * or a republish: device brand and category, production year, use hours, location, price,
 * description, contact, tags, images and videos. Control starts in onCreate, which requests the
 * shop's tags; once they arrive, showTags calls loadFromIntent, which either fetches an existing
 * sale by id or restores a locally stored partial draft, and fillForm copies that entity into the
 * views and media lists. The images and videos lists are updated by the media fragments and by
 * EventBus events, and updateMediaCount sizes the upload progress bar from them. submitSale
 * validates the form and copies it into saleDetail, and doPublish serialises saleDetail and picks
 * one of three view-model requests from the edit-type extra. For new listings, pressing back or a
 * critical memory trim writes a partial draft that a later launch restores.
 */
package com.garlatro.mmdealer.activity.publish;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.MediaResultListener;
import app.callback.TaskCallback;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.common.CarSourceViewModel;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.gallery.ImagesFragment;
import com.garlatro.mmdealer.activity.gallery.MediaManagerActivity;
import com.garlatro.mmdealer.activity.gallery.VideoFragment;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectContainerActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.entity.CategoryEntity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.CitylinkageModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.JoinCity;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.model.response.ShopManageResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.SimpleTextWatcher;
import com.garlatro.mmdealer.view.dialog.AppHintDialog;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;
import com.garlatro.mmdealer.view.pickcontact.PickContactLayout;
import com.garlatro.mmdealer.view.text.SensitiveTextView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;

import app.util.SensitiveWordFilter;

import app.listener.OnAddressSelectListener;

import app.oss.ObjectManager;

import app.picker.AddressPicker;
import app.picker.TimePicker;


import app.util.AnalyticsUtil;
import app.util.CacheFiles;
import app.util.DateUtils;
import app.util.Logger;
import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传二手车
 */
@ViewIds(ids = R.layout.activity_publish_sale)
public class PublishSaleActivity extends BaseActivity implements MediaResultListener {
    public static final String TAG = "PublishSaleActivity";

    /**
     * Opens the form for a chosen device, with the caller's request code. The deviceEntity extra
     * fills the category fields in loadFromIntent when there is no sell id. The "edit" edit type
     * is neither insale nor republish, so doPublish sends it through the default publish request.
     */
    public static void startForDevice(Activity activity, int from, DeviceEntity deviceEntity, int flag) {
        Intent intent = new Intent(activity, PublishSaleActivity.class);
        intent.putExtra("fromFlag", from);
        intent.putExtra("deviceEntity", deviceEntity);
        intent.putExtra(PublishSaleActivity.EXTRA_EDIT_TYPE, EDIT_TYPE_EDIT);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * Opens the form for an existing sale. The sell_id extra makes loadFromIntent fetch the sale
     * from the server instead of restoring the draft, and a non-blank sellId also turns off draft
     * saving and the first-publish hint dialog. The result comes back under REQUEST_EDIT_SALE.
     */
    public static void startForSell(Activity activity, String sellId) {
        Intent intent = new Intent(activity, PublishSaleActivity.class);

        intent.putExtra("sell_id", sellId);
        intent.putExtra(PublishSaleActivity.EXTRA_EDIT_TYPE, EDIT_TYPE_EDIT);
        activity.startActivityForResult(intent, REQUEST_EDIT_SALE);
    }

    public static final int REQUEST_EDIT_SALE = 0xb2;
    /**
     * When fromFlag equals this value, a successful new publish shows only a toast instead of
     * opening PublishSuccessActivity.
     */
    public static final int FROM_FLAG_TOAST_ONLY = 0xd2;
    public static final int ACTION_PUBLISH = 0x00;
    public static final int ACTION_IMAGES_UPDATE = 0x3c0;

    /**
     * Key read in doPublish. "insale" maps to putAwaySell and "republish" maps to reReleaseSell;
     * any other non-blank value goes to the default publish request, and a blank value sends
     * nothing.
     */
    public static final String EXTRA_EDIT_TYPE = "edit_type";
    public static final String EDIT_TYPE_EDIT = "edit";
    public static final String EDIT_TYPE_INSALE = "insale";
    public static final String EDIT_TYPE_REPUBLISH = "republish";
    /**
     * Preference key. While its stored string is blank and the listing is new, an AppHintDialog is
     * shown before publishing, and doPublish runs only from its confirm callback.
     */
    public static final String DIALOG_FLAG_PUBLISH = "DIALOG_FLAG_PUBLISH";
    private static final int SPAN_COUNT = 2;

    /**
     * Clicking it opens the dialer with the Uri parsed from the call_400 string resource.
     */
    @BindView(R.id.tv_marquee_call)
    TextView tvMarquee;

    /**
     * Container that stays hidden until onResult(list) adds the ImagesFragment to it.
     */
    @BindView(R.id.fragment_image)
    FrameLayout fragment_image;

    /**
     * Shows the brand name followed by the category name. submitSale treats blank text here as no
     * device chosen.
     */
    @BindView(R.id.tv_sellcar_device_type)
    TextView tvSellcarDeviceType;

    /**
     * Shows only the production year. The full time is kept separately in saleDetail as seconds.
     */
    @BindView(R.id.tv_sellcar_time_produce)
    TextView tvSellcarTimeProduce;

    @BindView(R.id.edt_sellcar_use_hour)
    EditText edtSellcarUseHour;

    @BindView(R.id.tv_sellcar_device_address)
    TextView tvSellcarDeviceAddress;

    /**
     * Parsed as a float at submit time, and the value must be greater than zero.
     */
    @BindView(R.id.edt_sellcar_minimum_price)
    EditText edtSellcarMinimumPrice;
    /**
     * A watcher updates the character count as text changes, and submitSale masks sensitive words
     * in it.
     */
    @BindView(R.id.edt_sellcar_description)
    EditText edtSellcarDescription;

    /**
     * Disabled while a publish request runs and enabled again when the response is null.
     */
    @BindView(R.id.btn_sellcar_publish)
    TextView btnSellcarPublish;

    /**
     * Hidden in showTags when the shop has no tags.
     */
    @BindView(R.id.lay_publish_root)
    LinearLayout layPublishRoot;

    /**
     * Opens MediaManagerActivity. While uploads are in progress it is disabled and shows the
     * upload percentage.
     */
    @BindView(R.id.tv_sellcar_pic_manager)
    TextView tvPicManager;

    /**
     * commViewModel loads tags and sale details; carSourceViewModel sends new publishes;
     * sellViewModel sends in-sale edits and republishes.
     */
    CommViewModel commViewModel;
    CarSourceViewModel carSourceViewModel;
    SellViewModel sellViewModel;
    /**
     * Holds the contact name and phone. The phone defaults to the login mobile, and results for
     * request 0x385 are forwarded to it.
     */
    @BindView(R.id.pickContactLayout)
    PickContactLayout pickContactLayout;

    /**
     * Renders the shop's tags. Clicks toggle entries in selectedTags.
     */
    @BindView(R.id.sellCarTagFlow)
    TagFlowLayout sellCarTagFlow;
    /**
     * Its left button calls onBackPressed, so leaving through it can also save a draft.
     */
    @BindView(R.id.titleView)
    CommonTitleView titleView;

    /**
     * Calls submitSale(1). submitSale only checks whether type is 3, so this takes the same
     * validation and publish path as the publish button.
     */
    @BindView(R.id.btn_sellcar_preview)
    TextView btnSellcarPreview;

    /**
     * The standard row (description, value and unit) is shown only when the category has a
     * description, and the unit is wrapped in parentheses.
     */
    @BindView(R.id.tv_sellcar_standard)
    TextView tvStandardDescr;
    @BindView(R.id.rel_sellcar_standard_root)
    View relStandardRootView;
    @BindView(R.id.edt_sellcar_standard)
    EditText edtStandardValue;
    @BindView(R.id.tv_sellcar_standard_unit)
    TextView tvStandardUnit;

    /**
     * Shows the current media count against a limit of 34.
     */
    @BindView(R.id.tv_sellcar_picnum)
    TextView tvSellcarPicnum;
    @BindView(R.id.tv_sellcar_zishu)
    TextView tvSellcarZishu;

    /**
     * Made visible when submitSale finds sensitive words in the description and hidden when it
     * finds none.
     */
    @BindView(R.id.stv_description)
    SensitiveTextView stv_description;

    /**
     * Its max is the total media count, and its progress is the upload count from events plus
     * oldMediaCount.
     */
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    /**
     * Fades to full opacity when the category picker opens and back to transparent on any activity
     * result.
     */
    @BindView(R.id.transparent_view)
    View transparent_view;
    @BindView(R.id.sellcar_scrollview)
    NestedScrollView sellcarScrollview;

    /**
     * A non-blank value means an existing sale is being edited. It turns off draft saving and the
     * hint dialog, and lets updateMediaCount set oldMediaCount.
     */
    private String sellId;
    private int fromFlag;
    /**
     * Price at load time. doPublish sends it as old_price when it is non-zero.
     */
    private float oldPrice;
    /**
     * Request map obtained from ArgumentMap. The keys type, shop_id and sell_id are put here for
     * requests and removed in onDestroy, and uid and token are read from it at submit.
     */
    private ArrayMap<String, Object> baseParams;
    /**
     * The entity being edited. fillForm reads it, the pickers and onActivityResult write into it,
     * submitSale fills in the remaining fields, and doPublish serialises it.
     */
    private SaleDetailEntity saleDetail;
    /**
     * The time picker and address picker are created on first use and reused after that.
     */
    private TimePicker timePicker;
    private AddressPicker addressPicker;
    private LayoutInflater inflater;
    /**
     * Null until a non-empty tag list arrives. syncTagSelection does nothing while it is null.
     */
    private FlowItemAdapter tagAdapter;
    private LoginInfo loginInfo;
    /**
     * Set to null in onDestroy, so nothing may touch it after the activity is destroyed.
     */
    private List<TagBean> selectedTags = new ArrayList<>();
    private final int maxTagCount = 10;
    private String categoryName;
    private ArrayList<LocalMedia> videos = new ArrayList<>();
    private ArrayList<LocalMedia> images = new ArrayList<>();
    /**
     * Stays -1 until fillForm copies the entity's cid. It is passed to the category picker and
     * sent as cid on submit.
     */
    private int deviceId = -1;
    private SPUtils spUtils;
    private SimpleTextWatcher priceWatcher;
    /**
     * Count of media already present on an existing sale. It is added to upload progress events
     * and lowered by action 925 events.
     */
    private int oldMediaCount = 0;
    private String brandId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers deletePositonItem for media events. onDestroy unregisters it, and that runs
        // even when the missing login below finishes the activity early.
        EventBus.getDefault().register(this);
        commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        carSourceViewModel = ViewModelProviders.of(this).get(CarSourceViewModel.class);
        sellViewModel = ViewModelProviders.of(this).get(SellViewModel.class);
        spUtils = SPUtils.getInstance();
        // fromFlag is read first because the publish callback depends on it.
        readIntentExtras();
        tvMarquee.setText(StringUtils.colorizeGreen(getString(R.string.buycar)));
        // baseParams must be set before loadTagsByShop, which writes into it.
        baseParams = ArgumentMap.getInstance().getBaseParams();
        inflater = LayoutInflater.from(this);
        loginInfo = MainApp.getInstance().getLoginInfo();
        // Without a login there is no uid for the tag request or mobile for the contact, so the
        // screen closes.
        if (loginInfo == null) {
            finish();
            return;
        }

        pickContactLayout.setContactPhone(loginInfo.getMobile());
        selectedTags = new ArrayList<>();

        // Starts the counter at 0 of 34 until media arrive.
        tvSellcarPicnum.setText(mContext.getString(R.string.string_carsell_pic_num, 0, 34));

        // The tag "videofragment" is how fillForm and the event handlers find this fragment later.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fragment_video,
                VideoFragment.newInstance(null),
                "videofragment").commit();
        pickContactLayout.setContactPhone(loginInfo.getMobile());

        // The tag request starts the chain that fills the form, because showTags ends by calling
        // loadFromIntent.
        loadTagsByShop(loginInfo.getUid());
        edtSellcarDescription.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                super.afterTextChanged(text);
                tvSellcarZishu.setText(getString(R.string.zhishu200, text.length()));
            }
        });
        // The watcher is kept in a field so onDestroy can remove it from the price field.
        edtSellcarMinimumPrice.addTextChangedListener(priceWatcher = new SimpleTextWatcher(edtSellcarMinimumPrice));
        transparent_view.setVisibility(View.VISIBLE);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // fromFlag stays 0 when the intent has no extras.
            fromFlag = extras.getInt("fromFlag", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the counts and progress max each time the screen returns to the foreground,
        // for example after the media manager closes.
        updateMediaCount();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_sale;
    }

    private void loadTagsByShop(String shopId) {
        startProgressDialog();
        // The shop's uid is sent as shop_id, and the whole baseParams map is serialised as the
        // JSON request body.
        baseParams.put("type", "sell");
        baseParams.put("shop_id", shopId);
        commViewModel.getTagList(JSON.toJSONString(baseParams))
                .observe(getViewLifeCycleOwner(), new Observer<List<TagBean>>() {
                    @Override
                    public void onChanged(@Nullable List<TagBean> tags) {
                        stopProgressDialog();
                        // A null list ends the screen. A list, even an empty one, continues to
                        // showTags and from there to loading the form.
                        if (tags == null) {
                            finish();
                            return;
                        }
                        showTags(tags);
                    }
                });
    }

    /**
     * Builds the tag adapter, then loads the form in both branches. This ordering means the
     * adapter already exists when fillForm calls syncTagSelection, so restored tags are
     * highlighted.
     */
    private void showTags(final List<TagBean> tags) {
        if (tags.isEmpty()) {
            layPublishRoot.setVisibility(View.GONE);
        } else {
            layPublishRoot.setVisibility(View.VISIBLE);
            tagAdapter = new FlowItemAdapter<TagBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, TagBean tag) {
                    TextView textView = (TextView) inflater.inflate(R.layout.layout_flow_car_lable, parent, false);
                    textView.setText(tag.getName());
                    return textView;
                }
            };
            sellCarTagFlow.setAdapter(tagAdapter);
            sellCarTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Clicking a selected tag removes it and clicking an unselected one adds it.
                    // contains and remove depend on TagBean equality.
                    final TagBean tag = tags.get(position);
                    if (selectedTags.contains(tag)) {
                        selectedTags.remove(tag);
                    } else {
                        // A tag with id 15 is added only after the confirmSpecialTag dialog is
                        // confirmed.
                        if (15 == tag.getId()) {
                            confirmSpecialTag(tag);
                        } else {
                            selectedTags.add(tag);
                        }
                    }
                    return false;
                }
            });
        }
        loadFromIntent();
    }

    /**
     * The dialog cannot be cancelled. Confirm adds the tag if it is not already present, which
     * avoids duplicates. Cancel re-applies selectedTags to the adapter so the tag's shown state
     * matches the list without it.
     */
    private void confirmSpecialTag(final TagBean tag) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.string_title_hint)
                .setMessage(R.string.cheshangzhuanshu)
                .setCancelable(false)
                .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!selectedTags.contains(tag)) {
                            selectedTags.add(tag);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        syncTagSelection();
                    }
                })
                .show();
    }

    /**
     * With a sell id the form is filled asynchronously from the server. Without one it is filled
     * from the stored draft, which only holds linkman, address, area, city and district, or from a
     * new entity. Any deviceEntity extra then overrides the category fields.
     */
    private void loadFromIntent() {
        sellId = getIntent().getStringExtra("sell_id");
        DeviceEntity deviceEntity = getIntent().getParcelableExtra("deviceEntity");
        if (!StringUtils.isBlank(sellId)) {
            loadSaleDetail(sellId);
        } else {
            saleDetail = spUtils.getObject("SELL_FLAG", SaleDetailEntity.class);
            if (saleDetail == null) {
                saleDetail = new SaleDetailEntity();
            }

            if (deviceEntity != null) {
                String name = deviceEntity.getName();
                String descr = deviceEntity.getDescr();
                String unit = deviceEntity.getUnit();
                saleDetail.setGroup(deviceEntity.getGroup());
                saleDetail.setCid(deviceEntity.getId());
                saleDetail.setCate_name(name);
                saleDetail.setCate_descr(descr);
                saleDetail.setCate_unit(unit);
            }
            fillForm(saleDetail);
        }
        titleView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Created on first use with the selected year set five years before the current one. The
     * listener writes only the year into the text but stores the full date in seconds, for example
     * 1,000,000,000,000 ms becomes 1,000,000,000.
     */
    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePicker(mContext);
            timePicker.setYearRange(30, 0);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            timePicker.setSelectedYear(currentYear - 5);
            timePicker.setType(256);
            timePicker.setTitle(getString(R.string.xzccrq));
            timePicker.setOnTimeSelectListener(new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, int year, int month, int day) {
                    tvSellcarTimeProduce.setText(year + "年");
                    saleDetail.setDate(date.getTime() / 1000);
                }
            });
        }
        timePicker.show();
    }

    /**
     * Puts sell_id into baseParams for the request. A null entity leaves the form empty and shows
     * no message.
     */
    private void loadSaleDetail(String sellId) {
        startProgressDialog();
        baseParams.put("sell_id", sellId);
        commViewModel.getSellDetail(JSON.toJSONString(baseParams))
                .observe(getViewLifeCycleOwner(), new Observer<SaleDetailEntity>() {
                    @Override
                    public void onChanged(@Nullable SaleDetailEntity entity) {
                        stopProgressDialog();
                        if (entity != null) {
                            saleDetail = entity;
                            fillForm(saleDetail);
                        }
                    }
                });
    }

    /**
     * Copies the entity into both the views and the tracking fields (oldPrice, categoryName,
     * deviceId, brandId). The stored date is in seconds, so it is multiplied by 1000 before being
     * formatted as a year.
     */
    private void fillForm(SaleDetailEntity entity) {
        oldPrice = entity.getPrice();
        categoryName = entity.getName();
        deviceId = entity.getCid();
        brandId = entity.getBid();
        if (!StringUtils.isBlank(categoryName)) {
            tvSellcarDeviceType.setText(entity.getBrand_name() + categoryName);
        }
        if (entity.getDate() != 0) {
            String date = DateUtils.formatDate(entity.getDate() * 1000, "yyyy年");
            saleDetail.setDate(entity.getDate());
            tvSellcarTimeProduce.setText(date);
        }

        // The standard row is handled only when a category name is present. The spec is copied
        // even when the row is hidden.
        if (!StringUtils.isBlank(entity.getCate_name())) {
            if (!StringUtils.isBlank(entity.getCate_descr())) {
                relStandardRootView.setVisibility(View.VISIBLE);
                tvStandardDescr.setText(entity.getCate_descr());
                tvStandardUnit.setText("(" + entity.getCate_unit() + ")");
            } else {
                relStandardRootView.setVisibility(View.GONE);
            }
            saleDetail.setSpec(entity.getSpec());
            edtStandardValue.setText(entity.getSpec());
        }

        edtSellcarUseHour.setText(entity.getUse_time());
        tvSellcarDeviceAddress.setText(entity.getAddress());
        // A zero price leaves the field empty instead of showing "0.0".
        if (entity.getPrice() != 0) {
            edtSellcarMinimumPrice.setText(String.valueOf(entity.getPrice()));
        }
        edtSellcarDescription.setText(entity.getDescr());
        pickContactLayout.setContactName(entity.getLinkman());
        // A blank stored phone keeps the login mobile that onCreate set as the default.
        if (!StringUtils.isBlank(entity.getLinktel())) {
            pickContactLayout.setContactPhone(entity.getLinktel());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        VideoFragment videoFragment = (VideoFragment) fragmentManager.findFragmentByTag("videofragment");
        // This local shadows the field. addMediaToList merges the entity's videos into this.videos
        // without duplicates, and the fragment gets the merged list.
        List<LocalMedia> videos = entity.getVideos();
        if (videos != null && !videos.isEmpty()) {
            addMediaToList(videos, 1);
            if (videos != null && videoFragment != null) {
                videoFragment.updateMediaList(this.videos);
            }
        }
        // onResult(this.images) adds the ImagesFragment the first time only. When the entity has
        // no videos, the video fragment is still refreshed with the current list.
        ArrayList<LocalMedia> images = entity.getImages();
        if (null != images && !images.isEmpty()) {   //开始更新图片
            addMediaToList(images, 0);
            onResult(this.images);
            if (videos == null || videos.isEmpty()) {
                if (videoFragment != null)
                    videoFragment.updateMediaList(this.videos);
            }
        }
        // Recomputed after media are merged, which also sets oldMediaCount when an existing sale
        // is loaded.
        updateMediaCount();
        List<TagBean> tagList = entity.getTag_list();
        if (tagList != null) {
            // Restored tags are appended to any selected before the data arrived, then highlighted
            // in the adapter.
            selectedTags.addAll(tagList);
            syncTagSelection();
        }
    }


    /**
     * Converts selectedTags into adapter positions. For example, data [A, B, C] with selection [C,
     * A] gives {0, 2}. An empty selection gives an empty set, which clears all highlights.
     */
    private void syncTagSelection() {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        if (tagAdapter == null) {
            return;
        }
        List dataList = tagAdapter.getDataList();
        Set<Integer> integerSet = new HashSet<>();
        if (!selectedTags.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                TagBean tagBean = (TagBean) dataList.get(i);
                if (tagBean != null && selectedTags.contains(tagBean)) {
                    integerSet.add(i);
                }
            }
        }
        tagAdapter.setSelectedSet(integerSet);
    }

    @OnClick({R.id.btn_sellcar_publish, R.id.btn_sellcar_preview,
            R.id.tv_sellcar_time_produce,
            R.id.tv_sellcar_device_address, R.id.tv_marquee_call, R.id.tv_sellcar_device_type, R.id.tv_sellcar_pic_manager})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sellcar_publish:
                // Publish and preview both go through submitSale. Type 3, the draft type, is used
                // only by onBackPressed and onTrimMemory.
                submitSale(0);
                break;
            case R.id.btn_sellcar_preview:
                submitSale(1);
                break;
            case R.id.tv_sellcar_time_produce:
                showTimePicker();
                break;
            case R.id.tv_sellcar_device_address:
                // The address data comes from a cached JSON file and is parsed only once. Blank or
                // unparseable data shows an error toast. Any exception is reported, logged and
                // closes the progress dialog.
                if (addressPicker == null) {
                    startProgressDialog();
                    try {
                        String province = CacheFiles.readAddressFile(this);
                        if (StringUtils.isBlank(province)) {
                            stopProgressDialog();
                            ToastUtils.showToastReuse(getString(R.string.data_error));
                            return;
                        }
                        CitylinkageModel citylinkageModel = JSON.parseObject(province, CitylinkageModel.class);
                        if (citylinkageModel == null) {
                            stopProgressDialog();
                            ToastUtils.showToastReuse(getString(R.string.data_error));
                            return;
                        }
                        showAddress(citylinkageModel);
                    } catch (Exception e) {
                        Logger.report(e);
                        stopProgressDialog();
                        Log.e(TAG, "onOptionSelected: " + e.getMessage());
                    }
                } else {
                    addressPicker.show();
                }
                break;
            case R.id.tv_marquee_call:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(getString(R.string.call_400)));
                mContext.startActivity(intent);
                break;
            case R.id.tv_sellcar_device_type:
                // Fades in the overlay while the category picker is open. onActivityResult fades
                // it out again.
                ViewCompat.animate(transparent_view)
                        .alpha(1.f)
                        .setDuration(200).start();
                Intent intent1 = new Intent(mContext, LinkSelectContainerActivity.class);
                // The current device id, brand id and category name are passed so the picker can
                // start from the existing choice. The result comes back under 0x0a.
                intent1.putExtra("deviceid", String.valueOf(deviceId));
                intent1.putExtra("bid", brandId);
                intent1.putExtra("name", categoryName);
                startActivityForResult(intent1, 0x0a);
                break;
            case R.id.tv_sellcar_pic_manager:
                AnalyticsUtil.onEvent(mContext, "publish_sale_media_manage");
                // Passes the current image and video lists. Media changes come back through
                // EventBus events rather than the 0x6e result.
                Intent goManager = new Intent(mContext, MediaManagerActivity.class);
                goManager.putParcelableArrayListExtra("images", images);
                goManager.putParcelableArrayListExtra("videos", videos);
                startActivityForResult(goManager, 0x6e);
                break;
        }
    }

    /**
     * Builds the three-level picker only when provinces and cities are both non-empty. The
     * selected positions index parallel nested lists, for example province 2 and city 1 read
     * cities.get(2).get(1) and areas.get(2).get(1).
     */
    public void showAddress(CitylinkageModel citylinkageModel) {
        final ArrayList<JoinCity> provinces = citylinkageModel.getProvince();
        final ArrayList<ArrayList<JoinCity>> cities = citylinkageModel.getCity();
        final ArrayList<ArrayList<ArrayList<JoinCity>>> areas = citylinkageModel.getArea();
        if (provinces != null && cities != null && !provinces.isEmpty() && !cities.isEmpty()) {
            addressPicker = new AddressPicker<>(mContext);
            addressPicker.setTitle(getString(R.string.addressselect));
            addressPicker.setPicker(provinces, cities, areas);
            addressPicker.setOnAddressSelectListener(new OnAddressSelectListener() {
                @Override
                public void onAddressSelect(int proPosition, int cityPosition, int districtPosition) {
                    //返回的分别是三个级别的选中位置
                    try {
                        JoinCity jcProvince = provinces.get(proPosition);
                        JoinCity jcCity = cities.get(proPosition).get(cityPosition);
                        JoinCity jcDistrict = null;
                        // The district is optional. It is picked only when the area list for the
                        // selected city is non-empty, and only then is district written to
                        // saleDetail.
                        if (!areas.isEmpty() && !areas.get(proPosition).get(cityPosition).isEmpty()) {
                            jcDistrict = areas.get(proPosition).get(cityPosition).get(districtPosition);
                        }
                        if (jcProvince == null || jcCity == null) {
                            return;
                        }

                        String areaName = jcProvince.getAreaName();
                        String cityName = jcCity.getCityName();
                        // The ids stored in saleDetail come from the province and city entries,
                        // while the shown text is "province city" with the district name added
                        // when present.
                        String areaId = jcProvince.getId();
                        String cityId = jcCity.getId();
                        StringBuffer sb = new StringBuffer();
                        sb.append(areaName);
                        sb.append(" ");
                        sb.append(cityName);
                        if (jcDistrict != null) {
                            sb.append(" ");
                            sb.append(jcDistrict.getCityName());
                            saleDetail.setDistrict(jcDistrict.getId());
                        }

                        tvSellcarDeviceAddress.setText(sb.toString());

                        saleDetail.setArea(areaId);
                        saleDetail.setAddress(sb.toString());
                        saleDetail.setCity(cityId);

                    } catch (Exception e) {
                        Log.e(TAG, "onOptionSelected: " + e.getMessage());
                        // After a failed selection the picker is dropped, so the next click
                        // rebuilds it from the cached file.
                        addressPicker = null;
                    }
                }
            });
            if (addressPicker != null)
                addressPicker.show();
            stopProgressDialog();
        } else {
            stopProgressDialog();
            Toast.makeText(this, getString(R.string.data_error), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * type 0发布
     * 1预览
     * 3保存草稿
     *
     * @param type
     */
    private void submitSale(int type) {
        // The network check runs for every type, including drafts, so no draft is written while
        // offline.
        if (!SmsUtil.isNetworkAvailable()) {
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            return;
        }

        String device = tvSellcarDeviceType.getText().toString();
        String time_produce = tvSellcarTimeProduce.getText().toString();
        String useHour = edtSellcarUseHour.getText().toString();
        String address = tvSellcarDeviceAddress.getText().toString();
        String lowPrice = edtSellcarMinimumPrice.getText().toString();
        String self_descr = edtSellcarDescription.getText().toString();
        String linkMan = pickContactLayout.getContactName();
        String linkPhone = pickContactLayout.getContactPhone();

        // Drafts skip validation. For other types, fields are checked in screen order and the
        // first blank or invalid one stops the submit with its own toast.
        if (type != 3) {
            if (StringUtils.isBlank(device)) {
                ToastUtils.showToast(getString(R.string.input_leixing));
                return;
            }
            if (StringUtils.isBlank(time_produce)) {
                ToastUtils.showToast(getString(R.string.input_ccrq));
                return;
            }
            if (StringUtils.isBlank(useHour)) {
                ToastUtils.showToast(getString(R.string.input_syxsx));
                return;
            }
            if (StringUtils.isBlank(address)) {
                ToastUtils.showToast(getString(R.string.input_sbwz));
                return;
            }
            if (StringUtils.isBlank(lowPrice)) {
                ToastUtils.showToast(getString(R.string.input_dijia));
                return;
            }
            if (StringUtils.isBlank(linkMan)) {
                ToastUtils.showToast(getString(R.string.input_lxrname));
                return;
            }
            if (StringUtils.isBlank(linkPhone)) {
                ToastUtils.showToast(getString(R.string.input_lxrtel));
                return;
            }
            // The phone is checked only by length. Any 11-character value passes.
            if (linkPhone.length() != 11) {
                ToastUtils.showToast(getString(R.string.input_telerror));
                return;
            }

            // When sensitive words are found, the masked text is written back into the field, a
            // warning is shown and the submit stops. The user can review the change and submit
            // again.
            Set<String> keywords = SensitiveWordFilter.findSensitiveWords(self_descr);
            Iterator<String> iterator = keywords.iterator();
            if (!iterator.hasNext()) {
                stv_description.setVisibility(View.INVISIBLE);
            } else {
                stv_description.setVisibility(View.VISIBLE);
                self_descr = SensitiveWordFilter.maskSensitiveWords(self_descr, keywords);
                edtSellcarDescription.setText(self_descr);
                ToastUtils.showToast(getString(R.string.sensitive_find));
                return;
            }
        }
        // The contact is stored before the draft split so drafts also keep it.
        saleDetail.setLinkman(linkMan);
        saleDetail.setLinktel(linkPhone);
        //存草稿
        SaleDetailEntity copySaleDetail = JSON.parseObject(JSON.toJSONString(saleDetail), SaleDetailEntity.class);
        // A draft of a new listing only saves locally. A publish of a new listing also saves the
        // draft first, while edits of existing sales never save one.
        if (type == 3 && StringUtils.isBlank(sellId)) {
            saveSaleDraft(copySaleDetail);
        } else {
            if (StringUtils.isBlank(sellId)) {
                saveSaleDraft(copySaleDetail);
            }
            // Selected tag ids are joined with commas, for example ids 3 and 7 give "3,7". No
            // selection sends an empty string.
            if (!selectedTags.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectedTags.size(); i++) {
                    TagBean tagBean = selectedTags.get(i);
                    if (tagBean != null) {
                        sb.append(tagBean.getId());
                        if (i + 1 != selectedTags.size()) {
                            sb.append(",");
                        }
                    }
                }
                saleDetail.setTag(sb.toString());
            } else {
                saleDetail.setTag("");
            }

            saleDetail.setTag_list(selectedTags);

            try {
                // "12.5" is stored as 12.5, "0" or a negative value shows the must-be-positive
                // toast, and text that does not parse shows the format toast.
                float minPrice = Float.parseFloat(lowPrice);
                if (minPrice <= 0) {
                    ToastUtils.showToast(getString(R.string.input_dijia2));
                    return;
                }
                saleDetail.setPrice(minPrice);
            } catch (Exception e) {
                ToastUtils.showToast(getString(R.string.input_dijia3));
                return;
            }


            saleDetail.setUse_time(useHour);
            saleDetail.setCid(deviceId);
            saleDetail.setDescr(self_descr);
            saleDetail.setUid((String) baseParams.get("uid"));
            saleDetail.setToken((String) baseParams.get("token"));
            // A blank spec field keeps the spec already stored from fillForm or the category
            // picker.
            String spec = edtStandardValue.getText().toString();
            if (!StringUtils.isBlank(spec)) {
                saleDetail.setSpec(spec);
            }

            // Sends the ids collected in SelectionManager's delete list along with the sale.
            saleDetail.setDelete_list(SelectionManager.getInstance().getDeleteList());

            if (images == null || images.isEmpty()) {
                ToastUtils.showToast(getString(R.string.image_min_one));
                return;
            }

            // needWait is set when any image or video still has no pic_id, meaning its upload has
            // not finished.
            boolean needWait = false;

            ArrayList<String> imageIds = new ArrayList<>();
            for (LocalMedia media : images) {
                if (StringUtils.isBlank(media.getPic_id())) {
                    needWait = true;
                } else {
                    imageIds.add(media.getPic_id());
                }
            }

            // At least 5 uploaded image ids are required. For example, 6 images with 4 ids and 2
            // pending gives the uploading toast, while 3 images all uploaded gives the
            // image-minimum toast.
            if (imageIds.isEmpty() || imageIds.size() < 5) {
                if (needWait) {
                    ToastUtils.showToastReuse(getString(R.string.img_upload_ing));
                } else {
                    ToastUtils.showLongToastReuse(getString(R.string.image_min_one));
                }
                return;
            }
            saleDetail.setImage_list(imageIds);
            saleDetail.setImages(images);

            // Pending videos do not block this step on their own, but they set needWait, which
            // stops the publish below.
            if (videos != null && !videos.isEmpty()) {
                ArrayList<String> videoIds = new ArrayList<>();
                for (LocalMedia media : videos) {
                    if (StringUtils.isBlank(media.getPic_id())) {
                        needWait = true;
                    } else {
                        videoIds.add(media.getPic_id());
                    }
                }

                saleDetail.setVideos(videos);
                saleDetail.setVideo_list(videoIds);
            }

            // With any upload pending, an information dialog is shown and nothing is sent.
            if (needWait) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.string_title_hint)
                        .setMessage(R.string.tishifabumaiche2)
                        .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // The hint dialog is shown only for new listings while the preference is blank,
                // and doPublish then runs from its confirm callback.
                if (StringUtils.isBlank(SPUtils.getInstance().getString(DIALOG_FLAG_PUBLISH)) && StringUtils.isBlank(sellId)) {
                    AppHintDialog ahd = new AppHintDialog(this);
                    ahd.showDialog().setHintType(3).setOnConfirmListener(new TaskCallback() {
                        @Override
                        public void onTask() {
                            doPublish();
                        }
                    });
                } else {
                    doPublish();
                }
            }
        }

    }

    /**
     * Disabling the button blocks double submission until a response arrives. images and videos
     * are nulled so only the id lists are serialised into the request.
     */
    private void doPublish() {
        btnSellcarPublish.setEnabled(false);
        saleDetail.setImages(null);
        saleDetail.setVideos(null);
        if (oldPrice != 0)
            saleDetail.setOld_price(oldPrice);
        String postData = JSON.toJSONString(saleDetail);
        final String editType = getIntent().getStringExtra(EXTRA_EDIT_TYPE);
        if (!StringUtils.isBlank(editType)) {
            startProgressDialog();
            // Falls back to building a SellViewModel directly from ApiClient's service if the
            // field is null.
            if (sellViewModel == null) {
                sellViewModel = new SellViewModel(ApiClient.getService());
            }
            int action = -1;
            switch (editType) {
                case EDIT_TYPE_INSALE:
                    action = 0;
                    break;
                case EDIT_TYPE_REPUBLISH:
                    action = 1;
                    break;
            }
            switch (action) {
                case 1:
                    // A republish counts as successful only when both the response and its data
                    // are non-null. Otherwise the button is enabled again with no message.
                    sellViewModel.reReleaseSell(postData).observe(getViewLifeCycleOwner(), new Observer<BaseResponse<ShopManageResponse>>() {
                        @Override
                        public void onChanged(@Nullable BaseResponse<ShopManageResponse> result) {
                            stopProgressDialog();
                            if (result == null || result.getData() == null) {
                                if (btnSellcarPublish != null)
                                    btnSellcarPublish.setEnabled(true);
                            } else {
                                ToastUtils.showToast(result.getInfo());
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    break;
                case 0:
                    // An in-sale edit counts as successful on any non-null response, and its info
                    // text is shown before the screen closes with RESULT_OK.
                    sellViewModel.putAwaySell(postData).observe(getViewLifeCycleOwner(), new Observer<BaseResponse>() {
                        @Override
                        public void onChanged(@Nullable BaseResponse result) {
                            stopProgressDialog();
                            if (result == null) {
                                if (btnSellcarPublish != null)
                                    btnSellcarPublish.setEnabled(true);
                            } else {
                                ToastUtils.showToast(result.getInfo());
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    break;
                case -1:
                default:
                    // A new publish either shows a toast or opens PublishSuccessActivity with the
                    // response, depending on fromFlag. It shows an extra toast when maibeans is
                    // positive and always finishes with RESULT_OK.
                    carSourceViewModel.getPublishResult(postData)
                            .observe(getViewLifeCycleOwner(), new Observer<PublishResponse>() {
                                @Override
                                public void onChanged(@Nullable PublishResponse publishResponse) {
                                    stopProgressDialog();
                                    if (publishResponse == null) {
                                        if (btnSellcarPublish != null)
                                            btnSellcarPublish.setEnabled(true);
                                    } else {
                                        setResult(RESULT_OK);
                                        if (fromFlag == FROM_FLAG_TOAST_ONLY) {
                                            ToastUtils.showLongToastReuse(getString(R.string.fabuchenggong));
                                        } else {
                                            Intent goSuccess = new Intent(mContext, PublishSuccessActivity.class);
                                            if (saleDetail != null)
                                                publishResponse.setGroup(saleDetail.getGroup());
                                            goSuccess.putExtra("data", publishResponse);
                                            startActivity(goSuccess);
                                        }
                                        if (publishResponse.getMaibeans() > 0) {
                                            ToastUtils.showToastReuse(getString(R.string.jiaqian, String.valueOf(publishResponse.getMaibeans())));
                                        }
                                        finish();
                                    }
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Only linkman, address, area, city and district are kept under SELL_FLAG. loadFromIntent
     * reads them back for the next new listing.
     */
    private void saveSaleDraft(SaleDetailEntity copySaleDetail) {
        SaleDetailEntity sellDraftFlag = new SaleDetailEntity();
        sellDraftFlag.setLinkman(copySaleDetail.getLinkman());
        sellDraftFlag.setAddress(copySaleDetail.getAddress());
        sellDraftFlag.setArea(copySaleDetail.getArea());
        sellDraftFlag.setCity(copySaleDetail.getCity());
        sellDraftFlag.setDistrict(copySaleDetail.getDistrict());
        spUtils.putObject("SELL_FLAG",
                sellDraftFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fades out the overlay for every result, including cancelled ones, before the result code
        // is checked.
        ViewCompat.animate(transparent_view)
                .alpha(0.f)
                .start();
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //品牌
            case 0x0a:
                // At least one of brand or category must be present. A brand sets the text to the
                // brand name, and a category then appends the category name to the stored brand
                // name.
                BrandEntity brand = data.getParcelableExtra("brandEntity");
                CategoryEntity category = data.getParcelableExtra("categoryEntity");
                if (brand == null && category == null) {
                    ToastUtils.showToast("数据错误,请重新选择");
                    return;
                }
                if (saleDetail == null) {
                    saleDetail = new SaleDetailEntity();
                }
                if (brand != null) {
                    String brand_name = brand.getName();
                    brandId = String.valueOf(brand.getId());
                    saleDetail.setBrand_name(brand_name);
                    saleDetail.setBid(String.valueOf(brand.getId()));
                    tvSellcarDeviceType.setText(brand_name);
                }

                if (category != null) {
                    categoryName = category.getName();
                    saleDetail.setSpec(category.getSpec());
                    edtStandardValue.setText(category.getSpec());
                    tvSellcarDeviceType.setText(saleDetail.getBrand_name() + categoryName);
                }
                // The category name and the current deviceId are written back to saleDetail after
                // either branch.
                saleDetail.setName(categoryName);
                saleDetail.setCid(this.deviceId);
                break;
            // Only logged. Media changes from the manager arrive through EventBus events instead.
            case 0x6e:
                Log.i(TAG, "onActivityResult: 回调");
                break;

            case 816:
                finish();
                break;
            case 0x385:
                // Forwarded so the contact layout can read its own pick result.
                pickContactLayout.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only new listings save a draft on the way out. The draft is written before the activity
        // is left.
        if (saleDetail != null && StringUtils.isBlank(sellId)) {
            submitSale(3);
        }
        super.onBackPressed();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.info(TAG + "---" + level);
        switch (level) {
            // Saves the same partial draft under critical memory pressure, so a killed process can
            // still restore the contact and address.
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                if (saleDetail != null && StringUtils.isBlank(sellId)) {
                    submitSale(3);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePositonItem(EventBusModel model) {
        // Handles only events whose target is this class.
        if (model == null || !getClass().equals(model.getTarget())) {
            return;
        }
        switch (model.getAction()) {
            case 237:
                // Action 237 replaces the images list with the event's list through
                // refreshImageFragment.
                refreshImageFragment((ArrayList<LocalMedia>) model.getData());
                break;
            //上传特殊处理
            case 652: {
                // Action 652 carries an upload count. Adding oldMediaCount gives overall progress,
                // for example max 8, old 3 and data 2 gives progress 5 and a percentage of 62.5.
                boolean isEmpty = SelectionManager.getInstance().getErrorList().isEmpty();
                int progress = (int) model.getData() + oldMediaCount;
                Log.i(TAG, "deletePositonItem: 进度值：" + model.getData() + "-----旧的+新的=" + progress + ("oldMediaCount=" +
                        oldMediaCount + "----max = " + progressBar1.getMax() + "errorisEmpty=" + isEmpty));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar1.setProgress(progress, true);
                } else
                    progressBar1.setProgress(progress);
                // Reaching max restores the label, hides the bar and enables the manager again.
                // Below max, the manager stays disabled and shows the percentage.
                if ((progress >= progressBar1.getMax())) {
                    tvPicManager.setText(R.string.guanlizhizhaop);
                    if (progressBar1.getVisibility() == View.VISIBLE)
                        progressBar1.setVisibility(View.GONE);
                    tvPicManager.setEnabled(true);
                } else {
                    tvPicManager.setEnabled(false);
                    tvPicManager.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    double max = progressBar1.getMax();
                    double process = progress / max;
                    tvPicManager.setText(getString(R.string.uploading, StringUtils.formatWholeDouble(process * 100)));
                }
                // The arrow and text turn green when SelectionManager's error list is empty and
                // red otherwise.
                if (isEmpty) {
                    setPicManagerTint(R.color.green);
                } else {
                    setPicManagerTint(R.color.color_FF4530);
                }
                break;
            }

            case 927:
                try {
                    // Action 927 carries a status. -1 switches to the stopped state with red tint,
                    // and any other value shows the bar and the percentage of its current
                    // progress. Cast failures are ignored.
                    int p = (int) model.getData();
                    switch (p) {
                        case -1:
                            if (progressBar1.getVisibility() == View.VISIBLE)
                                progressBar1.setVisibility(View.GONE);
                            tvPicManager.setEnabled(true);
                            progressBar1.setVisibility(View.GONE);
                            tvPicManager.setText(R.string.guanlizhizhaop);
                            setPicManagerTint(R.color.color_FF4530);
                            break;
                        default:
                            if (progressBar1.getVisibility() == View.GONE)
                                progressBar1.setVisibility(View.VISIBLE);
                            tvPicManager.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvPicManager.setEnabled(false);
                            double i = (double) progressBar1.getProgress() / progressBar1.getMax();
                            tvPicManager.setText(getString(R.string.uploading, StringUtils.formatWholeDouble(i * 100)));
                            break;
                    }
                } catch (Exception ignored) {
                }
                break;
            case 925:
                // Action 925 lowers oldMediaCount but never below zero.
                if (oldMediaCount != 0)
                    oldMediaCount--;
                break;
            case 960: {
                // Action 960 carries images. Before the image fragment exists, onResult adds it
                // with these images. After that, the fragment's list is replaced.
                ArrayList<LocalMedia> localMedia = (ArrayList<LocalMedia>) model.getData();
                if (!MainApp.getInstance().isShowImageFragment()) {
                    onResult(localMedia);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    VideoFragment videoFragment = (VideoFragment) fragmentManager.findFragmentByTag("videofragment");
                    if (videoFragment != null) {
                        videoFragment.updateMediaList(videos);
                    }
                } else {
                    refreshImageFragment(localMedia);
                }
                break;
            }
            case 651: {
                FragmentManager fragmentManager = getSupportFragmentManager();
                VideoFragment videoFragment = (VideoFragment) fragmentManager.findFragmentByTag("videofragment");
                // Action 651 carries videos. onResult(null) adds an empty image fragment if none
                // is shown yet, then the videos list is replaced and the counts are refreshed.
                ArrayList<LocalMedia> videoList = (ArrayList<LocalMedia>) model.getData();
                onResult(null);
                if (videoFragment != null && videoList != null) {
                    videos = videoList;
                    videoFragment.updateMediaList(videoList);
                    updateMediaCount();
                }
                break;
            }
        }
    }

    /**
     * Type 0 merges into images and type 1 into videos, skipping entries already present by
     * LocalMedia equality. A null list and any other type change nothing.
     */
    private void addMediaToList(List<LocalMedia> data, int type) {
        if (data == null) {
            return;
        }
        switch (type) {
            case 0:
                for (LocalMedia media : data) {
                    if (!images.contains(media)) {
                        images.add(media);
                    }
                }
                break;
            case 1:
                for (LocalMedia media : data) {
                    if (!videos.contains(media)) {
                        videos.add(media);
                    }
                }
                break;
        }
    }

    /**
     * Tints a wrapped copy of the arrow drawable and uses the same color list for the text, so the
     * icon and label match.
     */
    private void setPicManagerTint(int color) {
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.img_arrows_color_glob);
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, color);
        DrawableCompat.setTintList(tintDrawable, colorStateList);
        if (tvPicManager != null) {
            tvPicManager.setTextColor(colorStateList);
            tvPicManager.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        }
    }

    /**
     * Listener callback that merges media into the matching list without refreshing any fragment
     * or the count.
     */
    @Override
    public void onResult(int type, ArrayList<LocalMedia> mediaList) {
        switch (type) {
            case 0:
                addMediaToList(mediaList, 0);
                break;
            case 1:
                addMediaToList(mediaList, 1);
                break;
        }
    }

    /**
     * A total of 0 hides the media manager. The total also becomes the progress bar max.
     */
    private void updateMediaCount() {
        int imageSize = 0;
        int videoSize = 0;
        if (images != null)
            imageSize = images.size();
        if (videos != null)
            videoSize = videos.size();
        int totalSize = imageSize + videoSize;
        tvPicManager.setVisibility(totalSize > 0 ? View.VISIBLE : View.GONE);
        tvSellcarPicnum.setText(mContext.getString(R.string.string_carsell_pic_num, totalSize, 34));
        progressBar1.setMax(totalSize);

        // For an existing sale, the first non-zero total becomes the baseline. For example,
        // onResume before the detail loads gives 0, and fillForm with 6 media then sets it to 6.
        if (!StringUtils.isBlank(sellId) && oldMediaCount == 0) {
            oldMediaCount = totalSize;
        }
    }

    /**
     * Works only once the images fragment exists. A null list is passed to the fragment but leaves
     * the images field unchanged.
     */
    private void refreshImageFragment(ArrayList<LocalMedia> data) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ImagesFragment imagesFragment = (ImagesFragment) fragmentManager.findFragmentByTag("imagesfragment");
        if (imagesFragment != null) {
            if (data != null)
                images = data;
            imagesFragment.updateMediaList(data);
            updateMediaCount();
        }
    }

    @Override
    public void onResult(ArrayList<LocalMedia> mediaList) {
        // MainApp's flag makes sure the images fragment is added only once.
        // commitAllowingStateLoss lets the commit happen after the activity state has been saved.
        if (!MainApp.getInstance().isShowImageFragment()) {
            fragment_image.setVisibility(View.VISIBLE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.fragment_image,
                    ImagesFragment.newInstance(mediaList),
                    "imagesfragment").commitAllowingStateLoss();
            addMediaToList(mediaList, 0);
        }
        // The flag is set after both branches and reset in onDestroy, so the next instance adds
        // its own fragment.
        MainApp.getInstance().setShowImageFragment(true);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (edtSellcarMinimumPrice != null && priceWatcher != null)
            edtSellcarMinimumPrice.removeTextChangedListener(priceWatcher);
        // Resets the flag so a new instance of this screen adds its images fragment again.
        MainApp.getInstance().setShowImageFragment(false);
        super.onDestroy();
        // Removes the request keys this screen added to baseParams.
        baseParams.remove("sell_id");
        baseParams.remove("type");
        baseParams.remove("shop_id");
        if (sellCarTagFlow != null) {
            sellCarTagFlow.setAdapter(null);
            selectedTags.clear();
            selectedTags = null;
        }
        // Clears the delete and error lists in SelectionManager and releases ObjectManager.
        SelectionManager.getInstance().clearAll();
        ObjectManager.getInstance().release();
        if (videos != null) {
            videos.clear();
            videos = null;
        }
        if (images != null) {
            images.clear();
            images = null;
        }
        // Dismisses any pickers still shown, and releases the address picker's resources.
        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
        if (addressPicker != null) {
            addressPicker.dismiss();
            addressPicker.release();
            addressPicker = null;
        }
    }

}
