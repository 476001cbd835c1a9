/*
 * A text view that forces 10sp opaque reddish text and falls back to the sensitive_string resource
 * when no text was supplied. All three constructors apply the same defaults.
 */
package com.garlatro.mmdealer.view.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garlatro.mmdealer.R;

public class SensitiveTextView extends AppCompatTextView {

    private Context context;

    public SensitiveTextView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public SensitiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SensitiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(0xFFEE6D6D);
        // This runs after super's constructor has applied the XML attributes, so text set in the
        // layout is kept and only empty text gets the default.
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.sensitive_string);
        }
    }
}
