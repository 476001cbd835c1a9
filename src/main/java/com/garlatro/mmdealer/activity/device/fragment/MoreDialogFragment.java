/*
 * Shows one sell item's summary with a set of action buttons and reports the pressed button to the
 * listener from setOnMenuClickListener. The caller sets the item, tag and listener before showing.
 * onViewCreated then fills the summary and builds the buttons from those values, so changes made
 * while the dialog is open appear only the next time its view is created. Each click passes the
 * tag back unchanged, and DeviceListFragment uses it to carry the row index.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import app.sell.DeviceStatus;

import app.util.DateUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;

@ViewIds(ids = {R.layout.shop_manage_more_operate, R.layout.shop_manage_more_operate_item})
public class MoreDialogFragment extends BaseDialogFragment {

    private static final String TAG2 = "MoreOperateDialogFragme";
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
    // The item shown. Without one, the summary and the buttons are both left empty.
    SellItemModel sellItem;
    // Returned to the listener as the data argument on every click.
    Object tag;
    PopupMenuManager.PopupMenuItemListener listener;

    public void setSellItem(SellItemModel model){
        sellItem=model;
    }

    public void setTag(Object obj){
        tag=obj;
    }

    public void setOnMenuClickListener(PopupMenuManager.PopupMenuItemListener listener){
        this.listener=listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.shop_manage_more_operate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyWindowParams();
    }

    // Fills the summary, then builds the buttons. Each step returns early when sellItem is null.
    private void applyWindowParams() {
        fillDeviceInfo();
        buildMenu();
    }

    private void fillDeviceInfo(){
        if (sellItem!=null){
            // The image is loaded only for a non-empty icon path; otherwise the view is left as it
            // is.
            if (!TextUtils.isEmpty(sellItem.getCar_icon())){
                GlideImageLoader.getInstance().loadRounded(context,iv_device_image,ServerConfig.ossMediaBaseUrl+sellItem.getCar_icon(),R.mipmap.ic_device_image_default);
            }
            tv_device_title.setText(sellItem.getBrand_name() + sellItem.getName() + sellItem.getCate_name());
            // date and ctime are multiplied by 1000 before formatting, so they are treated as
            // seconds: 100 becomes 100000 ms.
            tv_device_content.setText(context.getString(R.string.string_car_info, DateUtils.formatDate(sellItem.getDate() * 1000L, "yyyy年"), sellItem.getUse_time(), sellItem.getAddress()));
            tv_device_price.setTypeface(MainApp.getInstance().getTypeface_Roboto());
            tv_device_price.setText(sellItem.getPrice());
            String time = String.format("%1s更新", DateUtils.formatFriendly(sellItem.getCtime() * 1000l,"yyyy-MM-dd"));

            tv_device_time.setText(time);
        }
    }

    private void buildMenu(){
        if (sellItem==null){
            return;
        }

        int status=sellItem.getStatus();

        // The menu is keyed by the audit status (2 approved), as the detail screen's more menu is.
        ArrayList<PopupMenuModel> menuModelList = DeviceStatus.buildMenuItems(sellItem.getAudit_status());

        // The extra entry is added only when the item has an upper sell id, a lower item exists
        // and status is 1 or 2. Its id, 62, is the one DeviceListFragment maps to showPriceDialog.
        boolean spreadExist = sellItem.getUpper_sell_id() != null;
        boolean childExist = sellItem.isLower_exist();

        if (spreadExist && childExist && (status == 1 || status == 2)) {


            PopupMenuModel moreMenuModel = new PopupMenuModel(62, "调价", 0);
            menuModelList.add(moreMenuModel);
        }
        // Clears buttons from an earlier build, since the same dialog instance is shown again.
        flowLayout.removeAllViews();

        View.OnClickListener pItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int menuId;
                int position;
                TextView textView = (TextView) v;
                // Reads the menu id and the index stored on the button in the loop below.
                menuId = (Integer) textView.getTag(R.id.key_tag_menu_id);
                position = (Integer) textView.getTag(R.id.key_tag_position);
                CharSequence title = textView.getText();

                if (listener!=null){
                    // The button's index goes out as resultCode and the tag goes out as data.
                    listener.onItemClick(menuId,title.toString(),position,tag);
                }
                // The dialog closes on every click, even when no listener is set.
                dismiss();
            }
        };

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        for (int i = 0; i < menuModelList.size(); i++) {
            PopupMenuModel popupMenuModel = menuModelList.get(i);
            TextView tv = (TextView) layoutInflater.inflate(R.layout.shop_manage_more_operate_item, flowLayout, false);
            tv.setText(popupMenuModel.getTitle());
            tv.setTag(R.id.key_tag_menu_id, popupMenuModel.getMenuId());
            // Stores the button's position in menuModelList.
            tv.setTag(R.id.key_tag_position, i);
            tv.setOnClickListener(pItemClickListener);
            flowLayout.addView(tv);
        }

    }
}
