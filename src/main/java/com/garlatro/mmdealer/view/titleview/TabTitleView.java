/*
 * A title bar holding a back image, a TabLayout and a right-hand text view, all inflated from
 * view_titleview_tab. Every constructor stores the attribute set and then calls initView, which
 * looks up the children and makes the back image finish the hosting Activity when the context is
 * one. Callers fill in the tabs and the right text through the two getters.
 */
package com.garlatro.mmdealer.view.titleview;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class TabTitleView extends FrameLayout {
    private Context context;

    RelativeLayout parentLayout;
    ImageView leftButton;
    TabLayout tabLayout;
    TextView rightTextView;

    AttributeSet attrs;

    public TabTitleView(Context context) {
        super(context);
        this.context = context;
        this.attrs=null;
        initView();
    }

    public TabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs=attrs;
        initView();
    }

    public TabTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs=attrs;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_titleview_tab, this);
        parentLayout = findViewById(R.id.rl_parent);
        leftButton = findViewById(R.id.btn_left);
        tabLayout = findViewById(R.id.tabLayout);
        rightTextView = findViewById(R.id.tv_right);


        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check guards against contexts such as wrapped or application contexts, where
                // there is no Activity to finish.
                if(context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });
    }

    /**
     * Exposed so callers can add tabs and listeners. This view itself adds none.
     */
    public TabLayout getTabLayout(){
        return tabLayout;
    }

    public TextView getTv_right() {
        return rightTextView;
    }
}
