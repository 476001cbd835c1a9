/*
 * Wraps an input row whose first child must be an EditText and whose second must be a TextView
 * label; both are taken after inflation. While the row is attached, a text watcher switches the
 * background drawable level, label color and field typeface between an empty state and a filled
 * state. Touch, long-click and click listeners set the field's input type to 0 when an ordinary
 * tap is released and restore the saved type on click, while the release that ends a long press
 * keeps it. The hint is shrunk to 16 dip once, at inflation.
 */
package com.garlatro.mmdealer.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入项：第一个子控件为输入框，第二个为文本名称
 */
public class KeyboardModify extends LinearLayout {

	private final static String TAG = "keyboardModify";

	private int level = 0;
	private Typeface filledTypeface;
	private Typeface defaultTypeface;
	private TextWatcher textWatcher;

	// 长按后抬起时保留输入类型，普通点击抬起时清除输入类型
	private boolean longPressed = false;
	private int inputType;

	// 文本名称
	private TextView label;

	// 输入框
	private EditText editText;

	public KeyboardModify(Context context) {
		super(context, null);
	}

	public KeyboardModify(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KeyboardModify(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Only this constructor loads the filled typeface; the two-argument constructor reaches it
		// through this(...), but the one-argument constructor does not.
		filledTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/shop.ttf");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are read by position, so a layout with them in another order throws
		// ClassCastException here.
		editText = (EditText) getChildAt(0);
		label = (TextView) getChildAt(1);

		// 尺寸设置
		defaultTypeface = editText.getTypeface();
		// The whole hint gets a 16 dip size span; the hint must not be null, or toString() throws.
		SpannableString ss = new SpannableString(editText.getHint().toString());
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(ss));
		editText.getSelectionStart();
		editText.setSelection(0);

		// The input type from the layout is saved once so that the click listener can restore it
		// after a tap has set it to 0.
		inputType = editText.getInputType();
		editText.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				longPressed = true;
				return false;
			}
		});
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setInputType(inputType);
			}
		});
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle every touch itself. On release
				// after a long press only the flag is cleared and the input type stays; any other
				// release sets it to 0.
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if(longPressed) {
							/**
							 * 长按
							 */
							longPressed = false;
						} else {
							/**
							 * 非长按
							 */
							editText.setInputType(0);
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new watcher is built on each attach and kept in a field, so onDetachedFromWindow
		// removes the same instance that was added.
		textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// NOTHING TO DO
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// NOTHING TO DO
			}

			@Override
			public void afterTextChanged(Editable s) {
				int n = editText.getText().length();
				if (n > 0) {
					// The level check applies the filled styling only on the change from empty to
					// filled; typing more characters skips it. Because level starts at 0, the
					// first non-empty text always applies it.
					if (level != 100) {
						level = 100;
						getBackground().setLevel(level);
						label.setTextColor(Color.parseColor("#55A32A"));
						editText.setTypeface(filledTypeface);
					}
					// Keeps the cursor at the end after every change that leaves text.
					editText.setSelection(n);
				} else {
					// The empty state has no guard, so it is reapplied on each change that leaves
					// the field empty.
					level = 50;
					getBackground().setLevel(level);
					editText.setTypeface(defaultTypeface);
					label.setTextColor(Color.parseColor("#DBDBDB"));
				}
			}
		};
		editText.addTextChangedListener(textWatcher);
		// Each attach makes the field focusable, including in touch mode, and asks for focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		editText.removeTextChangedListener(textWatcher);
	}
}
