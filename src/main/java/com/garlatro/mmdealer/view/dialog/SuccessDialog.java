/*
 * Invite-success dialog built on InviteDialog with its own layout and three clickable views. The
 * close icon dismisses the dialog. The promotion link opens a web page and then dismisses. The
 * duiba button is disabled and passed to openAdvAndEnable. Views and clicks are bound by
 * SuccessDialog_ViewBinding.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ServerConfig;

public class SuccessDialog extends InviteDialog {

    /**
     * The only view kept as a field, because the duiba click must disable it and pass it on.
     */
    @BindView(R.id.tv_invite_duiba)
    TextView tvInviteMaidou;

    public SuccessDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tv_invite_duiba, R.id.img_close_invite, R.id.tv_invite_gototg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing uses the inherited dismissDialog rather than dismiss.
            case R.id.img_close_invite:
                dismissDialog();
                break;
            case R.id.tv_invite_gototg:
                // If getContext returns null the click does nothing and the dialog stays open.
                if (getContext() != null) {
                    // Opens AdvWebViewActivity on ServerConfig.inviteActivityUrl, titled with the
                    // tuiguangdashi string, before closing the dialog.
                    AdvWebViewActivity.start(getContext(), getContext().getString(R.string.tuiguangdashi), ServerConfig.inviteActivityUrl);
                    dismissDialog();
                }
                break;
            case R.id.tv_invite_duiba:
                if (getContext() != null) {
                    // The button is disabled before the call, and nothing in this class enables it
                    // again.
                    tvInviteMaidou.setEnabled(false);
                    openAdvAndEnable(getContext(),tvInviteMaidou);
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_success_layout;
    }
}
