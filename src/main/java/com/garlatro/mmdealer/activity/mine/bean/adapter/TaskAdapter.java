/*
 * Shows daily tasks as rows with an icon, a title and progress text, where tapping the icon starts
 * that task's action. Four type strings are recognised. Each picks one of two icons by status, and
 * a tap first checks the network, then logs an analytics event and either opens the sign-in screen
 * or shows a NewDayTaskDialog set to a task number. Unknown types show the title and progress with
 * no icon, and tapping them only shows the offline toast when there is no network. Blank types
 * clear the row entirely. bindData swaps in a list and redraws all rows.
 */
package com.garlatro.mmdealer.activity.mine.bean.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.SignInActivity;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskBean;
import com.garlatro.mmdealer.view.dialog.NewDayTaskDialog;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * These strings are matched against NewTaskBean.getType by the String switches in
     * onBindViewHolder, both for choosing the icon and for the click action.
     */
    private static final String TASK_SIGNIN = "sign";
    private static final String TASK_SHARE = "share";
    private static final String TASK_SELL = "sell";
    private static final String TASK_SOLD_OUT = "sold_out";
    private List<NewTaskBean> taskBeens;

    public TaskAdapter(Activity activity) {
        this.mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    public void bindData(List<NewTaskBean> taskBeens) {
        this.taskBeens = taskBeens;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mActivity, inflater.inflate(R.layout.item_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final NewTaskBean taskBean = taskBeens.get(position);
        // Declared final so the click listener below can capture the row's type.
        final String type = taskBean.getType();
        boolean status = taskBean.isStatus();
        // Rows with a blank type are cleared here: no title, progress, icon or click handler
        // is shown.
        if (!StringUtils.isBlank(type)) {
            ImageView img_task_src = holder.getView(R.id.img_task_src);

            holder.setText(R.id.img_task_title, taskBean.getTitle());
            holder.setText(R.id.tv_task_progress, taskBean.getAmount_completed());
            switch (type) {
                case TASK_SIGNIN:
                    // The icon ending in "_true" is shown when status is false and the one ending
                    // in "_false" when status is true. The same pattern repeats for every type
                    // below.
                    if (!status) {
                        img_task_src.setImageResource(R.mipmap.img_task_signin_true);
                    } else {
                        img_task_src.setImageResource(R.mipmap.img_task_signin_false);
                    }
                    break;
                case TASK_SHARE:
                    if (!status) {
                        img_task_src.setImageResource(R.mipmap.img_task_share_true);
                    } else {
                        img_task_src.setImageResource(R.mipmap.img_task_share_false);
                    }
                    break;
                case TASK_SELL:
                    if (!status) {
                        img_task_src.setImageResource(R.mipmap.img_task_sell_true);
                    } else {
                        img_task_src.setImageResource(R.mipmap.img_task_sell_false);
                    }
                    break;
                case TASK_SOLD_OUT:
                    if (!status) {
                        img_task_src.setImageResource(R.mipmap.img_task_sold_true);
                    } else {
                        img_task_src.setImageResource(R.mipmap.img_task_sold_false);
                    }
                    break;
                default:
                    // Clearing the drawable stops a recycled holder from showing the icon of the
                    // row it last displayed.
                    img_task_src.setImageDrawable(null);
                    break;
            }
            img_task_src.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time, not at bind time. When offline, a toast
                    // is shown and no event is logged.
                    if (!SmsUtil.isNetworkAvailable()) {
                        ToastUtils.showToast(mActivity.getString(R.string.errwangluolianjie));
                    } else {
                        switch (type) {
                            case TASK_SELL:
                                AnalyticsUtil.onEvent(mActivity, "maidou_task_publish");
                                // setTaskType is called on the dialog returned by showDialog, so
                                // the task number is applied after the dialog is already showing.
                                new NewDayTaskDialog(mActivity).showDialog().setTaskType(3);
                                break;
                            case TASK_SHARE:
                                AnalyticsUtil.onEvent(mActivity, "maidou_task_share");
                                new NewDayTaskDialog(mActivity).showDialog().setTaskType(2);
                                break;
                            case TASK_SIGNIN:
                                AnalyticsUtil.onEvent(mActivity, "maidou_task_signin");
                                // Sign-in is the only type that opens a screen rather than a
                                // dialog.
                                SignInActivity.launchStart(mActivity);
                                break;
                            case TASK_SOLD_OUT:
                                AnalyticsUtil.onEvent(mActivity, "maidou_task_sold_out");
                                new NewDayTaskDialog(mActivity).showDialog().setTaskType(4);
                                break;
                        }
                    }

                }
            });
        } else {
            // Every field and the listener are cleared because holders are reused. Otherwise a
            // blank row would show a recycled row's text and icon, and would react to taps.
            ImageView img_task_src = holder.getView(R.id.img_task_src);
            holder.setText(R.id.img_task_title, "");
            holder.setText(R.id.tv_task_progress, "");
            img_task_src.setImageDrawable(null);
            img_task_src.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Returns zero until bindData has stored a non-null list.
        return taskBeens == null ? 0 : taskBeens.size();
    }
}
