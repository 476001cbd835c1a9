/*
 * Compound FrameLayout in which each constructor stores the context and attrs and then calls
 * initView. initView inflates view_hotline into this view, sets the label from HotLineLayout
 * attribute index 0 when present, and, outside the layout editor, makes the phone text open the
 * dialer.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class HotLineLayout extends FrameLayout {
    TextView textView;
    TextView phoneView;
    Context context;
    AttributeSet attrs;
    public HotLineLayout(Context context) {
        super(context);
        this.context=context;
        this.attrs= null;
        initView();
    }

    public HotLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.attrs= attrs;
        initView();
    }

    public HotLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.attrs= attrs;
        initView();
    }


    private void initView(){
        // Inflating with this as the root attaches the children, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_hotline,this);
        textView= (TextView) findViewById(R.id.tv_text);
        phoneView= (TextView) findViewById(R.id.tv_phone);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HotLineLayout);
        if (typedArray.hasValue(0)){
            String text = typedArray.getString(0);
           textView.setText(text);
        }
        // Recycled right after reading, since only index 0 is used.
        typedArray.recycle();

        // In the layout editor preview no click handler is attached.
        if (!isInEditMode()) {

            phoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The number is read at click time, so any later change to the phone text is
                    // picked up.
                    intent.setData(Uri.parse("tel:"+phoneView.getText()));
                    context.startActivity(intent);
                }
            });
        }

    }
}
