/*
 * Inflates a bar of five filter labels and, based on a layout attribute, switches it between a
 * simple form showing only the type and brand labels and a full form showing all five. The
 * constructor reads the style value and onFinishInflate applies it, so the choice takes effect
 * once XML inflation finishes; applyStyle can be called again later.
 */
package com.garlatro.mmdealer.view.filterview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class FilterMenuLayout extends FrameLayout {
    private static final int STYLE_SIMPLE = 2;
    private static final int STYLE_FULL = 5;
    TextView typeText;
    TextView brandText;
    TextView addressText;
    TextView sortText;
    TextView otherText;

    /**
     * Holds STYLE_SIMPLE, STYLE_FULL or 0; it stays 0 when no attributes were given or the
     * attribute is neither 2 nor 5, and then applyStyle changes nothing.
     */
    int style;

    public FilterMenuLayout(@NonNull Context context) {
        this(context,null);
    }

    public FilterMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public FilterMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.include_filter_layout, this);
        typeText = ((TextView) findViewById(R.id.tv_filter_type));
        brandText = ((TextView) findViewById(R.id.tv_filter_brand));
        addressText = ((TextView) findViewById(R.id.tv_filter_address));
        sortText = ((TextView) findViewById(R.id.tv_filter_sort));
        otherText = ((TextView) findViewById(R.id.tv_filter_other));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterMenuLayout);
            // Index 0 of the styleable array is read with STYLE_FULL as the default, so an XML use
            // without the attribute gets the full form.
            int style = typedArray.getInt(0,STYLE_FULL);
            switch (style){
                case STYLE_SIMPLE:
                    this.style = STYLE_SIMPLE;
                    break;
                case STYLE_FULL:
                    this.style = STYLE_FULL;
                    break;
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs for views inflated from XML, so a FilterMenuLayout built in code
        // keeps the layout's defaults until applyStyle is called.
        applyStyle();
    }

    public void applyStyle(){
        switch (style){
            case STYLE_SIMPLE:
                showSimpleStyle();
                break;
            case STYLE_FULL:
                showFullStyle();
                break;
        }
    }

    public void showSimpleStyle(){
        // GONE lets the two remaining labels take the freed space; showFullStyle restores the
        // short texts and all three labels.
        typeText.setText("类型筛选");
        brandText.setText("品牌筛选");
        addressText.setVisibility(GONE);
        sortText.setVisibility(GONE);
        otherText.setVisibility(GONE);
    }

    public void showFullStyle(){
        typeText.setText("类型");
        brandText.setText("品牌");
        addressText.setVisibility(VISIBLE);
        sortText.setVisibility(VISIBLE);
        otherText.setVisibility(VISIBLE);
    }


}
