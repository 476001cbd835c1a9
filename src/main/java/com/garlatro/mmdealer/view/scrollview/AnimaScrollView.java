/*
 * A nested scroll view that adds an overscroll stretch at the bottom edge. Once the content is
 * scrolled to its end, an upward drag moves the whole view up by half the finger distance instead
 * of scrolling. On release or cancel, a spring animation on TRANSLATION_Y brings the view back to
 * zero. The touch-down Y recorded in onTouchEvent is the reference point for each drag, and the
 * other two constructors chain to the three-argument one, where the spring is set up.
 */
package com.garlatro.mmdealer.view.scrollview;

import android.content.Context;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnimaScrollView extends NestedScrollView {


    private static final String TAG="AnimaScrollView";
    /**
     * Final position 0 is the resting translation that the spring always returns to.
     */
    private SpringForce spring  = new SpringForce(0.0f);
    private float lastTouchY;

    private SpringAnimation springAnimation = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y);

    public AnimaScrollView(Context context) {
        this(context,null);
    }

    public AnimaScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnimaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A damping ratio of 1.0 is critical damping, so the view returns without bouncing, and
        // the high stiffness makes the return quick.
        spring.setDampingRatio(1.0f);
        spring.setStiffness(10000.0f);
        springAnimation.setSpring(spring);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
          switch (ev.getAction()) {
              case MotionEvent.ACTION_DOWN:
                  // Raw screen Y is used because view-relative Y would shift while the view itself
                  // is being translated.
                  lastTouchY = ev.getRawY();
                  break;
              case MotionEvent.ACTION_MOVE:
                   // The bottom is reached when the scroll offset plus the visible height covers
                   // the first child's measured height. For example, scrollY 600 plus height 800
                   // is at least a child height of 1400.
                   if(getScrollY()+getHeight()>=getChildAt(0).getMeasuredHeight()){
                       float moveY = ev.getRawY() - lastTouchY;
                       // Only upward finger movement stretches the view. A finger going from 900
                       // to 700 gives a moveY of -200 and a translation of -100. Returning true
                       // consumes the event, so super does not scroll as well.
                       if(moveY<0){
                           // follow the finger at half distance
                           setTranslationY(moveY / 2);
                           return true;
                       }
                   }
                  break;
              case MotionEvent.ACTION_UP:
              case MotionEvent.ACTION_CANCEL:
                  // spring back to the resting position
                  if(getTranslationY()!=0){
                      springAnimation.start();
                  }
                  break;
          }
          return super.onTouchEvent(ev);
    }





}
