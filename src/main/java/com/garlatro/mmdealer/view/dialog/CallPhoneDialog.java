/*
 * A confirmation dialog on InviteDialog that shows the dialog_call_phone_layout layout.
 * CallPhoneDialog_ViewBinding routes its confirm view to onClick, which dismisses and then runs
 * the optional TaskCallback set through setOnConfirmListener.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.garlatro.mmdealer.R;

import app.callback.TaskCallback;

public class CallPhoneDialog extends InviteDialog {

    public static final String TAG="CallPhoneDialog";

    private TaskCallback listener;

    @Override
    public InviteDialog showNonCancelable() {
        return showDialog();
    }

    public CallPhoneDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_phone_layout;
    }


    @OnClick(R.id.tv_dialog_zhidaole)
    public void onClick() {
        dismiss();
        if (listener!=null) listener.onTask();
    }

    public CallPhoneDialog showDialog() {
        super.show();
        return this;
    }

    public void setOnConfirmListener(TaskCallback listener) {
        this.listener = listener;
    }
}
