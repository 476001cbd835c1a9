/*
 * A FrameLayout holding a declaration panel that animates in from an offset, waits for the user to
 * confirm, and reports through DeclareListener whether its hide checkbox was ticked.
 * setDeclareListener stores the listener and chooses whether the checkbox shows. show() slides and
 * fades the view in, then reveals the shadow, which re-enables the commit button. A commit tap
 * disables the button and hands the result to the listener. dismiss() shrinks the view, moves it
 * back and fades it out, then sets it GONE. After a tap, the commit button stays disabled until
 * setShadowVisibility runs again, which show() does at the end of its animation.
 */
package com.garlatro.mmdealer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import app.util.DensityUtil;

public class ResponsibilityDeclareView extends FrameLayout {

    public static final String TAG = "ResponsibilityDeclareVi";

    private Context context;
    View shadowView;

    LinearLayout contentLayout;
    CheckBox hideCheckBox;
    TextView commitButton;

    private DeclareListener listener;

    public ResponsibilityDeclareView(@NonNull Context context) {
        this(context, null);
    }

    public ResponsibilityDeclareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ResponsibilityDeclareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_responsibility_declare, this);
        shadowView = findViewById(R.id.view_declare_shadow);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        hideCheckBox = (CheckBox) findViewById(R.id.cb_declare_hide);
        commitButton = (TextView) findViewById(R.id.tv_declare_commit);

        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before anything else so repeated taps cannot report
                // twice. With no listener set, a tap only disables the button.
                commitButton.setEnabled(false);
                if(listener != null){
                    shadowView.setVisibility(GONE);
                    // The checkbox is hidden once it is ticked, but its checked state is still
                    // read below and passed on.
                    if(hideCheckBox.isChecked()){
                        setHideCheckVisible(false);
                    }
                    listener.onDeclareConfirmed(hideCheckBox.isChecked());
                }
            }
        });

        shadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
    }

    public void setDeclareListener(DeclareListener listener, boolean needCheck) {
        this.listener = listener;
        setHideCheckVisible(needCheck);
    }

    public void setShadowVisibility(int visibility) {
        shadowView.setVisibility(visibility);
        // Commit is re-enabled once the shadow has taken the requested visibility, whatever value
        // that is.
        if(shadowView.getVisibility() == visibility){
            commitButton.setEnabled(true);
        }
    }

    private void setHideCheckVisible(boolean visible){
        if(hideCheckBox != null){
            if(visible)
                hideCheckBox.setVisibility(VISIBLE);
            else
                hideCheckBox.setVisibility(GONE);
        }
    }

    public void show() {
        final int widthPx = DensityUtil.getScreenWidth(context);
        final int heightPx = DensityUtil.getScreenHeight(context);
        setVisibility(VISIBLE);
        // The By methods move relative to the current translation. On a 1080 x 1920 screen this
        // shifts the view by -540 and +960, and dismiss later applies +540 and -960, so the two
        // cancel out.
        animate().translationXBy(-(widthPx / 2))
                .alpha(1)
                .translationYBy(heightPx / 2)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (ResponsibilityDeclareView.this != null)
                            setShadowVisibility(View.VISIBLE);
                    }
                }).start();
    }

    public void dismiss() {
        final int widthPx = DensityUtil.getScreenWidth(context);
        final int heightPx = DensityUtil.getScreenHeight(context);
        animate().scaleX(0.2f).scaleY(0.2f).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // animate() returns the view's single ViewPropertyAnimator, so this second stage
                // keeps the 150 ms duration set above and replaces its listener.
                animate().translationXBy(widthPx / 2).translationYBy(-(heightPx / 2)).alpha(0f).setInterpolator(new AnticipateInterpolator()).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (ResponsibilityDeclareView.this != null)
                            setVisibility(GONE);
                    }
                }).start();
            }
        }).start();
    }

    public interface DeclareListener {
        void onDeclareConfirmed(boolean isNoticeHide);
    }
}
