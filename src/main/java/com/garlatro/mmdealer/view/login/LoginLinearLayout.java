/*
 * Sets the drawable level of the first child image according to whether the second child, a text
 * field, holds any text. The text watcher is added when the layout joins a window and removed when
 * it leaves, so it is active only while attached.
 */
package com.garlatro.mmdealer.view.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoginLinearLayout extends LinearLayout {
    private ImageView strengthIcon;
    private EditText inputField;
    private TextWatcher textWatcher;
    private int level = 0;

    public LoginLinearLayout(Context context) {
        super(context, null);
    }

    public LoginLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Children are found by index, so the image must be at index 0 and the text field at index
        // 1 by the time the layout is attached; any other order fails the casts.
        strengthIcon = (ImageView) getChildAt(0);
        inputField = (EditText) getChildAt(1);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputField.getText().length() > 0) {
                    // The guard skips repeated setLevel calls while the field stays non-empty, but
                    // emptying the field sets level 50 again each time. Until the first edit the
                    // drawable level is left as it was.
                    if (level != 100) {
                        level = 100;
                        strengthIcon.getDrawable().setLevel(level);
                    }
                } else {
                    level = 50;
                    strengthIcon.getDrawable().setLevel(level);
                }
            }
        };
        inputField.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        inputField.removeTextChangedListener(textWatcher);
    }
}
