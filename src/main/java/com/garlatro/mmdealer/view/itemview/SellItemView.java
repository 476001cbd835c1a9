/*
 * Shows one card for an item for sale: the constructor inflates a fixed layout and caches its
 * child views, and bind fills them from one model. bind can run again on the same view, and each
 * view it touches is set in every branch, so no value from an earlier model stays. Price text is
 * sized per character by formatPrice, and a single tag slot shows at most one badge, chosen by
 * priority.
 */
package com.garlatro.mmdealer.view.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Logger;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.SellItemModel;

import app.util.DateUtils;
import app.util.GlideImageLoader;

public class SellItemView extends FrameLayout {

    private ImageView ivImage;
    private TextView titleView;
    private TextView infoView;
    private LinearLayout labelLayout;
    private TextView priceView;
    private TextView timeView;

    private Context context;
    private ImageView videoView;
    private static final String TAG = "SellItemView";
    private TextView tagView;
    private ImageView manmanIcon;

    public SellItemView(@NonNull Context context) {
        this(context, null);
    }

    public SellItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come before the lookups below, since the child views only exist once the
        // layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.itemview_sell, this);
        ivImage = findViewById(R.id.iv_image);
        titleView = findViewById(R.id.tv_title);
        infoView = (TextView) findViewById(R.id.tv_info);
        labelLayout = findViewById(R.id.ll_label);
        priceView = findViewById(R.id.tv_price);
        timeView = findViewById(R.id.tv_time);
        tagView = findViewById(R.id.tvTag);
        videoView = findViewById(R.id.iv_video);
        manmanIcon = findViewById(R.id.ic_manman_daili);
    }

    public void bind(SellItemModel model) {
        // The stored icon path is joined to the media base URL, and the query asks the server for
        // a copy resized to width 200.
        String image = ServerConfig.ossMediaBaseUrl + model.getCar_icon();
        image += "?x-oss-process=image/resize,w_200";
        String title = model.getBrand_name() + model.getName() + model.getCate_name();
        // Model times are in seconds and are multiplied by 1000 for the millisecond-based date
        // helpers; this first one keeps only the year.
        String info = context.getString(R.string.string_car_info, DateUtils.formatDate(model.getDate() * 1000L, "yyyy年"), model.getUse_time(), model.getAddress());
        String price = model.getPrice();
        String time = String.format("%1s更新", DateUtils.formatFriendly(model.getCtime() * 1000L, "yyyy-MM-dd"));
        model.getTag_list();

        GlideImageLoader.getInstance().loadRounded(getContext(), ivImage, image, R.mipmap.ic_device_image_default);
        titleView.setText(title);
        infoView.setText(info);
        priceView.setTypeface(MainApp.getInstance().getTypeface_Roboto());
        try {
            // A price of zero or less shows a fixed text instead of a number; a price that cannot
            // be parsed is logged and still shown as text through the same formatted string.
            if (Float.parseFloat(price) <= 0) {
                priceView.setText(R.string.string_mianyi);
            } else {
                String priceText = context.getString(R.string.string_monery_new, price);
                priceView.setText(formatPrice(priceText));
            }
        } catch (Exception e) {
            Logger.error(e);
            String priceText = context.getString(R.string.string_monery_new, price);
            priceView.setText(formatPrice(priceText));
        }
        timeView.setText(time);

        // A non-empty manager id shows the badge; otherwise it is hidden with INVISIBLE, which
        // keeps its space so the row does not shift.
        if (!TextUtils.isEmpty(model.getManager_id())) {
            manmanIcon.setImageResource(R.mipmap.ic_verify_status_maimai_amaldar);
            manmanIcon.setVisibility(VISIBLE);
        } else {
            manmanIcon.setVisibility(INVISIBLE);
        }

        boolean isRealDevice = model.getReal_vehicle_certification() == 1;
        // The order sets priority: status 3 wins over a price cut, which wins over real-vehicle
        // certification, so a cut listing that is also certified shows only the cut amount.
        if (model.getStatus() == 3) { // 已下架
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_tag_sold_out_2, 0, 0, 0);
            tagView.setText(null);
            tagView.setBackground(null);
        } else if ("1".equals(model.getAdjust_type())) { // 降价 如果是降价,则不用考虑真实设备
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tagView.setText(context.getString(R.string.string_depreciate_price, model.getAdjust_price()));
            tagView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_item_carprice));
        } else if (isRealDevice) { // 真实设备
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_tag_real_device_2, 0, 0, 0);
            tagView.setText(null);
            tagView.setBackground(null);
        } else {
            tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tagView.setText(null);
            tagView.setBackground(null);

        }

        // Resource 0 clears the icon, so non-video items show nothing there.
        if (model.isVideo()) {
            videoView.setImageResource(R.mipmap.ic_sell_item_video);
        } else {
            videoView.setImageResource(0);
        }

    }

    public ImageView getIv_image() {
        return ivImage;
    }

    // First character and decimal part at 12sp, last character at 10sp
    private SpannableString formatPrice(String s) {
        SpannableString spannableString = new SpannableString(s);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (s.contains(".")) {
            // Worked example: for s = "x12.50y" the dot is at index 3, so character 0 and
            // characters 3 to 5 (".50") get 12sp and character 6 ("y") gets 10sp, while the digits
            // between keep the view's own size; without a dot only the first and last sizes
            // change.
            spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics)), s.indexOf("."), s.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics)), s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
