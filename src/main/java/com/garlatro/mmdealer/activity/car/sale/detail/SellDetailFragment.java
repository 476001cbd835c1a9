/*
 * Shows the detail page of one sale listing from a SaleDetailEntity handed in through the fragment
 * arguments: newInstance stores it, onViewCreated reads it back, and bindDetail fills the bound
 * views, builds the looping media pager through showImages and fills the tag labels. The map
 * requestParams, extended with shop_id and sell_id, is the JSON body for the follow and unfollow
 * requests. attentionState holds the follow state; it is set by bindDetail, onActivityResult,
 * requestAttention and requestUnattention, and read by onAttentionClicked to pick the next action.
 * onDestroyView removes the two ids again and releases the pager, and updatePrice lets a host
 * change the price shown.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.sale.ImageViewPageAdapter;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.monery.MoneryEditActivity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.dialog.AppHintDialog;
import com.garlatro.mmdealer.view.dialog.ExplainDialog;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import app.util.AnalyticsUtil;
import app.util.DateUtils;
import app.util.LoginUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.arch.lifecycle.Observer;
import api.ApiClient;
import api.ApiResult;
import app.callback.TaskCallback;
import app.adapter.ViewGroupAdapter;

import java.util.ArrayList;
import java.util.List;


@ViewIds(value = R.layout.sell_detail_fragment)
public class SellDetailFragment extends BaseFragment {

    private static final String TAG = "SellDetailFragment";
    @BindView(value = R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(value = R.id.tv_detail_no)
    TextView tvDetailNo;
    @BindView(value = R.id.img_sale_shop_attention)
    ImageView img_sale_shop_attention;

    /**
     * Follow state of the viewer toward the shop: 0 not followed, 1 followed, 2 mutual, drawn with
     * ic_care_add, ic_care_single and ic_care_both; both 1 and 2 lead to the unfollow dialog.
     */
    private int attentionState;
    @BindView(value = R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(value = R.id.tv_detail_deveice)
    TextView tvCateName;
    @BindView(value = R.id.tv_detail_spec_lable)
    TextView tvDetailSpecLable;
    @BindView(value = R.id.tv_detail_spec_value)
    TextView tvDetailSpecValue;
    @BindView(value = R.id.tv_detail_produced_date)
    TextView tvDetailProducedDate;
    @BindView(value = R.id.tv_detail_qualified)
    TextView tvDetailQualified;
    @BindView(value = R.id.tv_detail_invoice)
    TextView tvDetailInvoice;
    @BindView(value = R.id.lay_detail_spec_root)
    LinearLayout layDetailSpecRoot;
    @BindView(value = R.id.tv_detail_usertime)
    TextView tvDetailUsertime;
    @BindView(value = R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(value = R.id.tv_detail_linkman)
    TextView tvDetailLinkman;
    @BindView(value = R.id.tv_detail_descr)
    TextView tvDetailDescr;
    @BindView(value = R.id.tv_sale_shop_name)
    TextView tv_shop_name;
    @BindView(value = R.id.tv_sale_shop_info)
    TextView tvSaleShopInfo;
    @BindView(value = R.id.iv_verify_status)
    ImageView iv_verify_status;
    @BindView(value = R.id.portraitImageView)
    PortraitImageView portraitImageView;
    @BindView(value = R.id.tv_sale_shop_other_sell)
    TextView tv_other_sell;
    @BindView(value = R.id.trunk_viewpager)
    ViewPager trunk_viewpager;
    @BindView(value = R.id.tv_image_postion)
    TextView tv_image_postion;
    @BindView(value = R.id.lay_lable_arr)
    LinearLayout linearLableArrLayout;
    @BindView(value = R.id.rl_car_shop)
    RelativeLayout rl_car_shop;
    @BindView(value = R.id.tv_sale_visit)
    TextView tvSaleVisit;
    @BindView(value = R.id.tv_detail_price)
    TextView tvDetailPrice;
    @BindView(value = R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(value = R.id.rel_detail_auth)
    LinearLayout rel_detail_auth;

    private LayoutInflater layoutInflater;
    private SaleDetailEntity detailEntity;
    /**
     * Full URLs of the pager pages in pager order; its size is also the modulus that turns a
     * looping pager position into a page number.
     */
    private ArrayList<String> imagePaths;
    private String description;

    /**
     * The entity goes into the Bundle as a Serializable under "detailEntity", the same key
     * onViewCreated reads, so it is available again when the fragment is recreated from its
     * arguments.
     */
    public static SellDetailFragment newInstance(SaleDetailEntity entity) {
        SellDetailFragment fragment = new SellDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailEntity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.sell_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutInflater = LayoutInflater.from(getContext());

        // shop_id and sell_id are added to this map in bindDetail and removed again in
        // onDestroyView.
        requestParams = ArgumentMap.getInstance().getBaseParams();
        detailEntity = (SaleDetailEntity) getArguments().getSerializable("detailEntity");

        // Without an entity nothing is bound and sellId stays null, so the price launch click does
        // nothing.
        if (detailEntity != null) {
            sellId = detailEntity.getSell_id();
            bindDetail();
        }

    }

    private void bindDetail() {

        description = detailEntity.getDescr();
        final String num = detailEntity.getNum();
        final String brand_name = detailEntity.getBrand_name();
        final String name = detailEntity.getName();
        final String cate_name = detailEntity.getCate_name();
        final String spec = detailEntity.getSpec();
        final long date = detailEntity.getDate();
        final String use_time = detailEntity.getUse_time();
        final String linkman = detailEntity.getLinkman();
        final String linktel = detailEntity.getLinktel();
        final String address = detailEntity.getAddress();
        final float price = detailEntity.getPrice();

        String shopname = detailEntity.getShopname();
        shopId = detailEntity.getShop_id();

        // These two keys make up the request body sent by requestAttention and requestUnattention.
        requestParams.put("shop_id", shopId);
        requestParams.put("sell_id", detailEntity.getSell_id());

        // An empty shop name falls back to the logged-in shop's name; with no login info it stays
        // empty.
        if (StringUtils.isEmpty(shopname)) {
            LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
            if (loginInfo != null) {
                shopname = loginInfo.getShopname();
            }
        }

        final int shop_is_true = detailEntity.getShop_is_true();
        final String shop_icon = detailEntity.getShop_icon();
        final long ctime = detailEntity.getCtime();
        final long rtime = detailEntity.getRtime();
        final String other_sell = detailEntity.getOther_sell();
        attentionState = detailEntity.getFans();

        // When the listing's shop is the logged-in user's own (shopId equals the login uid), the
        // follow icon is hidden while keeping its space and the price launch area is removed; with
        // no shopId the icon is hidden too.
        if (!StringUtils.isEmpty(shopId)) {
            LoginInfo currentLogin = MainApp.getInstance().getLoginInfo();
            if (currentLogin != null && shopId.equals(currentLogin.getUid())) {
                img_sale_shop_attention.setVisibility(View.INVISIBLE);
                layLunachRoot.setVisibility(View.GONE);
            } else {
                img_sale_shop_attention.setVisibility(View.VISIBLE);
            }
        } else {
            img_sale_shop_attention.setVisibility(View.INVISIBLE);
        }

        // ctime is multiplied by 1000 before formatting, so the entity's times are read as seconds
        // and passed on as milliseconds; rtime below is handled the same way.
        tvDetailTime.setText(String.format("%1s更新",
                DateUtils.formatDate(ctime * 1000, "yyyy-MM-dd")));

        // Values other than 0 to 3 leave whatever image the layout set.
        switch (shop_is_true) {
            case 0://没有审核资质
                iv_verify_status.setImageResource(R.mipmap.ic_verify_status_not_verified);
                break;
            case 1://诚实会员
                iv_verify_status.setImageResource(R.mipmap.ic_verify_status_honest_shop);
                break;
            case 2://身份证认证
                iv_verify_status.setImageResource(R.mipmap.ic_verify_status_real_name);
                break;
            case 3:
                iv_verify_status.setImageResource(R.mipmap.ic_verify_status_maimai_amaldar);
                break;
        }

        tvSaleVisit.setText(getString(R.string.visit, detailEntity.getVisit()));

        // Any other value leaves the icon from the layout, and clicks then do nothing in
        // onAttentionClicked.
        switch (attentionState) {
            case 0://关注
                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_add);
                break;
            case 1://已关注
                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_single);
                break;
            case 2://互相关注
                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_both);
                break;
        }

        if (!StringUtils.isEmpty(num)) {
            tvDetailNo.setText(getString(R.string.sehbei_no, num));
        }
        String title = getString(R.string.sehbei_title2, brand_name, name, cate_name);
        // For exclusive listings the text gets a placeholder "a" plus a space, and an ImageSpan
        // over character 0 replaces the "a" with the shop tag icon; for title "X" the text is "a
        // X" and the icon draws before "X".
        if (detailEntity.getExclusive() == 1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("a " + title);
            ImageSpan imageSpan = new ImageSpan(mContext, R.mipmap.ic_text_tag_shop, ImageSpan.ALIGN_BASELINE);
            spannableStringBuilder.setSpan(imageSpan, 0, "a".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDetailTitle.setText(spannableStringBuilder);
        } else {
            tvDetailTitle.setText(title);
        }

        tvDetailAddress.setText(address);

        tvDetailPrice.setTypeface(MainApp.getInstance().getTypeface_Roboto());
        tvDetailPrice.setText(StringUtils.formatPrice(price));


        tvCateName.setText(cate_name);

        // Brand and name are joined with no separator; an empty name leaves just the brand.
        tvDetailBrandname.setText(brand_name + (StringUtils.isEmpty(name) ? "" : name));

        // The spec row is shown only for a non-empty spec; "无" is shown by itself, any other spec
        // gets the category unit appended, so spec "5" with unit "m" shows "5m".
        if (!StringUtils.isEmpty(spec)) {

            layDetailSpecRoot.setVisibility(View.VISIBLE);

            tvDetailSpecLable.setText(detailEntity.getCate_descr());
            if ("无".equals(spec) || StringUtils.isEmpty(spec)) {
                tvDetailSpecValue.setText("无");
            } else {
                tvDetailSpecValue.setText(spec + detailEntity.getCate_unit());
            }
        } else {
            layDetailSpecRoot.setVisibility(View.GONE);
        }

        // Only the year of the production date is shown.
        tvDetailProducedDate.setText(DateUtils.format(date * 1000, "yyyy年"));

        tvDetailUsertime.setText(getString(R.string.string_sy, use_time));

        tvDetailLinkman.setText(linkman);
        // The phone number is kept as the content description of the linkman view rather than as
        // visible text.
        tvDetailLinkman.setContentDescription(linktel);
        if (!StringUtils.isEmpty(description)) {
            tvDetailDescr.setText(description);
        }

        portraitImageView.setImage(shop_icon);
        tv_shop_name.setText(shopname);
        // The shop id is likewise kept as the content description of the shop name view.
        tv_shop_name.setContentDescription(shopId);

        String shop_address = detailEntity.getShop_address();

        // Without a shop address only the registration date fills the info string; with one, a
        // second string resource takes the date and the address.
        if (StringUtils.isEmpty(shop_address)) {//shop_address为空
            tvSaleShopInfo.setText(mContext.getString(R.string.string_dianpu_info,
                    DateUtils.formatDate(rtime * 1000, "yyyy/MM/dd")));
        } else {
            tvSaleShopInfo.setText(mContext.getString(R.string.string_dianpu_info2,
                    DateUtils.formatDate(rtime * 1000, "yyyy/MM/dd"), shop_address));
        }

        tv_other_sell.setText(other_sell);

        List<LocalMedia> images = detailEntity.getImages();
        List<LocalMedia> videos = detailEntity.getVideos();

        // The pager lists all images first and then the videos, in a new list so the entity's own
        // lists stay as they are when the view is created again.
        List<LocalMedia> media = new ArrayList<LocalMedia>();
        if (images != null) media.addAll(images);
        if (videos != null) media.addAll(videos);
        showImages(media);

        // With a null tag list no labels are filled and the auth row keeps the visibility set in
        // the layout.
        List<TagBean> tag_list = detailEntity.getTag_list();
        if (tag_list != null) {
            ViewGroupAdapter.fill(linearLableArrLayout,
                    new ViewGroupAdapter<TagBean>(
                            mContext.getApplicationContext(),
                            tag_list,
                            R.layout.layout_item_lable_sell) {
                        // Each tag is routed by name: the certificate and invoice names only set
                        // the fixed rows to yes, any other non-empty name sets hasExtraTags and is
                        // written into its item view.
                        @Override
                        public void bindView(ViewGroup group, View view, TagBean bean, int position) {
                            String name = bean.getName();
                            if (!StringUtils.isEmpty(name)) {
                                switch (name) {
                                    case "合格证":
                                        tvDetailQualified.setText(R.string.string_yes);
                                        break;
                                    case "发票":
                                        tvDetailInvoice.setText(R.string.string_yes);
                                        break;
                                    default:
                                        hasExtraTags = true;//有额外认证标签
                                        TextView tv_label_lab = (TextView) view;
                                        tv_label_lab.setText(name);
                                        break;
                                }
                            }
                        }
                    });

            // This check runs right after fill, so it sees hasExtraTags only if bindView was
            // called for the tags within fill.
            if (hasExtraTags) {
                rel_detail_auth.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Set from inside the tag adapter's bindView and read in bindDetail to decide whether the
     * extra tag row is shown.
     */
    private boolean hasExtraTags = false;

    /**
     * Builds imagePaths from the media list, skipping null entries and entries without a pic_id;
     * paths starting with "sell" or "distribution" get the OSS base URL in front, others are used
     * as given, and the first entry not ending in ".mp4" also sets firstImagePath.
     */
    private void showImages(List<LocalMedia> localMedias) {
        imagePaths = new ArrayList<>();
        for (LocalMedia media : localMedias) {

            if (media == null || StringUtils.isEmpty(media.getPic_id()))
                continue;

            String path = media.getPath();
            if (path.startsWith("sell") || path.startsWith("distribution")) {
                imagePaths.add(ServerConfig.ossMediaBaseUrl + media.getPath());
            } else {
                imagePaths.add(path);
            }
            if (StringUtils.isEmpty(firstImagePath) && !path.endsWith(".mp4"))
                firstImagePath = ServerConfig.ossMediaBaseUrl + path;
        }

        // The adapter gets both the URL list and a copy of the full media list.
        if (!imagePaths.isEmpty()) {
            trunk_viewpager.setAdapter(new ImageViewPageAdapter(getActivity(),
                    imagePaths, null, new ArrayList<LocalMedia>(localMedias)));
            // The label starts at page 1 of the total, matching the start position chosen below.
            tv_image_postion.setText(getString(R.string.select_potion, 1, imagePaths.size()));
            trunk_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                //页面循环翻转，取模得到实际的图片下标
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The pager loops, so the position is reduced modulo the page count; with 3
                    // pages, position 9998 gives index 2 and the label shows 3.
                    int index = position % imagePaths.size();
                    tv_image_postion.setText(getString(R.string.select_potion, index + 1, imagePaths.size()));
                }
            });
            // The start is the largest multiple of the page count not above 10000, so it maps to
            // page 1 with many pages to swipe back; with 3 pages 10000 % 3 is 1, giving 9999, and
            // 9999 % 3 is 0.
            int loopCount = 10000;

            /**
             * 若要从第一个页面开始，
             * 则setCurrentItem设定的值需要是图片总数的整倍数，
             */
            trunk_viewpager.setCurrentItem(loopCount - loopCount % imagePaths.size());

        } else {
            // With no usable media no adapter is set and the label shows 0 of 0.
            tv_image_postion.setText(getString(R.string.select_potion, 0, imagePaths.size()));
        }
    }

    /**
     * Every action except the tag explanation first passes LoginUtils.requireLogin, and nothing
     * happens when it returns false.
     */
    @OnClick(value = {R.id.rl_car_shop, R.id.img_sale_shop_attention,
            R.id.lay_monery_lunach_root, R.id.rel_detail_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_shop://点击进入店铺信息
                AnalyticsUtil.onEvent(mContext, "sale_detail_access_shop");
                if (LoginUtils.requireLogin(mContext)) {
                    if (!StringUtils.isEmpty(shopId)) {
                        Intent intent = new Intent(mContext, ShopPreviewActivity.class);
                        intent.putExtra("shop_id", shopId);
                        // The activity starts the shop preview, so the result reaches the host
                        // activity's onActivityResult; this fragment's onActivityResult sees it
                        // only if the activity passes it on.
                        getActivity().startActivityForResult(intent, REQUEST_CODE);
                    }

                }
                break;

            case R.id.img_sale_shop_attention:
                AnalyticsUtil.onEvent(mContext, "sale_detail_attention");
                if (LoginUtils.requireLogin(mContext)) {
                    onAttentionClicked();
                }
                break;
            // A confirm dialog comes first; only its confirm callback opens MoneryEditActivity
            // with 3 and the sell id.
            case R.id.lay_monery_lunach_root:
                if (LoginUtils.requireLogin(mContext)) {
                    if (!StringUtils.isEmpty(sellId)) {
                        new AppHintDialog(mContext)
                                .showDialog()
                                .setOnConfirmListener(new TaskCallback() {
                                    @Override
                                    public void onTask() {
                                        MoneryEditActivity.start(mContext, 3,
                                                sellId);
                                    }
                                });
                    }
                }
                break;
            case R.id.rel_detail_auth:
                AnalyticsUtil.onEvent(mContext, "sale_detail_lable_info");
                // The dialog is built once and reused, so it keeps the tags that were set when it
                // was first opened.
                if (explainDialog == null) {
                    explainDialog = ExplainDialog.newInstance(detailEntity.getTag_list());
                }
                explainDialog.show(getChildFragmentManager(), TAG);
                break;
        }
    }

    /**
     * Request code for the shop preview; onActivityResult reads care_status only for this code.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int fanShopState = -1;
        Log.d(TAG, "onActivityResult: " + resultCode + "-----" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    String care_status = data.getStringExtra("care_status");

                    if (!StringUtils.isEmpty(care_status)) {
                        switch (care_status) {
                            case "关注":
                                fanShopState = 0;
                                break;

                            case "已关注":
                                fanShopState = 1;
                                break;
                            case "相互关注":
                                fanShopState = 2;
                                break;
                        }
                        switch (fanShopState) {
                            case 0://可以关注
                                attentionState = 0;
                                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_add);
                                break;
                            case 1://已关注
                                attentionState = 1;
                                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_single);
                                break;
                            case 2://相互关注
                                // Mutual follow sets attentionState to 1, not 2, while the icon
                                // shows the mutual image; clicks still open the unfollow dialog
                                // because 1 and 2 are handled alike.
                                attentionState = 1;
                                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_both);
                                break;
                        }
                    }
                    break;
                // Other request codes reach the base class only when the result is RESULT_OK.
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }

    /**
     * State 0 follows at once; states 1 and 2 ask for confirmation before unfollowing, and the
     * negative button just closes the dialog.
     */
    private void onAttentionClicked() {
        switch (attentionState) {
            case 0://关注
                requestAttention();
                break;
            case 1://取消关注
            case 2://相互关注
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.quxiaoguanzhu)
                        .setMessage(R.string.querenbuzaiguanzhu)
                        .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestUnattention();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    /**
     * Sends requestParams as JSON to addShopFollow and observes the result with this fragment as
     * lifecycle owner; status 200 sets state 1, shows the server message and the single-follow
     * icon, 401 opens the login screen, other statuses change nothing, and a missing body shows a
     * failure toast.
     */
    private void requestAttention() {

        ApiClient.getService().addShopFollow(JSON.toJSONString(requestParams)).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse> response) {
                try {
                    if (response.data == null) {
                        ToastUtils.show(getString(R.string.gzsb));
                    } else {
                        switch (response.data.getStatus()) {
                            case 200:
                                // After a follow the state is 1 even if the shop follows back; the
                                // mutual state only comes from bindDetail or onActivityResult.
                                attentionState = 1;
                                ToastUtils.show(response.data.getInfo());
                                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_single);
                                break;
                            case 401:
                                MessageLoginActivity.start(mContext);
                                break;
                        }
                    }
                } catch (Exception ignored) {

                }
            }

        });
    }

    /**
     * Mirror of requestAttention using removeShopFollow: status 200 sets state 0 and the add icon,
     * 401 opens login, and a missing body shows a failure toast.
     */
    private void requestUnattention() {
        ApiClient.getService().removeShopFollow(JSON.toJSONString(requestParams)).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(@Nullable ApiResult<BaseResponse> response) {
                try {
                    if (response.data == null) {
                        ToastUtils.show(getString(R.string.guanzhushibai));
                    } else {
                        switch (response.data.getStatus()) {
                            case 200:
                                attentionState = 0;
                                ToastUtils.show(response.data.getInfo());
                                img_sale_shop_attention.setImageResource(R.mipmap.ic_care_add);
                                break;
                            case 401:
                                MessageLoginActivity.start(mContext);
                                break;
                        }

                    }
                } catch (Exception ignored) {

                }
            }

        });

    }

    /**
     * URL of the first non-video media entry, filled by showImages.
     */
    private String firstImagePath;

    @Override
    public void onDestroyView() {
        if (trunk_viewpager != null) {
            trunk_viewpager.removeAllViews();
            trunk_viewpager.setAdapter(null);
            trunk_viewpager = null;
        }

        if (requestParams != null) {
            requestParams.remove("sell_id");
            requestParams.remove("shop_id");
        }

        if (imagePaths != null) {
            imagePaths.clear();
            imagePaths = null;
        }

        super.onDestroyView();
    }

    /**
     * The base request parameters plus the listing ids added in bindDetail.
     */
    private ArrayMap<String, Object> requestParams;
    private String shopId;
    private String sellId;

    /**
     * Price launch area; bindDetail hides it when the shop is the logged-in user's own.
     */
    @BindView(value = R.id.lay_monery_lunach_root)
    View layLunachRoot;
    /**
     * Created on first tap of the tag row and reused for later taps; cleared in onDestroy.
     */
    private ExplainDialog explainDialog;

    @Override
    public void onDestroy() {
        if (trunk_viewpager != null) {
            trunk_viewpager.removeAllViews();
            trunk_viewpager = null;
        }
        super.onDestroy();

        if (explainDialog != null) {
            // Dismissing allows state loss, since by this point the fragment's state may already
            // have been saved.
            if (explainDialog.isAdded()) explainDialog.dismissAllowingStateLoss();
            explainDialog = null;
        }

        if (detailEntity != null ) {

            detailEntity = null;
        }
    }

    /**
     * Updates the stored entity and the shown price, each only when present; after onDestroy the
     * entity is gone and only the view, if still held, is changed.
     */
    public void updatePrice(float price) {
        if (detailEntity !=null )
            detailEntity.setPrice(price);
        if (tvDetailPrice != null)
            tvDetailPrice.setText(StringUtils.formatPrice(price));
    }

    /**
     * Shows brand and name joined together, set in bindDetail.
     */
    @BindView(value = R.id.tv_detail_brand)
    TextView tvDetailBrandname;
}
