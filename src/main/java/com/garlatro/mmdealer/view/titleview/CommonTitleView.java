/*
 * A reusable title bar that inflates its own layout and reads the CommonTitleView styleable
 * attributes to set the title, right text, right image, background, title color and left icon. The
 * left button finishes the hosting Activity by default, and the cancel view forwards its clicks to
 * whatever listener the left button has at that moment. The public setters change the inner child
 * views directly. The background overrides target the inner RelativeLayout instead of this
 * FrameLayout.
 */
package com.garlatro.mmdealer.view.titleview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import app.util.Logger;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.ViewIds;

/**
 * 常用titleView
 */
@ViewIds(ids = R.layout.view_titleview_common)
public class CommonTitleView extends FrameLayout {
    /**
     * Kept for inflation and so the default back action can finish the hosting Activity.
     */
    private Context context;

    public RelativeLayout parentLayout;
    private View cancelView;
    public ImageButton leftButton;
    public TextView titleView;
    public Button rightButton;
    private ImageView titleImage;
    private ImageView rightImage;

    private Space addSpace;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_titleview_common, this);
        parentLayout = (RelativeLayout) findViewById(R.id.rl_parent);
        cancelView=findViewById(R.id.tv_cancel);
        leftButton = (ImageButton) findViewById(R.id.btn_title_left);
        titleView = (TextView) findViewById(R.id.tv_title);

        rightButton = (Button) findViewById(R.id.btn_title_right);

        titleImage = (ImageView) findViewById(R.id.img_title);

        rightImage=(ImageView)findViewById(R.id.img_title_right);

        addSpace=(Space)findViewById(R.id.add_higth);

        TypedArray ta =null;

        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
            // indices into R.styleable.CommonTitleView
            if (ta.hasValue(5)) {
                String title = ta.getString(5);
                titleView.setText(title);
            }

            if (ta.hasValue(4)) {
                String right_text=ta.getString(4);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(right_text);
            }

            if (ta.hasValue(2)) {
                // The fallback color only applies if the attribute exists but cannot be read as a
                // color.
                int parent_background_color = ta.getColor(2, ContextCompat.getColor(context, R.color.colorPrimaryDark));
                parentLayout.setBackgroundColor(parent_background_color);
            }

            if (ta.hasValue(6)) {
                int title_text_color = ta.getColor(6, Color.parseColor("#FFFFFF"));
                titleView.setTextColor(title_text_color);
            }

            if (ta.hasValue(1)) {
                int leftSrc = ta.getResourceId(1, R.mipmap.ic_common_title_back);
                leftButton.setImageResource(leftSrc);
            }

            if(ta.hasValue(0)){
                // Only an explicit false hides the button; true leaves it as inflated.
                boolean leftVisible=ta.getBoolean(0,true) ;
                if(!leftVisible){
                    leftButton.setVisibility(GONE);
                }
            }

            if(ta.hasValue(3)){
                int src=ta.getResourceId(3,R.mipmap.ic_home_title_menu_search);
                // Supplying this attribute both shows the right image and sets its drawable.
                rightImage.setVisibility(VISIBLE);
                rightImage.setImageResource(src);
            }
        } catch (Exception e) {
            // Any error while reading attributes is logged and the remaining attributes are
            // skipped, but the click listeners below are still attached.
            Logger.error(e);
        } finally {
            // The null check covers obtainStyledAttributes throwing before an array was obtained.
            if (ta != null) ta.recycle();
        }
         // This default listener is replaced by setBtnLeftOnclickListener. Cancel still follows
         // that replacement because it calls performClick.
         leftButton.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(context instanceof Activity){
                     ((Activity)context).finish();
                 }
             }
         });
         cancelView.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Delegating to performClick keeps cancel and back in step with the current left
                 // button listener.
                 leftButton.performClick();
             }
         });
    }

    /**
     * 设置显示
     */
    public void setHeaderVisibility(int left, int title, int right) {
        // Each argument is a View visibility constant: VISIBLE, INVISIBLE or GONE.
        leftButton.setVisibility(left);
        titleView.setVisibility(title);
        rightButton.setVisibility(right);
    }

    /**
     * 设置左边按钮
     */
    public void setBtnLeftOnclickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * 设置右边按钮
     */
    public void setBtnRightOnclickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置父类的背景资源
     */
    @Override
    public void setBackgroundResource(int resid) {
        // The resource goes to the inner parentLayout, not to this FrameLayout.
        parentLayout.setBackgroundResource(resid);
    }

    /**
     * 设置标题右侧显示
     */
    public void setTitleImageVisibility(int visibility) {
        titleImage.setVisibility(visibility);
    }

    public void setImgTitleSrc(int res){
        titleImage.setImageResource(res);
    }

    public void setImageRightVisibility(int visibility){
        rightImage.setVisibility(visibility);
    }

    public void setImageRightSrc(int res){
        rightImage.setImageResource(res);
    }


    @Override
    public void setBackgroundColor(int color) {
        // The argument is treated as a color resource id and resolved through ContextCompat, not
        // as an ARGB value, so callers pass something like R.color.name.
        parentLayout.setBackgroundColor(ContextCompat.getColor(getContext(),color));
    }


    public void setImageVisibility(int textVisibility, int imageVisibility) {
        // The first argument controls the title image and the second controls the right image.
        titleImage.setVisibility(textVisibility);
        rightImage.setVisibility(imageVisibility);
    }


    public void setImageRightClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }


    public void setImageLeftSrc(int res) {
        leftButton.setImageResource(res);
    }


    /**
     * 显示间隔
     */
    public void setSpaceVisible(boolean visible){
      // The title text turns black whichever way visible goes.
      addSpace.setVisibility(visible?VISIBLE:GONE);
      titleView.setTextColor(Color.parseColor("#000000"));
    }

    /**
     *设置右侧title文本
     */
    public void setBtnTitleRightText(String text){
        // The button is made visible as well, since it may be hidden after inflation.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    public void setBtnTitleRightTextSize(int size){
        // TextView.setTextSize(float) interprets the value in sp.
        rightButton.setTextSize(size);
    }
}
