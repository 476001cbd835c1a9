/*
 * ScrollView with a rubber-band effect. When the content sits at the top or bottom scroll edge,
 * dragging moves the single child by half the finger movement. The child's original bounds are
 * saved first, and on release or cancel the child is laid back there with a 200 ms translate
 * animation. onInterceptTouchEvent decides when touches are taken from the children.
 */
package com.garlatro.mmdealer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView{
	private static final String TAG ="CustomerScrollView";
	private View child;
	private Rect originalRect = new Rect();
	private float lastY;//上一次触摸点y值
	private boolean hasMoved = false;//记录是否移动了布局.

	public CustomerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no children, child stays null and onTouchEvent
		// skips the bounce.
		if (getChildCount()>0){
			this.child=getChildAt(0);
		}

	}

	private float startY = 0;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts when the finger has moved more than 200 px downward in raw screen coordinates
		// since the down event, or on pointer-up. For example, down at 300 and move to 520 gives
		// 220 and intercepts, while any upward move never does.
		boolean isOnTop = false;
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				startY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentY = ev.getRawY();
				float dectY = currentY-startY;
				if(dectY>200){
					isOnTop = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = 0;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				isOnTop = true;
				break;
			default:
				Log.e("TestView","父容器拦截");
				break;
		}
		return isOnTop;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (child!=null){
			handleTouchMove(ev);
		}
		return super.onTouchEvent(ev);
	}

	public void handleTouchMove(MotionEvent ev){
		int moveY = 0;
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				// Positive when the finger moves up. The first move of a drag is zeroed because
				// lastY still holds the previous drag's value.
				moveY = (int) (lastY-y);
				if (!hasMoved){
					moveY=0;
				}
				lastY=y;
				if (isAtScrollEdge()){
					// Saves the bounds only on the first edge move, so the true origin survives
					// the whole drag.
					if (originalRect.isEmpty()) {
						originalRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
					}
					Log.e("jj","矩形："+child.getLeft()+","+child.getTop()+","+child.getRight()+","+child.getBottom());
					// The child shifts by half the delta. A moveY of 20 moves it up 10 px, and
					// integer division turns a moveY of 1 into 0.
					child.layout(child.getLeft(), child.getTop() - moveY/2, child.getRight(), child.getBottom() - moveY/2);
				}
				hasMoved=true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// hasMoved is reset on every release or cancel, so the next drag does not use the
				// old lastY.
				if (isRectSaved()){
					// Resets only if bounds were saved, that is, only if the child was displaced
					// at an edge.
					resetPosition();
				}
				hasMoved=false;
			default:
				break;
		}
	}


	//重置位置动画
	public void resetPosition() {
		// Built before the layout reset so it reads the child's displaced top.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, child.getTop(), originalRect.top);
		translateAnimation.setDuration(200);
		child.startAnimation(translateAnimation);
		child.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
		Log.e("jj","回归："+originalRect.left+","+originalRect.top+","+originalRect.right+","+originalRect.bottom);
		// Emptying the rect lets the next edge drag save fresh bounds and makes isRectSaved false.
		originalRect.setEmpty();
	}

	public boolean isRectSaved(){
		return !originalRect.isEmpty();
	}

	public boolean isAtScrollEdge(){
		// For a 1500 px child in a 1000 px view, maxScrollY is 500, and only scrollY exactly 0 or
		// 500 counts as an edge. A child shorter than the view gives a negative maximum, so only 0
		// matches.
		int maxScrollY = child.getMeasuredHeight()-getHeight();
		int scrollY = getScrollY();
		Log.e("jj","scrolly="+scrollY);
		return scrollY==0||scrollY==maxScrollY;
	}

}
