/*
 * Shows a rating prompt on top of InviteDialog, at 78% width. The left button opens
 * MineAdviceActivity, the right one opens the app market through AppUtils.openMarket, and the
 * close image does nothing extra. Every click, including close, then dismisses the dialog.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.advice.MineAdviceActivity;

import app.util.AppUtils;

public class ScoringDialog extends InviteDialog {

    public static final String TAG = "ScoringDialog";

    public ScoringDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scoring_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the ratio is applied once the base dialog has been created.
        setWidthRatio(0.78);
    }

    /**
     * Returns this so callers can chain further calls after showing.
     */
    public ScoringDialog showDialog() {
        super.show();
        return this;
    }

    @OnClick({R.id.tv_diaog_left, R.id.tv_diaog_right, R.id.img_dlaog_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dlaog_close:
                break;
            case R.id.tv_diaog_left:
                MineAdviceActivity.launchStart(getContext());
                break;
            case R.id.tv_diaog_right:
                AppUtils.openMarket(getContext());
                break;
        }
        // Shared by all three buttons, so the dialog closes after any action.
        dismissDialog();
    }
}
