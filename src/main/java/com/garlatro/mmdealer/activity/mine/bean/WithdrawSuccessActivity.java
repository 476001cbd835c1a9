/*
 * Success screen for a withdrawal, opened through start. It makes the status bar translucent on
 * newer devices and closes itself when the close image is tapped.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

/**
 *
 *   提现成功提示
 *
 */
public class WithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.img_withdsuccess_close)
    ImageView imgWithdsuccessClose;
    @Override
    protected int getContentView() {
        return R.layout.activity_withdsuccess_layout;
    }

    /**
     * Starts the screen with a plain intent and no extras; the caller closes its own screen
     * afterwards.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,WithdrawSuccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent status bar flag exists only from API 19, so older devices keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // Tapping the close image only finishes this screen; the withdrawal form finished itself
        // when this screen was opened.
        imgWithdsuccessClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
