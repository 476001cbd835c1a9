/*
 * Success dialog built on InviteDialog with its own layout, and shown non-cancellable. applyStyle
 * picks the button background and icon from a state number. The submit button dismisses the dialog
 * and then runs an optional TaskCallback. tvSubmit and imgIcon are filled by
 * SubmitSuccessDialog_ViewBinding.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;

import app.callback.TaskCallback;

public class SubmitSuccessDialog extends InviteDialog {

    @BindView(R.id.tv_dialog_monery_submit)
    TextView tvSubmit;
    @BindView(R.id.img_dialog_monery_icon)
    ImageView imgIcon;
    private Context context;

    @Override
    public InviteDialog showNonCancelable() {
        return showSuccess();
    }

    public SubmitSuccessDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.submit_dialog_layout;
    }

    public SubmitSuccessDialog showSuccess() {
        // Neither the back key nor an outside tap closes the dialog, so the submit button is the
        // only way out in this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
        return this;
    }

    public SubmitSuccessDialog applyStyle(int loanStates) {
        // Only states 1, 2 and 3 map to a button drawable and icon pair; for example,
        // applyStyle(2) gives the pledge pair. Any other value leaves both at 0, and the check
        // below then keeps the layout's defaults.
        int buttonStyle = 0;
        int icon = 0;
        switch (loanStates) {
            case 1:
                buttonStyle = R.drawable.shape_buttom_loans_bj;
                icon = R.mipmap.img_monery_dialogloans_icon;
                break;
            case 2:
                buttonStyle = R.drawable.shape_buttom_pledge_bj;
                icon = R.mipmap.img_monery_dialogpledge_icon;
                break;
            case 3:
                buttonStyle = R.drawable.shape_buttom_stages_bj;
                icon = R.mipmap.img_monery_dialogstages_icon;
                break;
        }
        if (icon != 0 && buttonStyle != 0) {
            tvSubmit.setBackgroundResource(buttonStyle);
            imgIcon.setImageResource(icon);
        }
        return this;
    }

    /**
     * Optional; when null, the submit button only dismisses.
     */
    private TaskCallback listener;

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }


    @OnClick({R.id.tv_dialog_monery_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_monery_submit:
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();
                if(listener!=null)listener.onTask();
                break;
        }
    }

}
