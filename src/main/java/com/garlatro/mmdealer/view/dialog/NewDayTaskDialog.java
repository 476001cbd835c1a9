/*
 * Shows one of four daily tasks, or a sign-in reward, in the layout InviteDialog inflates and
 * binds. setTaskType stores the type and fills the icon, title and info; the action button later
 * reads the stored type to open the web page, post an event to MainActivity or open device
 * selection, finishing the top activity in the last two cases. The views exist only after
 * onCreate, which runs inside the first show, so showDialog must come before setTaskType or
 * showSignInReward. The close icon only dismisses.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.publish.SelectDeviceActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class NewDayTaskDialog extends InviteDialog {
    /**
     * Filled by NewDayTaskDialog_ViewBinding when InviteDialog binds, and set back to null when
     * the window detaches.
     */
    @BindView(R.id.img_dialog_task_icon)
    ImageView imgTaskIcon;
    @BindView(R.id.tv_dialog_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.tv_dialog_task_info)
    TextView tvTaskInfo;
    @BindView(R.id.tv_dialog_task_button)
    TextView tvTaskButton;
    /**
     * Values for taskType; the default 0 matches none, so the action button does nothing until a
     * type is set.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SELL = 3;
    public static final int TYPE_SOLD = 4;

    private int taskType;

    public NewDayTaskDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_newday_task_layout;
    }

    @OnClick({R.id.img_dialog_task_close, R.id.tv_dialog_task_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_task_close:
                dismissDialog();
                break;
            // Acts on the type stored by setTaskType; showSignInReward does not change it.
            case R.id.tv_dialog_task_button:
                switch (taskType) {
                    case TYPE_WEB:
                        if (getContext() != null) {
                            AdvWebViewActivity.start(getContext(), null, null);
                            dismissDialog();
                        }
                        break;
                    case TYPE_SHARE:
                        if (getContext() != null) {
                            dismissDialog();
                            // Share and sold tasks post the same event; the dialog is dismissed
                            // before the post and before the top activity is finished.
                            EventBusModel event = new EventBusModel(MainActivity.class, 419, null);
                            EventBus.getDefault().post(event);
                            ActivityStack.getInstance().finishTopActivity();
                        }
                        break;
                    case TYPE_SELL:
                        if (getContext() != null) {
                            dismissDialog();
                            // Opens device selection with argument 0, then finishes the top
                            // activity.
                            SelectDeviceActivity.start(getContext(), 0);
                            ActivityStack.getInstance().finishTopActivity();
                        }
                        break;
                    case TYPE_SOLD:
                        if (getContext() != null) {
                            dismissDialog();
                            EventBusModel event = new EventBusModel(MainActivity.class, 419, null);
                            EventBus.getDefault().post(event);
                            ActivityStack.getInstance().finishTopActivity();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Stores the type for the button, then fills the texts; TYPE_WEB has no case here, so only the
     * button label changes. The views are used without a null check, so the dialog must already be
     * shown.
     */
    public NewDayTaskDialog setTaskType(int type) {
        this.taskType = type;
        String title = null;
        if (getContext() != null) {
            switch (type) {
                case TYPE_SHARE:
                    title = getContext().getString(R.string.task_share_title);
                    imgTaskIcon.setImageResource(R.mipmap.img_task_share_true);
                    tvTaskTitle.setText(title);
                    tvTaskInfo.setText(getContext().getString(R.string.task_share_info));
                    break;
                case TYPE_SELL:
                    title = getContext().getString(R.string.task_sell_title);
                    imgTaskIcon.setImageResource(R.mipmap.img_task_sell_true);
                    tvTaskTitle.setText(title);
                    tvTaskInfo.setText(getContext().getString(R.string.task_sell_info));
                    break;
                case TYPE_SOLD:
                    title = getContext().getString(R.string.task_sole_title);
                    imgTaskIcon.setImageResource(R.mipmap.img_task_sold_true);
                    tvTaskTitle.setText(title);
                    tvTaskInfo.setText(getContext().getString(R.string.task_sold_info));
                    break;
            }
            // The button label is the same for every type.
            tvTaskButton.setText(getContext().getString(R.string.gocaozuo));
        }
        return this;
    }

    /**
     * Returns without change if the views are not bound yet.
     */
    public void showSignInReward(String point, String day) {
        if (tvTaskTitle == null || tvTaskInfo == null) {
            return;
        }

        // A blank point falls back to "5".
        if (StringUtils.isBlank(point)) {
            point = "5";
        }
        // The title uses "8" when day is blank, otherwise point. Example: point "" and day "3"
        // give point "5" and title argument "5"; point "10" and day "" give title argument "8",
        // while the info text still receives the blank day.
        String titleArg = StringUtils.isBlank(day) ? "8" : point;

        imgTaskIcon.setImageResource(R.mipmap.img_signin_maidou);
        tvTaskTitle.setText(getContext().getString(R.string.dialog_qd_title, titleArg));
        tvTaskInfo.setText(getContext().getString(R.string.dialog_qd_info, day));
        // setTaskType does not reset this title color.
        tvTaskTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_55A32A));
        tvTaskButton.setText(getContext().getString(R.string.duihuan));

    }

    /**
     * Showing runs onCreate and binds the views on first show, and returning this lets setTaskType
     * be chained after it.
     */
    public NewDayTaskDialog showDialog() {
        super.show();
        return this;
    }
}
