/*
 * Dialog fragment that shows one sell item's picture, title, year, use time, address, price and
 * update date, with a row of operation buttons under them built from the item's status. The owner
 * must call setSellItem before the view is created, because onViewCreated reads sellItem at once
 * through bindDeviceInfo and buildOperateMenu. setExtra and setMenuClickListener are optional. A
 * button tap passes only the button text and the extra object to the listener, then closes the
 * dialog.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.f_2;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.activity.im.ContentLayout;
import com.garlatro.mmdealer.activity.shop.ShopOperateMenus;
import com.garlatro.mmdealer.app.MMApplication;
import com.garlatro.mmdealer.common.AppConstants;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.popupmenu.PopupMenu;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import util.DateUtils;
import util.ImageLoader;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The annotation names both the dialog layout and the per-button layout, but getContentView
 * returns only the dialog layout; the button layout is inflated in buildOperateMenu.
 */
@ContentLayout(value = {R.layout.shop_manage_more_operate, R.layout.shop_manage_more_operate_item})
public class ShopMoreDialogFragment extends BaseDialogFragment {

    private static final String TAG = "MoreOperateDialogFragme";

    // Opaque value that this class never reads; it is handed back unchanged as the last argument
    // of each menu click.
    Object extra;
    SellItemModel sellItem;
    PopupMenu.OnMenuClickListener menuClickListener;

    @BindView(R.id.iv_device_image)
    ImageView iv_device_image;

    @BindView(R.id.tv_device_title)
    TextView tv_device_title;

    @BindView(R.id.tv_device_content)
    TextView tv_device_content;

    @BindView(R.id.tv_device_price)
    TextView tv_device_price;

    @BindView(R.id.tv_device_time)
    TextView tv_device_time;

    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    public void setSellItem(SellItemModel sellItem) {
        this.sellItem = sellItem;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMenuClickListener(PopupMenu.OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_manage_more_operate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        bindDeviceInfo();
        buildOperateMenu();
    }

    private void bindDeviceInfo() {
        // With no icon the image view keeps whatever the layout gives it. Otherwise the icon path
        // is appended to the image base URL and loaded with top corners rounded by the pt6
        // dimension.
        if (!TextUtils.isEmpty(sellItem.getCar_icon())) {
            int pointSize = getResources().getDimensionPixelSize(R.dimen.pt6);
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(getActivity(), pointSize, 0, RoundedCornersTransformation.CornerType.TOP);
            ImageLoader.with(mContext)
                    .a(AppConstants.IMAGE_URL + sellItem.getCar_icon())
                    .a()
                    .a(new f_2(getContext()), roundedCornersTransformation)
                    .a(0.5f)
                    .g()
                    .d(R.mipmap.ic_device_image_default)
                    .a(iv_device_image);
        }
        // Brand, name and category are run together with no separator.
        tv_device_title.setText(sellItem.getBrand_name() + sellItem.getName() + sellItem.getCate_name());

        // Timestamps arrive in seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, and only the year goes into the info string, followed by use time and
        // address.
        tv_device_content.setText(mContext.getString(R.string.string_car_info,
                DateUtils.format(sellItem.getDate() * 1000L, "yyyy年"),
                sellItem.getUse_time(),
                sellItem.getAddress()));

        // The price uses the app-wide Roboto typeface.
        tv_device_price.setTypeface(MMApplication.getInstance().getTypeface_Roboto());
        tv_device_price.setText(sellItem.getPrice());

        // %1s only sets a minimum width of one, so the formatted date appears unchanged before the
        // suffix.
        String updateText = String.format("%1s更新", DateUtils.formatDate(sellItem.getCtime() * 1000L, "yyyy-MM-dd"));
        tv_device_time.setText(updateText);
    }

    private void buildOperateMenu() {
        int status = sellItem.getStatus();
        ArrayList<PopupMenuModel> operateMenus = ShopOperateMenus.getOperateMenus(status);
        // Any non-null upper sell id counts as linked, whatever its value.
        boolean isBinded = sellItem.getUpper_sell_id() != null;
        boolean exist = sellItem.isLower_exist();
        // Price adjustment is only offered for linked items in status 1 or 2
        if (isBinded && exist) {
            if (status == 1 || status == 2) {
                operateMenus.add(new PopupMenuModel(62, "调价", 0));
            }
        }

        // Clearing first stops buttons from piling up if the view is built again.
        flowLayout.removeAllViews();
        // One listener serves every button, and the menu id is not passed on: -1 goes for both id
        // and position. The receiver must therefore tell actions apart by button text, including
        // the price-adjust entry added above.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView menuItem = (TextView) v;
                String menuText = menuItem.getText().toString();
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(-1, menuText, -1, extra);
                }
                // The dialog closes after every tap, whether or not a listener is set.
                dismiss();
            }
        };
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (PopupMenuModel menuModel : operateMenus) {
            // attachToRoot false returns the inflated button itself, so it can be cast and set up
            // before it is added.
            TextView menuItem = (TextView) inflater.inflate(R.layout.shop_manage_more_operate_item, flowLayout, false);
            menuItem.setText(menuModel.getTitle());
            menuItem.setOnClickListener(clickListener);
            flowLayout.addView(menuItem);
        }
    }
}
