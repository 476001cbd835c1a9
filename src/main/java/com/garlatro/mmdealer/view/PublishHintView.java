/*
 * Inflates a hint layout into this FrameLayout, underlines the whole text of its phone TextView,
 * and makes a tap on it open the dialer with that text. All three constructors store the context
 * and run the same setup.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class PublishHintView extends FrameLayout
{
    Context context;
    TextView phoneText;

    public PublishHintView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public PublishHintView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PublishHintView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(context).inflate(R.layout.view_publish_hint, this);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        SpannableString spanString = new SpannableString(phoneText.getText());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers the full text, from 0 to its length, so the number reads like a link.
        spanString.setSpan(underlineSpan, 0, phoneText.getText().length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setText(spanString);
        phoneText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The text is read at click time, so later changes to the TextView are
                // picked up.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneText.getText()));
                context.startActivity(intent);
            }
        });
    }
}
