/*
 * Placeholder LinearLayout that inflates empty_flush_layout and adds it as its only child. A tap
 * anywhere on that child is forwarded to an optional ViewRefreshListener. setErrorType switches
 * the whole layout between visible and gone.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class EmptyLayout extends LinearLayout {

    private TextView tipText;
    private ViewRefreshListener refreshListener;

    public void setViewRefreshListener(ViewRefreshListener viewRefreshListener) {
        this.refreshListener = viewRefreshListener;
    }


    public interface ViewRefreshListener {
        void onRefresh();
    }

    public static final int TYPE_GONE = 0;//消失
    public static final int TYPE_VISIBLE = 1;//显示
    private static final String TAG = "EmptyLayout";
    private Context context;

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's XML layout params are not applied, and
        // addView gives the view default params.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_flush_layout, null);
        tipText = (TextView) view.findViewById(R.id.tv_flush_tishi);
        //点击事件
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }
        });
        addView(view);
    }


    public void setErrorType(int type) {

        // Set visible first, so any type other than the two constants, for example 5, leaves the
        // layout visible.
        this.setVisibility(VISIBLE);
        switch (type) {
            case TYPE_GONE:
                this.setVisibility(GONE);
                break;
            case TYPE_VISIBLE:
                this.setVisibility(VISIBLE);

                break;
        }
    }

}
