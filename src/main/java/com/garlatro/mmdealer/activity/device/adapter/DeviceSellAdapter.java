/*
 * Binds sell records into a RecyclerView list where each row shows a SellItemView and, while edit
 * mode is on, a bar of up to four operate buttons. bindOperateButtons first resets all four
 * buttons to hidden, gray and default-tagged, then picks one button set: by shelf status in shop
 * mode (showOperate), or else by audit status and then shelf status. The row view and, in edit
 * mode, the buttons carry position and menu-id tags. One shared click listener reads these tags
 * back and forwards them to the PairCallback, or to an OperateListener together with the button
 * text. setShowOperate also turns edit mode on, so a later setEditMode call overrides it.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.sell.PairCallback;
import app.util.Logger;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.shop.device_list.OperateListener;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import java.util.ArrayList;

/**
 * Every row has the same type and holder; the row data comes from the base adapter's items list.
 */
@ViewIds(ids = R.layout.device_list_fragment_item)
public class DeviceSellAdapter extends BaseListAdapter<SellItemModel> {
    /**
     * Controls whether the operate bar and divider show; the setter refreshes nothing, so the
     * change appears on rows bound afterwards.
     */
    private boolean editMode;
    /**
     * When true, buttons are chosen from the shop sets keyed by shelf status, and the audit-status
     * sets are skipped.
     */
    private boolean showOperate;
    /**
     * One instance serves the row view and all four buttons of every row; it tells them apart only
     * through their view tags.
     */
    private View.OnClickListener operateClickListener;
    /**
     * When null, taps are dropped; an OperateListener instance gets the callback that also carries
     * the button text.
     */
    private PairCallback operateListener;

    public DeviceSellAdapter(Context context) {
        super(context);
        initListener();
    }

    public DeviceSellAdapter(Context context, ArrayList<SellItemModel> items) {
        super(context, items);
        initListener();
    }

    private void initListener() {

        operateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means "not read", so a view missing either tag is ignored by the check below.
                int position = -1;
                int menuId = -1;

                // A missing tag is null, and unboxing it to int throws; the catch logs this and
                // keeps the -1 default.
                try {
                    position = (int) v.getTag(R.id.key_tag_position);
                    menuId = (int) v.getTag(R.id.key_tag_menu_id);
                } catch (Exception e) {
                    Logger.error(e);
                }

                // Both tags must have been read: a row tap with position 3 and id 72 is forwarded,
                // while a failed read leaves -1 and sends nothing.
                if (position > -1 && menuId > -1) {
                    // The shop's listener also gets the tapped button's text (刷新 / 已刷新).
                    if (operateListener instanceof OperateListener)
                        ((OperateListener) operateListener).onOperate(menuId, v instanceof TextView ? ((TextView) v).getText().toString() : "", position);
                    else if (operateListener != null)
                        operateListener.onResult(menuId, position);
                }


            }
        };
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Shop rows: shows the operate bar with the shop's button sets, chosen by the shelf status.
     */
    public void setShowOperate(boolean showOperate) {
        this.showOperate = showOperate;
        // Shop mode forces edit mode on; calling setEditMode(false) afterwards hides the bar but
        // keeps the shop button sets.
        this.editMode = showOperate;
    }

    public void setOperateListener(PairCallback operateListener) {
        this.operateListener = operateListener;
    }

    /*===============================================接口实现==================================================*/
    @Override
    public int getItemType(int position) {
        // There is only one type, so every row is created as an OperateViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_list_fragment_item, parent, false);
        return new OperateViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder only makes OperateViewHolder, so this guard passes for every row of
        // this adapter.
        if (holder instanceof OperateViewHolder) {
            OperateViewHolder operateViewHolder = (OperateViewHolder) holder;
            SellItemModel itemModel = items.get(position);
            operateViewHolder.sellItemView.bind(itemModel);

            // 根据操作状态切换底部操作按钮的显示
            if (editMode) {
                operateViewHolder.operateLayout.setVisibility(View.VISIBLE);
                operateViewHolder.operateDivider.setVisibility(View.VISIBLE);

                bindOperateButtons(itemModel, operateViewHolder, position);

            } else {
                // GONE removes the bar's space as well, so a holder recycled from edit mode does
                // not keep an empty gap.
                operateViewHolder.operateLayout.setVisibility(View.GONE);
                operateViewHolder.operateDivider.setVisibility(View.GONE);
            }

            // The row itself reports menu id 72 with its position through the same listener, so
            // callers can tell a row tap from a button tap by the id.
            operateViewHolder.sellItemView.setTag(R.id.key_tag_menu_id, 72);
            operateViewHolder.sellItemView.setTag(R.id.key_tag_position, position);
            operateViewHolder.sellItemView.setOnClickListener(operateClickListener);

        }
    }

    /**
     * 根据审核状态和上架状态设置操作按钮
     */
    private void bindOperateButtons(SellItemModel itemModel, OperateViewHolder operateViewHolder, int position) {

        // Every button starts hidden because holders are recycled; otherwise a row could show
        // buttons left over from a row with a different status.
        operateViewHolder.operateButton1.setVisibility(View.GONE);
        operateViewHolder.operateButton2.setVisibility(View.GONE);
        operateViewHolder.operateButton3.setVisibility(View.GONE);
        operateViewHolder.operateButton4.setVisibility(View.GONE);


        // 按钮默认灰色背景
        operateViewHolder.operateButton1.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);
        operateViewHolder.operateButton2.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);
        operateViewHolder.operateButton3.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);
        operateViewHolder.operateButton4.setBackgroundResource(R.drawable.bg_gray_fb_round_100_stroke_gray_c7);

        // 文字默认 gray
        operateViewHolder.operateButton1.setTextColor(0xff666666);
        operateViewHolder.operateButton2.setTextColor(0xff666666);
        operateViewHolder.operateButton3.setTextColor(0xff666666);
        operateViewHolder.operateButton4.setTextColor(0xff666666);


        // tag
        operateViewHolder.operateButton1.setTag(R.id.key_tag_menu_id, 60);
        operateViewHolder.operateButton2.setTag(R.id.key_tag_menu_id, 60);
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 60);
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 60);


        // Default spacing is left spacer shown and right spacer hidden; showUpperSellerInfo swaps
        // them when slot 1 is used.
        operateViewHolder.leftSpace.setVisibility(View.VISIBLE);
        operateViewHolder.rightSpace.setVisibility(View.GONE);

        // 店铺列表按上架状态：在售 1、下架 2、已售 3
        if (showOperate) {
            // Status 1 gives 更多/调价/刷新, 2 gives 更多/调价/上架, and 3 gives 删除/重新发布; any other status
            // leaves all buttons hidden.
            switch (itemModel.getStatus()) {
                case 1:
                    showPublishedOps(itemModel, operateViewHolder);
                    break;
                case 2:
                    showOnShelfOps(itemModel, operateViewHolder);
                    break;
                case 3:
                    showUnpublishedOps(itemModel, operateViewHolder);
                    break;
            }
        }
        int audit_status = itemModel.getAudit_status();
        // In shop mode the selector is -1 and falls to default, so a row only ever gets one of the
        // two schemes. Audit 0 gives 删除/编辑, 1 gives 删除 alone, 2 moves on to shelf status, and any
        // other value shows no buttons.
        switch (showOperate ? -1 : audit_status) {
            case 0:
                showDeleteAndEdit(itemModel, operateViewHolder);
                break;
            case 1:
                showDeleteButton(itemModel, operateViewHolder);
                break;
            case 2:
                // For audit 2, shelf status 1 gives four buttons with refresh, 2 gives 删除/重新上架, 3
                // gives 删除 only, and anything else gives none.
                int shelf_status = itemModel.getStatus();
                switch (shelf_status) {
                    case 1:
                        showSoldOps(itemModel, operateViewHolder);
                        break;
                    case 2:
                        showShelvedDownOps(itemModel, operateViewHolder);
                        break;
                    case 3:
                        showDeleteOnly(itemModel, operateViewHolder);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Position tags go on all four buttons, hidden ones included, so the listener always reads
        // the current row's position.
        operateViewHolder.operateButton1.setTag(R.id.key_tag_position, position);
        operateViewHolder.operateButton2.setTag(R.id.key_tag_position, position);
        operateViewHolder.operateButton3.setTag(R.id.key_tag_position, position);
        operateViewHolder.operateButton4.setTag(R.id.key_tag_position, position);

        // The listener reads the tags at click time, so a recycled holder reports its new position
        // and not the one it was first bound to.
        operateViewHolder.operateButton1.setOnClickListener(operateClickListener);
        operateViewHolder.operateButton2.setOnClickListener(operateClickListener);
        operateViewHolder.operateButton3.setOnClickListener(operateClickListener);
        operateViewHolder.operateButton4.setOnClickListener(operateClickListener);

    }

    /**
     * Audit status 1: a single 删除 button in slot 4, with menu id 66.
     */
    private void showDeleteButton(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setText("删除");
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 66);
    }

    /**
     * Audit status 0: 删除 in slot 3 and 编辑 in slot 4.
     */
    private void showDeleteAndEdit(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("删除");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 66);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setText("编辑");
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 63);
    }

    /**
     * Audit 2 with shelf 1: all four slots are shown, and slot 4 is the refresh button (id 61),
     * styled by how long ago the last refresh was.
     */
    private void showSoldOps(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        operateViewHolder.operateButton1.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton1.setText("已售出");
        operateViewHolder.operateButton1.setTag(R.id.key_tag_menu_id, 64);

        operateViewHolder.operateButton2.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton2.setText("编辑");
        operateViewHolder.operateButton2.setTag(R.id.key_tag_menu_id, 63);

        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("下架");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 65);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 61);

        // Times are compared in seconds. A refresh 3600 s ago gives 3600 < 14400, so the button
        // shows 已刷新 on gray; a refresh 18000 s ago shows 刷新 on green.
        long currentSystemTime = System.currentTimeMillis() / 1000;
        long dealTimeStamp = currentSystemTime - itemModel.getRefresh_time();

        // 4 小时内已刷新过
        if (dealTimeStamp < 4 * 3600) {
            operateViewHolder.operateButton4.setText("已刷新");
            operateViewHolder.operateButton4.setBackgroundResource(R.drawable.bg_gray_f3_round_100);
            operateViewHolder.operateButton4.setTextColor(0xff666666);
        } else {
            operateViewHolder.operateButton4.setText("刷新");
            operateViewHolder.operateButton4.setBackgroundResource(R.drawable.bg_green_61_round_100);
            operateViewHolder.operateButton4.setTextColor(0xffffffff);
        }
    }

    /**
     * Audit 2 with shelf 2: 删除 in slot 3 and 重新上架 (id 81) in slot 4.
     */
    private void showShelvedDownOps(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("删除");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 66);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setText("重新上架");
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 81);
    }


    /**
     * Audit 2 with shelf 3: only 删除 in slot 3; slot 4 stays hidden from the reset.
     */
    private void showDeleteOnly(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("删除");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 66);
    }


    /**
     * Shop status 1: an optional 查看上家 in slot 1, then 更多, 调价 and the refresh button, using the
     * same four-hour rule as showSoldOps.
     */
    private void showPublishedOps(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        showUpperSellerInfo(itemModel, operateViewHolder);

        operateViewHolder.operateButton2.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton2.setText("更多");
        operateViewHolder.operateButton2.setTag(R.id.key_tag_menu_id, 70);

        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("调价");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 62);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 61);


        long currentSystemTime = System.currentTimeMillis() / 1000;
        long dealTimeStamp = currentSystemTime - itemModel.getRefresh_time();

        // 4 小时内已刷新过
        if (dealTimeStamp < 4 * 3600) {
            operateViewHolder.operateButton4.setText("已刷新");
            operateViewHolder.operateButton4.setBackgroundResource(R.drawable.bg_gray_f3_round_100);
            operateViewHolder.operateButton4.setTextColor(0xff666666);
        } else {
            operateViewHolder.operateButton4.setText("刷新");
            operateViewHolder.operateButton4.setBackgroundResource(R.drawable.bg_green_61_round_100);
            operateViewHolder.operateButton4.setTextColor(0xffffffff);
        }

    }

    /**
     * Shop status 3: an optional 查看上家, then 删除 and 重新发布; the menu id of 重新发布 depends on group.
     */
    private void showUnpublishedOps(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        showUpperSellerInfo(itemModel, operateViewHolder);

        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("删除");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 66);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setText("重新发布");

        // Group 1 sends id 82 and any other group sends 68; the label is the same in both cases.
        if (itemModel.getGroup() == 1) {
            operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 82);
        } else {
            operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 68);
        }
    }

    /**
     * Shop status 2: an optional 查看上家, then 更多, 调价 and 上架.
     */
    private void showOnShelfOps(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        showUpperSellerInfo(itemModel, operateViewHolder);

        operateViewHolder.operateButton2.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton2.setTag(R.id.key_tag_menu_id, 70);
        operateViewHolder.operateButton2.setText("更多");

        operateViewHolder.operateButton3.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton3.setText("调价");
        operateViewHolder.operateButton3.setTag(R.id.key_tag_menu_id, 62);

        operateViewHolder.operateButton4.setVisibility(View.VISIBLE);
        operateViewHolder.operateButton4.setText("上架");

        // Split by group like 重新发布: 81 for group 1, else 69. The audit path's 重新上架 button also
        // uses 81.
        if (itemModel.getGroup() == 1) {
            operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 81);

        } else {
            operateViewHolder.operateButton4.setTag(R.id.key_tag_menu_id, 69);

        }
    }


    /**
     * 查看上家 appears in slot 1 only when upper_sell_id is non-empty; TextUtils.isEmpty treats null
     * as empty. In that case the spacer moves from the left to the right.
     */
    private void showUpperSellerInfo(SellItemModel itemModel, OperateViewHolder operateViewHolder) {
        boolean showInfo = !TextUtils.isEmpty(itemModel.getUpper_sell_id());
        if (showInfo) {

            operateViewHolder.leftSpace.setVisibility(View.GONE);
            operateViewHolder.rightSpace.setVisibility(View.VISIBLE);

            operateViewHolder.operateButton1.setVisibility(View.VISIBLE);
            operateViewHolder.operateButton1.setText("查看上家");
            operateViewHolder.operateButton1.setTag(R.id.key_tag_menu_id, 71);

        } else {

            // This repeats the defaults set in bindOperateButtons, so the spacers are consistent
            // whichever branch runs.
            operateViewHolder.leftSpace.setVisibility(View.VISIBLE);
            operateViewHolder.rightSpace.setVisibility(View.GONE);

        }
    }

    /*===============================================ViewHolder==================================================*/

    class OperateViewHolder extends RecyclerView.ViewHolder {

        SellItemView sellItemView;

        View
                operateDivider;

        LinearLayout
                operateLayout;

        /**
         * The four operate slots; each bind rewrites the visibility, tags, text colour and
         * background of all four, and the text of the ones it shows.
         */
        TextView
                operateButton1,
                operateButton2,
                operateButton3,
                operateButton4;

        /**
         * Spacers swapped by showUpperSellerInfo around the button row.
         */
        Space
                leftSpace,
                rightSpace;

        /**
         * Views are looked up once per holder; the casts require that these ids in the layout are
         * of these view types.
         */
        public OperateViewHolder(View itemView) {
            super(itemView);
            sellItemView = (SellItemView) itemView.findViewById(R.id.sellItemView);

            operateDivider = itemView.findViewById(R.id.view_operate_divider);

            operateLayout = (LinearLayout) itemView.findViewById(R.id.ll_operate);


            operateButton1 = (TextView) itemView.findViewById(R.id.tv_operate_1);
            operateButton2 = (TextView) itemView.findViewById(R.id.tv_operate_2);
            operateButton3 = (TextView) itemView.findViewById(R.id.tv_operate_3);
            operateButton4 = (TextView) itemView.findViewById(R.id.tv_operate_4);


            leftSpace = (Space) itemView.findViewById(R.id.space_left);
            rightSpace = (Space) itemView.findViewById(R.id.space_right);


        }
    }

}
