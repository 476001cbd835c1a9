/*
 * Edit text with a clear button in the right compound-drawable slot. The icon shows only while the
 * field has focus and contains text, driven by the TextWatcher and focus listener the view
 * registers on itself. Releasing a touch over the icon empties the text. A static helper builds a
 * horizontal shake animation.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.garlatro.mmdealer.R;

/**
 * 带有清除功能的输入框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * The right drawable from XML if one was set, otherwise the fallback mipmap; kept even while
     * hidden so it can be restored.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);

    }

    /**
     * 创建抖动的动画
     *
     * @param count 抖动的次数
     * @return 动画
     */
    public static Animation createShakeAnimation(int count) {
        // Moves 0 to 10 px on X. CycleInterpolator(count) repeats the sine that many times, so
        // count 5 gives five swings of ±10 px, 200 ms each, within 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0f, 10f, 0f, 0f);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private void initClearIcon(Context context) {
        // Index 2 of getCompoundDrawables is the right drawable.
        this.clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(context, R.mipmap.emotionstore_progresscancelbtn);
        }

        // setCompoundDrawables needs explicit bounds, so the intrinsic size is applied once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view listens to itself. A later setOnFocusChangeListener by a caller replaces this
        // listener, and the icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only checks for a tap while the icon is currently shown.
        if (getCompoundDrawables()[2] != null) {

            // 抬起时若落在清除图标上则清空内容
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()
                    && (event.getX() < ((getWidth() - getPaddingRight()))));
            // The hit zone is between width − paddingRight − iconWidth and width − paddingRight.
            // For example, with width 500, padding 20 and icon 40, an up event at 440 < x < 480
            // clears the text. The event still goes to super afterwards.
            if (touchable) {
                // Clearing fires onTextChanged, which hides the icon again.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 获得焦点
            setClearIconVisible(getText().length() > 0);
        } else {
            // 失去焦点
            setClearIconVisible(false);
        }
    }


    protected void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are kept and only the right one is swapped.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including setText, whether or not the field has focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void shake() {
        // Uses the five-swing animation from createShakeAnimation.
        this.setAnimation(createShakeAnimation(5));
    }

}
