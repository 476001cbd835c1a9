/*
 * Shows a dialog with the service hotline whose two buttons either close it, or close it and hand
 * the number from string resources to the phone's dialer.
 */
package com.garlatro.mmdealer.view;

import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.dialog.InviteDialog;

/**
 * 客服电话对话框：显示 400 客服电话，点拨打后打开拨号盘并填好号码（不直接拨出）。
 */
public class CallServiceDialog extends InviteDialog {

    public CallServiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kotlin_dialog_call_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tvServiceCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvServiceCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is not still showing when the user comes back
                // from the dialer.
                dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still presses call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getContext().getString(R.string.string_400)));
                getContext().startActivity(intent);
            }
        });
    }
}
