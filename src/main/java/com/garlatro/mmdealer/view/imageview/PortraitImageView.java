/*
 * An ImageView for user portraits that shows a default portrait from construction on, and replaces
 * it with an avatar loaded through the shared Glide loader when setImage gets a URL.
 */
package com.garlatro.mmdealer.view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.common.ServerConfig;

import app.util.GlideImageLoader;

public class PortraitImageView extends AppCompatImageView {

    private static final String TAG = "PortraitImageView";

    public PortraitImageView(Context context) {
        this(context, null);
    }

    public PortraitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(com.garlatro.mmdealer.R.mipmap.ic_user_portrait_default);
    }


    public void setImage(String url) {
        // An empty or null URL returns early, leaving whatever image is already shown.
        if (TextUtils.isEmpty(url)) return;
        // Paths that start with "business" and not "http" are treated as relative, so the media
        // base URL is put in front; anything else is loaded as given.
        if (!url.startsWith("http") && url.startsWith("business")) {
            url = ServerConfig.ossMediaBaseUrl + url;
        }
        GlideImageLoader.getInstance().loadAvatar(getContext(), this, url);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
