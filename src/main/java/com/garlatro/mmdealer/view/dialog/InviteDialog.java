/*
 * Base for the dialogs in this package: a subclass names its layout, and onCreate inflates it,
 * binds its annotated views and click handlers with ButterKnife and sizes it to 85% of the screen
 * width. The binding is released when the window detaches and recreated on the next attach, so
 * subclass view fields are null while the dialog is off screen. Helpers show it non-cancelable,
 * show or hide the soft keyboard for a given EditText and open AdvWebViewActivity.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;

public abstract class InviteDialog extends AlertDialog {

    private static final String TAG = "InviteDialog";
    private InputMethodManager inputMethodManager;
    private Unbinder unbinder;
    private View contentView;
    private float screenWidth;

    /**
     * Layout inflated in onCreate; it must contain every id the subclass binds, or binding throws.
     */
    protected abstract int getLayoutId();
     
    public InviteDialog(@NonNull Context context) {
        this(context, R.style.get_input_code);
    }

    /**
     * Screen width and the input method manager are read once, at construction.
     */
    private InviteDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), getLayoutId(), null);
        if (contentView == null) {
            dismissDialog();
            return;
        }
        setContentView(contentView);
        // ButterKnife finds the binding class for the runtime subclass, so the fields of
        // NewDayTaskDialog or OldFriendDialog are filled from contentView here.
        unbinder = ButterKnife.bind(this, contentView);
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 设置宽度
    public void setWidthRatio(double width) {
        // contentView is set only in onCreate, so call this after the dialog is created; a ratio
        // of 0.6 on a 1080-pixel screen gives 648 pixels, and zero or negative ratios are ignored.
        if (width <= 0) {
            return;
        }
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**  @Description: 对话框显示, 不可取消, 不可点击对话框外部取消
     * @return: 当前对话框
     */
    public InviteDialog showNonCancelable() {
        // Both flags are set before super.show, so even the first display ignores back presses and
        // outside touches.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
        return this;
    }

    public void dismissDialog() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after onDetachedFromWindow released the earlier binding; on first attach
        // onCreate has already bound.
        if (unbinder == null && contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow: ");
        // Any exception from unbinding is swallowed so the superclass detach still runs.
        try {
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            // 异常
        }
        super.onDetachedFromWindow();
    }


    /**
     * 清除键盘的影响
     */
    public void clearWindowFlags() {
        // These flags keep the window from taking focus and from using the soft keyboard; clearing
        // them lets an EditText in the dialog raise it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // 显示键盘
    public void showKeyboard(EditText editText) {
        // The flags are cleared first, even when the method then returns early.
        clearWindowFlags();
        if (inputMethodManager == null || editText == null) {
            return;
        }
        // 修改软键盘打开方式
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // 切换
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // 隐藏键盘
    public void hideKeyboard(EditText editText) {
        if (inputMethodManager == null || editText == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 打开广告并开启按钮
    public void openAdvAndEnable(Context context, TextView enableView) {
        // The web activity starts with a null title and address; the given view is enabled again
        // and the dialog closed.
        AdvWebViewActivity.start(context, null, null);
        if (enableView != null) {
            enableView.setEnabled(true);
        }
        dismissDialog();
    }
}
