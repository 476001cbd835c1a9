/*
 * A ViewFlipper that cycles through a list of strings, showing each one as an inflated TextView.
 * The constructor loads the marquee in and out animations and sets a 4000 ms flip interval.
 * setMarqueeData rebuilds all children from the list and starts flipping.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garlatro.mmdealer.R;

import java.util.List;

/**
 * Flips through a list of texts, one line at a time.
 */
public class MarqueeViewLayout extends ViewFlipper {

    private List<String> data;

    private Context context;
    private LayoutInflater inflater;

    private boolean running;

    private boolean useCustomDuration = false;

    private int flipInterval = 4000;
    private int animDuration = 500;


    public MarqueeViewLayout(Context context) {
        this(context, null);
    }

    public MarqueeViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setFlipInterval(flipInterval);

        Animation anim_in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if(useCustomDuration) anim_in.setDuration(animDuration);
        setInAnimation(anim_in);

        Animation anim_out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if(useCustomDuration) anim_out.setDuration(animDuration);
        setOutAnimation(anim_out);

        inflater = LayoutInflater.from(context);

    }

    public void setMarqueeData(List<String> data) {
        // Null or empty input is ignored, which leaves the current children and flipping as they
        // were.
        if (data == null || data.isEmpty())
            return;
        this.data = data;
        removeAllViews();
        for (String text : data) {
            // With a null parent, the item's own layout params are not applied, and addView then
            // gives it the flipper's default params.
            TextView tv = (TextView) inflater.inflate(R.layout.item_marquee_layout, null, false);
            tv.setText(text);
            addView(tv);
        }
        startFlipping();
    }


}
