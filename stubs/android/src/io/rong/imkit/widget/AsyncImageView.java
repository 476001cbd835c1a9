// Stand-in for RongCloud IMKit's io.rong.imkit.widget.AsyncImageView (not the vendor's code): an image
// view that loads a user's portrait from its URL, showing the default picture until then.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (TextUtils.isEmpty(imageUri)) {
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext()).load(imageUri).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
