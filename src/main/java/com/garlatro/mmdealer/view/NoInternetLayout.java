/*
 * A FrameLayout that inflates the no-internet layout into itself and turns a tap on its tv_empty
 * text into a ReloadListener.reload() call. Every constructor runs initView, and the listener can
 * be set at any time afterwards. A tap before a listener is set does nothing.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class NoInternetLayout extends FrameLayout {

    private Context context;
    private ReloadListener reloadListener;
    private TextView emptyText;

    public NoInternetLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NoInternetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoInternetLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    private void initView() {
        // Passing this as the root attaches the inflated views as children of this layout, so
        // tv_empty can be found directly on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_no_internet, this);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only tv_empty receives this listener, so the switch has a single case.
                switch (view.getId()) {
                    case R.id.tv_empty:
                        onReloadClick();
                        break;
                }
            }
        };

        emptyText.setOnClickListener(onClick);
    }

    private void onReloadClick() {
        if (reloadListener != null) reloadListener.reload();
    }

    public interface ReloadListener {
        void reload();
    }
}
