/*
 * Counts down until a new verification code may be requested. Each tick disables the bound
 * TextView and shows the seconds left, and the finish restores its text and enables it. The view
 * is held weakly and may never be set, and ticking reports whether a countdown is running.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import java.lang.ref.WeakReference;

/**
 * Description:重新获取验证码定时器
 */

public class ResendCodeTimer extends CountDownTimer {

    private WeakReference<TextView> textView;
    private boolean ticking;

    public ResendCodeTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTextView(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    public boolean isTicking() {
        return ticking;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows 59. If the view was collected, the
        // method returns before ticking is set.
        long seconds = millisUntilFinished / 1000;
        if(textView != null){
            if(textView.get() == null){
                return;
            }
            textView.get().setEnabled(false);
            textView.get().setText(MainApp.getAppContext().getString(R.string.string_dowm_time, seconds));
        }
        ticking = true;
    }

    @Override
    public void onFinish() {
        if (textView != null){
            if(textView.get() == null){
                return;
            }
            textView.get().setText(MainApp.getAppContext().getString(R.string.string_revalidate));
            textView.get().setEnabled(true);
        }
        ticking = false;
    }
}
