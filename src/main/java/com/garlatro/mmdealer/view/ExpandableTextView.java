/*
 * Shows text in contentView with a toggle label in toggleView, cuts long text to maxLines and
 * animates its own height when toggled. setText or bindText sets needMeasure, so the next
 * onMeasure measures the full text, records fullTextHeight and collapsedHeight, and shows the
 * toggle only when the text exceeds maxLines. A click flips the expanded flag, relabels the
 * toggle, stores the flag in a caller-owned SparseBooleanArray keyed by position, and runs
 * ExpandAnimation. That animation resizes the layout each frame while fading the text to full
 * opacity, and touches are intercepted until it ends.
 */
package com.garlatro.mmdealer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * Max lines shown when collapsed.
     */
    private int maxLines;

    /**
     * Animation duration.
     */
    private int animDuration;

    /**
     * Alpha of the text when the animation starts.
     */
    private float alpha;

    /**
     * Fallbacks used when the corresponding attributes are absent: 8 lines, 300 ms and 0.7 alpha.
     */
    private static final int DEFAULT_MAX_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ALPHA = 0.7f;

    /**
     * True from a click until onAnimationEnd, during which onInterceptTouchEvent takes every
     * touch.
     */
    private boolean animating;

    /**
     * While true, onMeasure limits contentView to maxLines and the toggle shows expandText; while
     * false, the full text is shown with collapseText. Starts true.
     */
    private boolean expanded = true;

    public interface ExpandStateListener {
        void onStateChanged(TextView contentView, boolean isExpanded);
    }

    private ExpandStateListener expandListener;

    /**
     * Supplied by bindText; it stays null when only setText is used, and clicks are then not
     * persisted.
     */
    private SparseBooleanArray expandStates;

    private int position;

    /**
     * Pixel height of all lines plus compound padding, taken in onMeasure from the unrestricted
     * layout.
     */
    private int fullTextHeight;

    /**
     * Measured height of the whole layout with the line limit applied and the toggle visible.
     */
    private int collapsedHeight;

    /**
     * Set by setText and cleared at the start of the custom onMeasure pass, so the full
     * measurement runs once per text change.
     */
    private boolean needMeasure;

    public void setOnExpandStateChangeListener(@Nullable ExpandStateListener listener) {
        expandListener = listener;
    }

    protected TextView contentView;

    protected TextView toggleView;

    /**
     * Layout height minus contentView height, i.e. the toggle and padding; ExpandAnimation
     * subtracts it to get the text's max height.
     */
    private int extraHeight;

    private String expandText;
    private String collapseText;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the toggle is hidden, which is the case when the text fits.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }

        // 切换动画的状态
        expanded = !expanded;
        toggleView.setText(expanded ? expandText : collapseText);

        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        animating = true;

        Animation animation;
        if (expanded) {
            // When the flag is now true, the animation shrinks to collapsedHeight. Otherwise the
            // target is current + fullTextHeight − content height; for example, layout 300,
            // content 240 and full text 600 give 660.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(),
                    getHeight() + fullTextHeight - contentView.getHeight());
        }
        // The per-frame layout height set by ExpandAnimation persists, so clearing the animation
        // at the end does not lose the final size.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentView, alpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandListener != null) {
                    // Passes !expanded, so the listener receives true after animating to the
                    // full-text state.
                    expandListener.onStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Stops any running animation so two do not fight over the layout height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The custom pass runs only after a text change, and never while the view is gone.
        if (!needMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needMeasure = false;
        // The toggle is hidden and the line limit lifted, so the first measure sees every line.
        toggleView.setVisibility(GONE);
        // measure the full text first, without a line limit
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within maxLines returns here with the toggle gone and no heights recorded.
        if (contentView.getLineCount() <= maxLines) {
            return;
        }

        // Must follow the unrestricted measure, because getTextHeight reads the layout that
        // measure produced.
        fullTextHeight = getTextHeight(contentView);

        if (expanded) {
            contentView.setMaxLines(maxLines);
        }

        toggleView.setVisibility(VISIBLE);
        // Second measure, with the toggle shown and the line limit applied in the limited state.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // In the full-text state this returns here, and collapsedHeight and extraHeight keep their
        // earlier values.
        if (!expanded) {
            return;
        }

        // Posted so it runs after layout, when both getHeight values reflect the final sizes.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                extraHeight = getHeight() - contentView.getHeight();
            }
        });
        collapsedHeight = getMeasuredHeight();
    }

    public void setText(@Nullable CharSequence text) {
        needMeasure = true;
        contentView.setText(text);
        // Null or empty text hides the whole view.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void bindText(@Nullable CharSequence text, @NonNull SparseBooleanArray connectionStates, int position) {
        this.expandStates = connectionStates;
        this.position = position;
        // A position not yet in the array defaults to true, the line-limited state.
        boolean isExpand = connectionStates.get(position, true);
        clearAnimation();
        expanded = isExpand;
        toggleView.setText(expanded ? expandText : collapseText);
        setText(text);
        // ExpandAnimation leaves a fixed pixel height in the layout params, so it is reset to
        // wrap_content before a reused row shows new text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Styleable indices 4, 1, 0, 3 and 2 supply max lines, duration, alpha, expand label and
        // collapse label, each with its fallback.
        maxLines = typedArray.getInt(4, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        alpha = typedArray.getFloat(0, DEFAULT_ALPHA);

        expandText = typedArray.getString(3);
        collapseText = typedArray.getString(2);
        // Fallback labels for when no attribute was supplied.
        if (expandText == null) {
            expandText = "更多";
        }

        if (collapseText == null) {
            collapseText = "收起";
        }

        typedArray.recycle();
        // Always vertical, since setOrientation rejects horizontal. The view also starts GONE
        // until setText receives non-empty text.
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    private void setupViews() {
    }


    class ExpandAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear between start and end: from 300 to 660, t = 0.5 gives 480, and the text's max
            // height becomes 480 − extraHeight.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - extraHeight);

            // 透明度渐变
            if (Float.compare(alpha, 1.0f) != 0) {
                setViewAlpha(contentView, alpha + interpolatedTime * (1.0f - alpha));
            }
            // Writes the layout height directly each frame and requests layout, which is why
            // willChangeBounds returns true.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

    }


    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }


    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha) {
        // Before Honeycomb there is no View.setAlpha, so a zero-duration fill-after AlphaAnimation
        // holds the value instead.
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int resId) {
        final Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            // On Lollipop and later, the theme-aware overload is used.
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }


    private static int getTextHeight(@NonNull TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line; ten 40 px lines plus 16 px of
        // padding give 416. getLayout must be non-null, so this is only called after a measure.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    public void setMovementMethod(MovementMethod movement) {
        // Delegates to the inner text view, for example to make links clickable.
        contentView.setMovementMethod(movement);
    }

    public void setAutoLinkMask(int mask) {
        contentView.setAutoLinkMask(mask);
    }
}
