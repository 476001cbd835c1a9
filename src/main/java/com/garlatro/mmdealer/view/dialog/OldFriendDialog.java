/*
 * Invitation dialog built on InviteDialog with three clickable views. Close only dismisses; when
 * no user is logged in, the promotion and reward buttons both open the login screen and leave the
 * dialog open. When a user is logged in, the promotion button opens AdvWebViewActivity with a
 * title and ServerConfig.inviteActivityUrl and closes, and the reward button goes through
 * openAdvAndEnable.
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
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ServerConfig;

import app.util.LoginUtils;

public class OldFriendDialog extends InviteDialog {

    private static final String TAG = "OldFriendDialog";
    @BindView(R.id.tv_invite_ljiemaidou)
    TextView tvInviteMaidou;

    public OldFriendDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_old_friend_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.img_close_invite, R.id.tv_invite_goto_tuiguang, R.id.tv_invite_ljiemaidou})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_invite:
                dismissDialog();
                break;
            case R.id.tv_invite_goto_tuiguang:
                if (getContext() != null) {
                    // return skips dismissDialog, so the dialog stays open behind the login
                    // screen.
                    if (!LoginUtils.isLoggedIn()) {
                        MessageLoginActivity.start(getContext());
                        return;
                    }
                    AdvWebViewActivity.start(getContext(), getContext().getString(R.string.tuiguangdashi), ServerConfig.inviteActivityUrl);
                    dismissDialog();
                }
                break;
            case R.id.tv_invite_ljiemaidou:
                if (getContext() != null) {
                    if (!LoginUtils.isLoggedIn()) {
                        MessageLoginActivity.start(getContext());
                        return;
                    }
                    // openAdvAndEnable enables the button again before dismissing, so it ends
                    // enabled.
                    tvInviteMaidou.setEnabled(false);
                    openAdvAndEnable(getContext(), tvInviteMaidou);
                }
                break;
        }
    }
}
