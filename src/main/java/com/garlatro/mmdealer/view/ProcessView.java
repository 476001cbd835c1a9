/*
 * A plain View that draws the same progress overlay as ProcessImageView, but with green percentage
 * text and no automatic hiding at 100. It also sets up the text paint on each draw. setProgress
 * and setShow only store the value and post a redraw.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class ProcessView extends View {
	private static final String TAG = "ProcessView";
	Context context = null;
	int progress = 0;
	private boolean show = true;
	private Paint paint;

	public ProcessView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ProcessView(Context context) {
		this(context, null);
	}

	public ProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!show) return;
		paint.setColor(Color.parseColor("#70000000"));
		canvas.drawRect(0,
				0,
				getWidth(),
				getHeight() - getHeight() * progress / 100,
				paint);
		paint.setColor(Color.parseColor("#00000000"));
		canvas.drawRect(0,
				getHeight() - getHeight() * progress / 100,
				getWidth(),
				getHeight(),
				paint);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
		paint.setColor(Color.parseColor("#72bf2d"));
		paint.setStrokeWidth(2);
		Rect rect = new Rect();
		String progress_max = "100%";
		// The text is centred using the width of "100%", not of the actual string, so shorter
		// values such as "5%" start at the same x and sit left of centre.
		paint.getTextBounds(progress_max, 0, progress_max.length(), rect);
		// At exactly 100 the dim band is zero high (height - height = 0) and no text is drawn, so
		// the view shows nothing.
		if (progress == 100) {
		} else if (progress < 100) {
			// The baseline is at half the height, so the text sits above the vertical centre.
			canvas.drawText(progress + "%", getWidth() / 2 - rect.width() / 2, getHeight() / 2, paint);
		} else {
			String failText = "上传失败";
			paint.getTextBounds(failText, 0, failText.length(), rect);
			canvas.drawText(failText, getWidth() / 2 - rect.width() / 2, getHeight() / 2, paint);
		}
	}

	public void setShow(boolean show) {
		this.show = show;
		postInvalidate();
	}

	public void setProgress(int progress) {
		Log.i(TAG, "setProgress: " + progress);
		this.progress = progress;
		postInvalidate();
	}

	public int getProgress() {
		return progress;
	}
}
