/*
 * A dialog anchored to the bottom of the screen that takes a new price from its own keypad instead
 * of the system keyboard. onViewCreated runs setupPriceInput, then setupKeypad, then
 * measureContent, so the original price must be set before then to be shown. Keypad keys insert at
 * the cursor and the delete icon removes the character before it. The commit button parses the
 * text, checks that it lies strictly between 0 and 10000, passes it to the listener and closes the
 * dialog. The input switches between an empty and a filled style as the text changes, and
 * dismissing the dialog clears the text.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.activity.device.adapter.KeypadAdapter;

import app.util.ToastUtils;

public class ChangePriceDialogFragment extends BaseDialogFragment {
	private static final String TAG = "ChangePriceDialogFragme";
	@BindView(R.id.tv_origin_price)
	TextView tv_origin_price;
	@BindView(R.id.ll_new_price)
	LinearLayout ll_new_price;
	@BindView(R.id.et_new_price)
	EditText et_new_price;
	@BindView(R.id.tv_new_price_unit)
	TextView tv_new_price_unit;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.iv_delete)
	ImageView iv_delete;
	@BindView(R.id.tv_commit)
	TextView tv_commit;

	/**
	 * Captured before the text watcher first switches to Roboto, so clearing the field can restore
	 * the original typeface.
	 */
	private Typeface defaultTypeface;
	private KeypadAdapter keypadAdapter;

	private PriceConfirmListener priceListener;
	/**
	 * Written and read only below Lollipop, where the keyboard is held back by switching the input
	 * type.
	 */
	private int inputTypeBackup;
	private String originPrice;

	@Override
	protected int getLayoutResId() {
		return R.layout.shop_manage_change_price;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Runs the view setup here because the bound views exist by this point.
		applyWindowParams();
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}

	public void setPriceListener(PriceConfirmListener priceListener) {
		this.priceListener = priceListener;
	}

	private void applyWindowParams() {
		setupPriceInput();
		setupKeypad();

		// Measuring last lets the content size reflect the input and keypad just set up.
		super.measureContent();
	}


	private void setupPriceInput() {
		tv_origin_price.setTypeface(MainApp.getInstance().getTypeface_Roboto());
		// Read only here, so calling setOriginPrice after the view is created leaves the label
		// unchanged.
		if (originPrice != null) {
			tv_origin_price.setText(originPrice);
		}

		// keep the system keyboard hidden, the dialog has its own keypad
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			et_new_price.setShowSoftInputOnFocus(false);
		} else {
			inputTypeBackup = et_new_price.getInputType();
			et_new_price.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							// On finger-up the input type becomes TYPE_NULL so no keyboard
							// appears. Returning false keeps the EditText's own touch handling and
							// lets the click below fire.
							et_new_price.setInputType(InputType.TYPE_NULL);
							break;
						default:
							break;
					}
					return false;
				}
			});
			et_new_price.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click restores the saved type so the field keeps its text and cursor,
					// then moves the cursor to the end.
					et_new_price.setInputType(inputTypeBackup);
					et_new_price.setSelection(et_new_price.getText().length());
				}
			});
		}

		defaultTypeface = et_new_price.getTypeface();

		et_new_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i(TAG, "afterTextChanged: ");
				// Empty text uses the smaller style with a gray border; any character switches to
				// larger Roboto text with a green unit and border.
				if (s.length() == 0) {
					et_new_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv_new_price_unit.setTextColor(0xffdbdbdb);
					ll_new_price.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_gray_e8);
					et_new_price.setTypeface(defaultTypeface);
				} else {
					et_new_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
					tv_new_price_unit.setTextColor(0xff55a32a);
					ll_new_price.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_green_91);
					et_new_price.setTypeface(MainApp.getInstance().getTypeface_Roboto());
				}
			}
		});
	}

	private void setupKeypad() {
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		keypadAdapter = new KeypadAdapter(context);
		keypadAdapter.setListener(new KeypadAdapter.KeypadListener() {
			@Override
			public void onKeyPressed(String key) {
				// only one decimal point, and never as the first character
				if (".".equals(key)) {
					if (et_new_price.getText().toString().contains(".") || et_new_price.getText().length() == 0) {
						return;
					}
				}
				// Inserts at the cursor, so after the cursor is moved a key lands there rather
				// than at the end.
				int start = et_new_price.getSelectionStart();
				et_new_price.getText().insert(start, key);
			}

			@Override
			public void onDelete() {
				// The keypad's delete callback closes the dialog; characters are removed only
				// through the delete icon in onClick.
				dismiss();
			}
		});
		recyclerView.setAdapter(keypadAdapter);
		// getItemOffsets is left empty, so grid lines are painted over the cells instead of in
		// reserved gaps.
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
				Paint paint = new Paint();
				paint.setColor(0xfff1f1f1);
				paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt1));

				// The index counts visible children laid out in three columns. With nine keys,
				// children 0 to 2 get a pt2 top line and children 2, 5 and 8 get no right edge.
				int childCount = parent.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View childView = parent.getChildAt(i);
					int left = childView.getLeft();
					int right = childView.getRight();
					int top = childView.getTop();
					int bottom = childView.getBottom();
					// thicker top line on the first row
					if (i <= 2) {
						paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt2));
					} else {
						paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt1));
					}
					c.drawLine(left, top, right, top, paint);
					// vertical separator except after the last column
					if (i % 3 != 2) {
						paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt1));
						c.drawLine(right, top, right, bottom, paint);
					}
				}
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

			}
		});
	}

	@OnClick({R.id.iv_delete, R.id.tv_commit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_delete:
				deleteLastDigit();
				break;
			case R.id.tv_commit:
				confirmPrice();
				break;
			default:
				break;
		}
	}

	private void deleteLastDigit() {
		int selectionStart = et_new_price.getSelectionStart();
		// At cursor 0 there is nothing before it to remove; otherwise "12.5" with the cursor at 4
		// becomes "12." through delete(3, 4).
		if (selectionStart != 0) {
			et_new_price.getText().delete(selectionStart - 1, selectionStart);
		}
	}

	private void confirmPrice() {
		String text = et_new_price.getText().toString();
		float price;
		try {
			// Empty text makes parseFloat throw, so committing with no input shows the first toast
			// and returns.
			price = Float.parseFloat(text);
		} catch (Exception e) {
			ToastUtils.showToast("不能识别的数字");
			return;
		}

		// Accepts only 0 < price < 10000: 9999.99 passes, while 10000 and 0 are rejected with a
		// toast and the dialog stays open.
		if (price >= 10000) {
			ToastUtils.showToast("超出价格限制, 最高9999.99万元");
			return;
		} else if (price <= 0) {
			ToastUtils.showToastRes(R.string.input_dijia2);
			return;
		}

		if (priceListener != null) {
			priceListener.onPriceConfirmed(price);
		}

		// The listener is called before dismiss because onDismiss clears the input.
		dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done in onResume, when the dialog and its window exist, to pin the dialog to the bottom
		// edge.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		params.gravity = Gravity.BOTTOM;

		window.setAttributes(params);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The field is null once the views are unbound; otherwise clearing it means a dialog shown
		// again starts empty.
		if (et_new_price != null) {
			et_new_price.setText("");
		}
		super.onDismiss(dialog);
	}

	/**
	 * Receives the committed value, already parsed and range-checked.
	 */
	public interface PriceConfirmListener {
		void onPriceConfirmed(float price);
	}
}
