/*
 * Shows an AlertDialog with a message, an icon and an action button whose text, icon and
 * destination follow one of three type constants. onCreate inflates the layout, sets the root to
 * 85% of the screen width and makes this dialog the click listener for cancel, action and close.
 * setType then fills in the action button and icon and stores the type, and an action click opens
 * the matching activity. setMessage and setType both use views found in onCreate. setMessage does
 * nothing if the dialog has not been created yet, and setType needs onCreate to have run.
 */
package com.garlatro.mmdealer.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.AutonymActivity;
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity;
import com.garlatro.mmdealer.activity.mine.vip.MineVipActivity;

public class RoundDialog extends AlertDialog implements View.OnClickListener {
    public static final int TYPE_VIP_CARD = 0x337;
    public static final int TYPE_RECHARGE = 0x338;
    public static final int TYPE_VERIFY = 0x339;
    private static final String TAG = "RoundDialog";
    private TextView actionView, messageView;
    private ImageView iconView;
    /**
     * The width in pixels of the default display, read once when the dialog is constructed and
     * used in onCreate.
     */
    private float screenWidth;

    /**
     * Stays 0 until setType runs. 0 matches none of the constants, so an action click then reaches
     * the default branch and opens MineVipActivity.
     */
    private int type;

    public RoundDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RoundDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        setContentView(R.layout.dialog_pay_vip_layout);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.lay_dialog_govip_root);
        TextView cancelView = (TextView) findViewById(R.id.tv_dialog_pay_cancel);
        actionView = (TextView) findViewById(R.id.tv_dialog_pay_goto);
        ImageView closeView = (ImageView) findViewById(R.id.img_dialog_pay_close);
        messageView = (TextView) findViewById(R.id.tv_dialog_pay_info);
        iconView = (ImageView) findViewById(R.id.img_dialog_pay_type);
        // The truncated product sets the width; for example, a screen 1080 wide gives (int)(0.85 *
        // 1080) = 918, and one 720 wide gives 612. The height wraps its content.
        rootView.setLayoutParams(new FrameLayout.LayoutParams((int) (0.85 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    public RoundDialog setMessage(String msg) {
        // The log shows whether messageView was still null, which is the case when this is called
        // before onCreate.
        Log.d(TAG, "setMessager: " + (messageView == null) + "-----" + msg);
        if (messageView != null) {
            messageView.setText(msg);
        }
        return this;
    }

    /**
     * A value other than the three constants leaves the text and icon unchanged but is still
     * stored, and an action click then opens MineVipActivity through the default branch.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_VIP_CARD:
                actionView.setText(getContext().getString(R.string.qukaitong));
                iconView.setImageResource(R.mipmap.img_go_to_vip);
                break;
            case TYPE_RECHARGE:
                actionView.setText(getContext().getString(R.string.qugomai));
                iconView.setImageResource(R.mipmap.img_go_to_money);
                break;
            case TYPE_VERIFY:
                actionView.setText("立即认证");
                iconView.setImageResource(R.mipmap.img_verify_real_name);
                break;
        }
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_pay_close:
            case R.id.tv_dialog_pay_cancel:
                this.dismiss();
                break;
            case R.id.tv_dialog_pay_goto:
                // The dialog is dismissed first and the activity is then started from the dialog's
                // context.
                this.dismiss();
                Intent intent = new Intent();
                switch (type) {
                    case TYPE_RECHARGE:
                        intent.setClass(getContext(), MineBeanActivity.class);
                        break;
                    case TYPE_VERIFY:
                        intent.setClass(getContext(), AutonymActivity.class);
                        break;
                    case TYPE_VIP_CARD:
                    default:
                        intent.setClass(getContext(), MineVipActivity.class);
                        break;
                }
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void show() {
        // The only skipped case is an Activity context that is finishing; any other context always
        // shows the dialog.
        if (!(getContext() instanceof Activity) || !(((Activity) getContext()).isFinishing())) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
