/*
 * Shows the share-success dialog on top of InviteDialog, with a close image and a detail link. The
 * detail link opens an in-app web page titled with a fixed string at a path on
 * ServerConfig.hostName, then closes the dialog. The close image only closes it. showDialog shows
 * the dialog and returns it for chaining.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ServerConfig;

public class Share1000BeanDialog extends InviteDialog {

    public Share1000BeanDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_success;
    }

    public Share1000BeanDialog showDialog() {
        super.show();
        return this;
    }

    @OnClick({R.id.tv_detail, R.id.img_close_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_invite:
                dismissDialog();
                break;
            case R.id.tv_detail:
                // The page is opened before the dialog is dismissed, while getContext() is still
                // read from this dialog.
                openInviteDetail();
                dismissDialog();
                break;
        }
    }

    private void openInviteDetail() {
        if (getContext() != null) {
            // The URL is rebuilt on each call from the current ServerConfig.hostName with the
            // plain http scheme.
            String url = "http://" + ServerConfig.hostName + "/business/activity/events/inviteactivity";
            AdvWebViewActivity.start(getContext(), "邀请好友", url);
        }
    }
}
