/*
 * Shows the action buttons under one sale listing and sends each tap to a DeviceManagePresenter,
 * which reports back through the DeviceManageView callbacks below. The listing arrives as a
 * serialized SaleDetailEntity in the arguments. onActivityCreated reads it, keeps its sell id and
 * audit status, and draws the first menu. Most success callbacks redraw the menu with a new
 * listing status and post an EventBus event aimed at DeviceListFragment. onRefreshFailed opens
 * PublishSaleActivity, and a RESULT_OK from it redraws the menu once more.
 */
package com.garlatro.mmdealer.activity.car.sale.bottom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.car.sale.SellDetailMoreDialogFragment;
import com.garlatro.mmdealer.activity.device.fragment.DeviceListFragment;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.ShareInfo;
import com.garlatro.mmdealer.view.dialog.ScoringDialog;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;

import app.sell.DeviceManagePresenter;
import app.sell.DeviceManageView;
import app.sell.DeviceStatus;

import app.util.DialogHelper;
import app.util.SPUtils;
import app.util.ShareUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.adapter.ViewGroupAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuThisFragment extends BaseFragment implements DeviceManageView {

    /**
     * The entity is stored under the "detailEntity" key, which onActivityCreated reads back;
     * without it the fragment shows no buttons.
     */
    public static BottomMenuThisFragment newInstance(SaleDetailEntity detailEntity) {
        Bundle args = new Bundle();
        args.putSerializable("detailEntity", detailEntity);
        BottomMenuThisFragment fragment = new BottomMenuThisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = "BottomMenuThisFragment";
    @BindView(R.id.ll_operate_parent)
    LinearLayout mMenuLayout;
    /**
     * Set once in onActivityCreated and never changed; the callbacks that check it for null do
     * nothing until then.
     */
    private SaleDetailEntity saleDetail;
    private DeviceManagePresenter presenter;
    private String sellId;
    /**
     * Kept from the first load and reused by later redraws; onActivityResult passes 1 directly and
     * does not update this field.
     */
    private int auditStatus;

    @Override
    protected int getContentView() {
        return R.layout.fragment_bottom_menu_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            saleDetail = (SaleDetailEntity) getArguments().getSerializable("detailEntity");
            if (saleDetail != null) {

                // The presenter only exists when a detail entity was supplied, so handleAction
                // returns early through its saleDetail null check before using it.
                presenter = new DeviceManagePresenter(mContext, this);

                sellId = saleDetail.getSell_id();
                // Current Unix time in seconds minus refresh_time gives the seconds since the last
                // refresh. A refresh 3600 s ago gives 3600, which is under 14400, so the refresh
                // button shows as already refreshed.
                long currentTime = System.currentTimeMillis() / 1000 - saleDetail.getRefresh_time();

                auditStatus = saleDetail.getAudit_status();

                showMenu(auditStatus, saleDetail.getStatus(), currentTime);
            }
        }
    }

    private void showMenu(int auditStatus, int status, final long currentTime) {
        // The list is rebuilt on every call, so the row always matches the latest audit and
        // listing status passed in.
        final List<MenuItem> menuItems = buildMenuItems(auditStatus, status);
        ViewGroupAdapter.fill(mMenuLayout, new ViewGroupAdapter<MenuItem>(getContext(), menuItems, R.layout.item_botton_menu_layout) {
            @Override
            public void bindView(ViewGroup parent, View convertView, MenuItem item, int pos) {
                TextView tv = (TextView) convertView;
                tv.setText(item.label);
                final int code = item.code;
                // Only code 61 has its text and style replaced here; every other item keeps the
                // label from buildMenuItems.
                if (code == 61) {
                    // refreshing is offered again only four hours after the last refresh
                    if (currentTime < 4 * 60 * 60) {
                        tv.setText("已刷新");
                        tv.setBackgroundResource(R.drawable.bg_gray_f3_round_100);
                        tv.setTextColor(0xff666666);
                    } else {
                        tv.setText("刷新");
                        tv.setBackgroundResource(R.drawable.bg_green_61_round_100);
                        tv.setTextColor(Color.WHITE);
                    }
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code is copied to a final local so each button's listener keeps its
                        // own action code.
                        handleAction(code);
                    }
                });
            }
        });
    }

    // action codes are the ones used by buildMenuItems
    private void handleAction(int val) {
        // Both the detail and a non-empty sell id are required; a tap before they are loaded does
        // nothing.
        if (saleDetail == null || TextUtils.isEmpty(sellId)) {
            return;
        }
        switch (val) {
            case 61:
                if (saleDetail != null) {
                    presenter.tryRefresh(sellId, -1, saleDetail.getRefresh_time());
                }
                break;
            case 63:
                // A signtype of 1 blocks editing with a toast, and the presenter is not called.
                if(saleDetail.getSigntype() == 1)
                {
                    ToastUtils.showToast(getString(R.string.cishebchus));
                    return;
                }else
                {
                    // The third argument names the edit mode, and the same string kinds appear for
                    // cases 68 and 69.
                    presenter.onRefreshError(sellId, -1, "edit");
                }
                break;
            case 64:
                presenter.confirmMarkSold(sellId, -1);
                break;
            case 65:
                presenter.confirmOffShelf(sellId, -1);
                break;
            case 66:
                presenter.confirmDelete(sellId, -1);
                break;
            case 67:
                presenter.share(sellId, -1);
                break;
            case 68:
                presenter.onRefreshError(sellId, -1, "republish");
                break;
            case 69:
                // Re-listing is blocked for signtype 1 in the same way as editing; buildMenuItems
                // only offers code 69 when signtype is 0.
                if(saleDetail.getSigntype() == 1)
                {
                    ToastUtils.showToast(getString(R.string.cishebchus));
                    return;
                }else
                {
                    presenter.onRefreshError(sellId, -1, "insale");
                }
                break;
            case 70:
                // Code 70 is the 更多 item, passed to the presenter with only the sell id.
                presenter.onRefreshed(sellId, -1);
                break;
            default:
        }
    }

    @Override
    public void onSuccess(int id) {
        if(!isDestroyed())
        {
            postRefreshEvent();
            // Seconds minus milliseconds gives a large negative number, for example 1,700,000,000
            // − 1,700,000,000,000. That is below 14400, so the redrawn refresh button shows as
            // already refreshed.
            long base = System.currentTimeMillis()/ 1000 - System.currentTimeMillis();
            // Status 1 with audit status 2 gives the 更多/编辑/分享/刷新 row.
            showMenu(auditStatus, 1, base);
        }

    }

    @Override
    public void onFailure2(int id, String info) {
        if(!isDestroyed())
        {
            DialogHelper.create(mContext)
                    .showAlertWithButton("刷新失败", info, "我知道了", null);
        }

    }

    @Override
    public void showDialog(DialogFragment dialog) {
        if(!isDestroyed())
        {
            // The dialog's simple class name is used as the fragment tag.
            dialog.show(BottomMenuThisFragment.this.getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    @Override
    public void onPriceSet(int id, float price) {
        if(!isDestroyed())
        {
            postRefreshEvent();
        }
    }

    @Override
    public void onRefreshed(int id) {
        if(!isDestroyed() && saleDetail != null)
        {
            // The sheet's items come from DeviceStatus for the current audit status. The clicked
            // position is passed straight to handleAction, so it only has an effect when it equals
            // one of the action codes 61 to 70; other values reach the empty default.
            SellDetailMoreDialogFragment f = SellDetailMoreDialogFragment.newInstance(DeviceStatus.buildMenuItems(saleDetail.getAudit_status()));
            f.setItemClickListener(new PopupMenuManager.PopupMenuItemListener() {
                @Override
                public void onItemClick(int position, String label, int requestCode, Object obj) {
                    handleAction(position);
                }
            });
            f.show(BottomMenuThisFragment.this.getActivity().getSupportFragmentManager(), f.getClass().getSimpleName());
        }
    }

    @Override
    public void onRefreshFailed(int id, String editType) {
        if(!isDestroyed())
        {
            // Without a sell id PublishSaleActivity would have no listing to open, so a toast is
            // shown and nothing starts.
            if (TextUtils.isEmpty(sellId)) {
                ToastUtils.showToast("数据有误");
                return;
            }
            Intent intent = new Intent(mContext,
                    PublishSaleActivity.class);
            intent.putExtra("sell_id", sellId + "");
            intent.putExtra("edit_type", editType);
            // The result comes back to onActivityResult under REQUEST_PUBLISH.
            startActivityForResult(intent, REQUEST_PUBLISH);
        }

    }

    @Override
    public void onSold(int id) {
        if(!isDestroyed())
        {
            // Status 3 with audit status 2 leaves only the delete button.
            showMenu(auditStatus, 3, 0);
            postRefreshEvent();
            // The SPUtils key is written before the dialog opens, so the rating dialog appears
            // only on the first sale marked on this device.
            if (StringUtils.isBlank(SPUtils.getInstance().getString("ScoringDialog", null))) {//标记售出，只弹一次评分
                SPUtils.getInstance().putString("ScoringDialog", "ScoringDialog");
                new ScoringDialog(mContext)
                        .showDialog();
            }
        }
    }

    @Override
    public void onOffShelf(int id) {
        if(!isDestroyed())
        {
            // Status 2 gives delete, plus 重新上架 when signtype is 0.
            showMenu(auditStatus, 2, 0);
            postRefreshEvent();
        }

    }

    @Override
    public void onDeleted(int id) {
        if(!isDestroyed() && saleDetail != null)
        {
            postRefreshEvent();
            // The list is told to reload first, then the host activity closes, because the deleted
            // listing has nothing left to show.
            getActivity().finish();
        }
    }

    @Override
    public void onShelved(int id) {
        if(!isDestroyed() && saleDetail != null)
        {
            postRefreshEvent();
            showMenu(auditStatus, 1, 0);
        }

    }

    @Override
    public void onRepublished(int id) {
        if(!isDestroyed() && saleDetail != null)
        {
            postRefreshEvent();
            showMenu(auditStatus, 1, 0);
        }
    }

    @Override
    public void onShareDone(int id) {

    }

    @Override
    public ShareInfo getShareInfo(int id) {
        ShareInfo shareInfo = new ShareInfo();
        // With no detail, the share info comes back with none of its fields set.
        if (saleDetail == null) {
            return shareInfo;
        }

        shareInfo.setTitle(ShareUtils.buildSaleTitle(saleDetail));
        shareInfo.setDescription(ShareUtils.buildSaleContent(saleDetail));
        shareInfo.setImageUrl(ShareUtils.getSaleImageUrl(saleDetail));
        // The share link is shareSellUrl followed by the sell id, then passed through
        // ShareUtils.appendUid.
        shareInfo.setTargetUrl(ShareUtils.appendUid(ServerConfig.shareSellUrl + saleDetail.getSell_id()));
        shareInfo.setSellid(saleDetail.getSell_id());
        return shareInfo;
    }


    private void postRefreshEvent() {
        // Code 11111 with a null payload, addressed by the DeviceListFragment class, is the signal
        // for the listing list to reload.
        EventBus.getDefault().post(new EventBusModel(DeviceListFragment.class, 11111, null));
    }

    /**
     * 0x1a is 26; it matches only results from the PublishSaleActivity started in onRefreshFailed.
     */
    private static final int REQUEST_PUBLISH = 0x1a;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
            if (!isDestroyed()) {
                // Audit status 1 yields only the delete button, whatever status is passed.
                showMenu(1, 1, 0);
            }
        }
    }

    /**
     * Pairs an action code, which handleAction switches on, with the button text.
     */
    private class MenuItem {
        private int code;
        private String label;

        public MenuItem(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    private List<MenuItem> buildMenuItems(int auditStatus, int status) {
        // Capacity 4 matches the largest branch, audit 2 with status 1.
        List<MenuItem> items = new ArrayList<>(4);
        // Audit status 0 offers delete and edit, and 1 offers delete only. Any other audit status,
        // or status values outside 1 to 3 under audit 2, give an empty list and no buttons.
        switch (auditStatus) {
            case 0:
                items.add(new MenuItem(66, "删除"));
                items.add(new MenuItem(63, "编辑"));

                break;
            case 1:
                items.add(new MenuItem(66, "删除"));

                break;
            case 2:
                switch (status) {
                    case 1:
                        items.add(new MenuItem(70, "更多"));
                        items.add(new MenuItem(63, "编辑"));
                        items.add(new MenuItem(67, "分享"));
                        items.add(new MenuItem(61, "刷新"));
                        break;
                    case 2:
                        items.add(new MenuItem(66, "删除"));
                        // This reads saleDetail, so the method relies on onActivityCreated having
                        // set it first.
                        if(saleDetail.getSigntype() == 0)
                        {
                            items.add(new MenuItem(69, "重新上架"));
                        }
                        break;
                    case 3:
                        items.add(new MenuItem(66, "删除"));
                        break;
                }
                break;
        }

        return items;
    }
}
