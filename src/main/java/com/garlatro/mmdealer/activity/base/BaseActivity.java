/*
 * Shared base for the app's activities. onCreate runs in a fixed order: an orientation workaround
 * on API 26, the subclass layout, login restore when recreated, ButterKnife binding, ActivityStack
 * registration, then status and navigation bar tinting. Subclasses must call super.onCreate before
 * touching bound views or mContext. It also hides the keyboard on touches outside the focused
 * EditText and manages one loading dialog. It routes permission and Tencent results in
 * onActivityResult, and onDestroy unbinds views, clears ArgumentMap params and leaves
 * ActivityStack.
 */
package com.garlatro.mmdealer.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.LoadingDialog;
import com.garlatro.mmdealer.view.StatusBarTintManager;
import com.tencent.tauth.Tencent;

import app.callback.ActionCallback;
import app.manager.UpdateManager;

import app.util.Logger;

import app.util.AnalyticsUtil;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LoginUtils;
import app.util.ShareUtils;
import app.util.SmsUtil;
import app.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类
 */

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Public switch read by dispatchTouchEvent; setting it to false keeps the keyboard open on
     * outside touches.
     */
    public boolean isIntercept = true;
    private InputMethodManager inputMethodManager;
    protected Context mContext;
    protected Activity mActivity;
    private StatusBarTintManager tintManager;
    protected String TAG = "BaseActivity";
    private LoadingDialog loadingDialog;
    private Intent intent;
    protected Unbinder unbinder;
    /**
     * Request code that onActivityResult treats as a return from permission handling, re-running
     * the last single-permission check.
     */
    private static final int PERMISSIONS = 69;
    /**
     * Saved together with permissions and onListener by checkSinglePermission so onActivityResult
     * can repeat the same call.
     */
    private int permInfo;//申请的权限info信息
    private String permissions;//申请的权限
    private ActionCallback onListener;

    protected abstract int getContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26 the platform rejects a fixed orientation for translucent or floating
        // activities inside Activity.onCreate, so the declared orientation is reset to unspecified
        // before super.onCreate runs.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Log.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }

        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // A non-null bundle means the activity is being recreated; login is restored and, if
        // LoginUtils then reports a login, an EventBusModel with code 1101 and no payload is
        // posted on the default bus.
        if (savedInstanceState != null) {
            LoginUtils.restoreLogin(this);
            if(LoginUtils.isLoggedIn()){
                EventBusModel event = new EventBusModel(Object.class, 1101, null);
                EventBus.getDefault().post(event);
            }
        }
        unbinder = ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        // Matched by finishActivity in onDestroy; onTrimMemory relies on this stack to finish
        // every activity but the main one.
        ActivityStack.getInstance().push(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new StatusBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 开启状态栏模式;
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        // The navigation bar is tinted only on devices that DensityUtil reports as having one.
        if (DensityUtil.hasNavigationBar(this)) {
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintResource(R.color.black);
        }

        // From API 24 the hidden DecorView field mSemiTransparentStatusBarColor is set to
        // transparent by reflection; any failure, such as the field being absent, is swallowed and
        // the default color stays.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean shouldOn) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // are.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (shouldOn) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void setStatusBarTintResource(int resId) {
        if (tintManager != null) {
            tintManager.setStatusBarTintResource(resId);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only exact level matches act: UI_HIDDEN clears Glide's memory cache and MODERATE
        // finishes all stacked activities except the main one; every other level, including more
        // severe ones, does nothing.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                GlideImageLoader.getInstance().clearMemoryCache(this);
                break;
            case TRIM_MEMORY_MODERATE:
                ActivityStack.getInstance().finishAllExceptMain();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("save", "save");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired, with onPageStart here and onPageEnd in onPause, both
        // keyed by the concrete class name.
        AnalyticsUtil.onResume(this);
        AnalyticsUtil.onPageStart(getClass().getName());
        UpdateManager.getInstance().setRestartAfterPatch(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        AnalyticsUtil.onPause(this);
        AnalyticsUtil.onPageEnd(getClass().getName());
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            if (inputMethodManager == null) {
                inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            }
            inputMethodManager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // outside its box in window coordinates. For an EditText at (40, 200) sized 300 by 80, a
        // touch at (100, 250) returns false and keeps the keyboard, while (100, 400) returns true;
        // a touch on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so normal
        // dispatch continues whether or not the keyboard was hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev) && isIntercept) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Activity是否销毁
     */
    @Override
    public boolean isDestroyed() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    public void startProgressDialog() {
        try {
            // Shows nothing unless the network is available, the call is on the main thread and
            // the activity is not finishing; any exception is swallowed.
            if (SmsUtil.isNetworkAvailable() && Looper.myLooper() == Looper.getMainLooper() && !isFinishing()) {

                // stopProgressDialog sets the field to null, so each call builds a fresh
                // LoadingDialog and at most one is held at a time.
                stopProgressDialog();
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void stopProgressDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the dialog is dismissed and before super.onDestroy, so
        // subclasses that call super first, as ForCarDealerActivity does, run their cleanup with
        // view fields already null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        stopProgressDialog();
        ArgumentMap.getInstance().clearParams();
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 动态申请权限
     *
     * @param perm                       权限
     * @param permInfo                   权限信息
     * @param onPermissionsListener 权限回调
     */
    protected void checkSinglePermission(@NonNull String perm, @StringRes int permInfo, @NonNull final ActionCallback onPermissionsListener) {
        // Stores the arguments so onActivityResult with request code PERMISSIONS can repeat this
        // call; only onGuarantee triggers the callback, and the other outcomes just log.
        onListener = onPermissionsListener;
        permissions = perm;
        this.permInfo = permInfo;
        HiPermission.create(this)
                .checkSinglePermission(perm, new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.d(TAG, "onClose: ");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish: ");
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.d(TAG, "onDeny: ");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.d(TAG, "onGuarantee: ");
                        onPermissionsListener.onAction();
                    }
                });
    }

    @Nullable
    public LifecycleOwner getViewLifeCycleOwner() {
        // Returns the activity itself, so LiveData observed with it stops delivering once the
        // activity is destroyed.
        return this;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "qqqqqqqqqqqqqqq: " + requestCode + "*********" + resultCode);
        // For PERMISSIONS, the stored check runs again only if a permission was recorded; 10103
        // goes to Tencent.onActivityResultData with ShareUtils' share listener. Neither of these
        // two codes reaches super, and every other code does.
        switch (requestCode) {
            case PERMISSIONS:

                if (!StringUtils.isBlank(permissions)) {
                    checkSinglePermission(permissions, permInfo, onListener);
                }

                break;

            case 10103:

                com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getShareListener());

                break;
            default:

                super.onActivityResult(requestCode, resultCode, data);

                break;
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and the hidden static
            // ActivityInfo.isTranslucentOrFloating by reflection; the TypedArray is recycled in
            // finally, and any failure is logged and yields false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        boolean isFixed = false;
        try {
            // Overwrites screenOrientation in Activity's private mActivityInfo with UNSPECIFIED;
            // returns true only if the reflective write completed.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            isFixed = true;
        } catch (Exception e) {
            Logger.logError(e);
        }
        return isFixed;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 a translucent or floating activity drops every orientation request instead of
        // passing it to super, matching the reset done in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                Log.i(TAG, "setRequestedOrientation: ");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
