/*
 * An EditText that reports focus, taps and the back key to a SoftKeyBoardListener, which every
 * constructor takes from the hosting Context, and announces its own inflation on the default
 * EventBus. A click or a gain of focus calls onFieldFocused, and a back-key release is handed to
 * back() on a later pass of the view's message queue. The listener can be replaced afterwards
 * through setSoftKeyBoardStatus, and each callback checks it for null first.
 */
package com.garlatro.mmdealer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garlatro.mmdealer.activity.login.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginEditText extends AppCompatEditText {

	SoftKeyBoardListener listener;

	public void setSoftKeyBoardStatus(SoftKeyBoardListener listener) {
		this.listener = listener;
	}

	public LoginEditText(Context context) {
		super(context);
		initListeners(context);
	}

	public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initListeners(context);
	}

	public LoginEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners(context);
	}

	private void initListeners(Context context) {
		// The input type present at construction is kept as the view tag, so it can be read back
		// later even if the input type is changed.
		setTag(getInputType());
		// The Context must implement SoftKeyBoardListener, otherwise this cast throws
		// ClassCastException during construction.
		setSoftKeyBoardStatus((SoftKeyBoardListener) context);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFieldFocused((EditText) v);
				}
			}
		});
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && listener != null) {
					listener.onFieldFocused((EditText) v);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Once inflation finishes, a LoginEvent tagged "onFinishInflate" and carrying this field
		// is posted on EventBus.
		LoginEvent loginEvent = new LoginEvent("onFinishInflate", this);
		EventBus.getDefault().post(loginEvent);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.back(LoginEditText.this);
					}
				}
			});
		}
		// Returning true consumes the back key here, before the IME sees it; other keys pass on.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event);
	}

	public interface SoftKeyBoardListener {
		void onFieldFocused(EditText field);

		void back(EditText field);
	}
}
