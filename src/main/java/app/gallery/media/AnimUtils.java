package app.gallery.media;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 动画工具类
 */
public class AnimUtils {

    private AnimUtils() {
    }

    public static Animation loadAnimation(Context context, @AnimRes int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
