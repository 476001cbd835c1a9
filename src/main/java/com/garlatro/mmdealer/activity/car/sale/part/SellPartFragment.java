/*
 * Fills the part detail panel from a SaleDetailEntity passed in the fragment arguments under
 * "detailEntity". It shows a paged gallery of the listing's images followed by its videos, a
 * position counter, the number, title, price and update date. Binding runs in onViewCreated, once
 * the bound views exist. The two VIP entries require login, tell the host through VipStateListener
 * which screen was chosen (true for pay, false for info), and then start that screen.
 */
package com.garlatro.mmdealer.activity.car.sale.part;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.sale.ImageViewPageAdapter;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipPayActivity;
import com.garlatro.mmdealer.common.ServerConfig;

import app.util.AnalyticsUtil;
import app.util.DateUtils;
import app.util.LoginUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SellPartFragment extends BaseFragment {


    @BindView(R.id.trunk_viewpager)
    ViewPager trunk_viewpager;
    @BindView(R.id.tv_detail_no)
    TextView tvDetailNo;
    @BindView(R.id.tv_image_postion)
    TextView tv_image_postion;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_understand_vip)
    TextView tv_understand_vip;


    private SaleDetailEntity entity;
    /**
     * Set by the host before the fragment is committed; it may be null, so each use is checked.
     */
    private VipStateListener listener;

    /**
     * Uses the key "detailEntity", which differs from the activity's "entity" extra.
     */
    public static SellPartFragment newInstance(SaleDetailEntity detailEntity) {
        SellPartFragment fragment = new SellPartFragment();
        Bundle args = new Bundle();
        args.putSerializable("detailEntity", detailEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.sell_detail_part_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here, not in onCreate, because bindDetail writes into the bound views.
        loadArguments();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            entity = (SaleDetailEntity) args.getSerializable("detailEntity");
            if (entity != null) {
                bindDetail();
            }
        }
    }

    private void bindDetail() {
        List<LocalMedia> images = entity.getImages();
        List<LocalMedia> videos = entity.getVideos();
        // Images go first, so the pager starts with photos before videos.
        List<LocalMedia> media = new ArrayList<LocalMedia>();
        // Null lists are skipped, so a listing with neither images nor videos yields an empty
        // list.
        if (images != null) media.addAll(images);
        if (videos != null) media.addAll(videos);
        showImages(media);

        String num = entity.getNum();
        if (!StringUtils.isEmpty(num))
            tvDetailNo.setText(getString(R.string.sehbei_no, num));
        String brandName = entity.getBrand_name();
        String name = entity.getName();
        String categoryName = entity.getCate_name();
        final String title = brandName + name + categoryName;
        // Exclusive listings get a shop icon: the placeholder "a" at index 0 is replaced by a
        // baseline-aligned ImageSpan, followed by a space and the title.
        if(entity.getExclusive() == 1){
            String shop = "a"+" "+title;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(shop);
            ImageSpan iconSpan = new ImageSpan(mContext, R.mipmap.ic_text_tag_shop,DynamicDrawableSpan.ALIGN_BASELINE);
            spannableStringBuilder.setSpan(iconSpan,0,"a".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableStringBuilder);
        }else {
            tv_title.setText(title);
        }
        float price = entity.getPrice();
        String formatPrice = StringUtils.formatPrice(price);
        tv_price.setText(formatPrice);
        long ctime = entity.getCtime();
        // ctime is in seconds and is multiplied by 1000 for milliseconds; for example, 60 becomes
        // 60000.
        String time = DateUtils.formatDate(ctime * 1000l, "yyyy-MM-dd");
        tv_time.setText(String.format("%1s更新",time));

        // Underlines the whole existing text of the VIP info entry and keeps the text set in the
        // layout.
        CharSequence vip = tv_understand_vip.getText();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(vip);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, vip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_understand_vip.setText(spannableString);
    }

    /**
     * Builds display URLs only for entries that have a pic_id. Paths starting with "sell" or
     * "distribution" get the media base URL prefixed; any other path is used as given.
     */
    private void showImages(List<LocalMedia> images) {

        ArrayList<String> paths = new ArrayList<String>();
        for (LocalMedia media : images) {
            if (media == null || StringUtils.isEmpty(media.getPic_id())) continue;
            String path = media.getPath();
            if (path.startsWith("sell") || path.startsWith("distribution"))
                path = ServerConfig.ossMediaBaseUrl + media.getPath();
            paths.add(path);
        }
        if (!paths.isEmpty()) {
            trunk_viewpager.setAdapter(new ImageViewPageAdapter(getActivity(), paths, null, new ArrayList<LocalMedia>(images)));
            // The counter starts at 1 of N, matching the first item.
            tv_image_postion.setText(getString(R.string.select_potion, 1, paths.size()));
            final int count = paths.size();
            trunk_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The position is reduced modulo count because the pager starts far from zero.
                    // With 3 items, page 9999 maps to 0 and the counter shows 1.
                    position = position % count;
                    tv_image_postion.setText(getString(R.string.select_potion, position + 1, count));
                }
            });

            // Starting at a multiple of the item count near 10000 makes position % count equal 0.
            // With 3 items, 10000 % 3 is 1, so mid becomes 9999.
            int mid = 10000;
            mid = mid - (mid % paths.size());
            trunk_viewpager.setCurrentItem(mid);
        } else {
            // With no usable paths, no adapter is set and the counter reads 0 of 0.
            tv_image_postion.setText(getString(R.string.select_potion, 0, paths.size()));
        }

    }

    @OnClick({R.id.tv_understand_vip, R.id.iv_become_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_understand_vip:
                if (LoginUtils.requireLogin(mContext)) {
                    // setVip runs before the screen starts, so the host already knows which VIP
                    // page was opened when later events arrive.
                    if (listener != null) listener.setVip(false);
                    startActivity(new Intent(mContext, MineVipActivity.class));
                }
                break;
            case R.id.iv_become_vip:
                //零件详情成为vip
                AnalyticsUtil.onEvent(mContext, "car_vipOnly_gotoVip");
                // The analytics event above is sent before the login check, so taps from
                // logged-out users are counted too.
                if (LoginUtils.requireLogin(mContext)) {
                    if (listener != null) listener.setVip(true);
                    startActivity(new Intent(mContext, MineVipPayActivity.class));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Called by the activity each time it shows this fragment; the reference is a plain field and
     * is not saved with the fragment's state.
     */
    public void setListener(VipStateListener listener) {
        this.listener = listener;
    }
}
