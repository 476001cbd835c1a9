/*
 * Bottom-menu item built as a compound view. The constructor inflates layout_bottom_menu into this
 * FrameLayout, finds two image views and a label, and fills them from the ButtomItemMenu styled
 * attributes. setDotShow pulses the main icon and makes it visible, while hideDot makes it
 * invisible but keeps its space.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class ButtomItemMenu extends FrameLayout {
    private ImageView unselectedIcon;
    private ImageView icon;
    private TextView nameText;

    public ButtomItemMenu(@NonNull Context context) {
        // Chains to the three-argument constructor, where all inflation and attribute handling
        // happen.
        this(context,null);
    }

    public ButtomItemMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ButtomItemMenu(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the children, so the findViewById calls below
        // search within them.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu,this);
        unselectedIcon= (ImageView) findViewById(R.id.img_bottom_un);
        icon= (ImageView) findViewById(R.id.img_bottom);
        nameText= (TextView) findViewById(R.id.tv_name);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtomItemMenu);

        // Walks only the attributes actually set in XML, not every styleable index.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            try {
                int attr = typedArray.getIndex(i);
                // Index 0 sets the main icon, 1 the label text and 2 the unselected icon; any
                // other index is ignored.
                switch (attr) {
                    case 0:
                        if (typedArray.hasValue(attr)) {
                            icon.setImageResource(typedArray.getResourceId(attr, 0));
                        }
                        break;
                    case 2:
                        if (typedArray.hasValue(attr)) {
                            unselectedIcon.setImageResource(typedArray.getResourceId(attr,0));
                        }

                        break;
                    case 1:

                        if (typedArray.hasValue(attr)) {
                            nameText.setText(typedArray.getString(attr));
                        }

                        break;
                }
            } catch (Exception e){
                typedArray.recycle();
                return;
            } catch (Throwable e) {
                typedArray.recycle();
                throw e;
            }

        }
        typedArray.recycle();
    }

    public void  setDotShow(boolean needShow){
         // A false argument does nothing, and hiding is left to hideDot. CycleInterpolator(1)
         // traces one sine period over 500 ms. The scale therefore goes 1 → 0.9 at 125 ms, back to
         // 1, overshoots to 1.1 at 375 ms and ends at 1. withLayer uses a hardware layer while it
         // runs.
         if (needShow) {
             // 执行动画
             ViewCompat.animate(icon).setDuration(500)
                         .scaleX(0.9f)
                         .scaleY(0.9f)
                         .setInterpolator(new CycleInterpolator(1))
                         .withLayer()
                         .start();
                 icon.setVisibility(VISIBLE);

         }
    }

    public void hideDot(){
        if (icon != null) {
            // INVISIBLE keeps the icon's layout space, unlike GONE.
            icon.setVisibility(INVISIBLE);
        }
    }
}
