/*
 * Shows one to three linked wheel columns in a dialog and reports the chosen indexes. Column two
 * lists options2 at the first column's index, and column three lists options3 at the first two
 * indexes. Changing a wheel refills every column to its right and resets it to the top. A column
 * whose list is missing or empty is hidden. The dialog is built on first show and reused until new
 * data is set or release is called.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import app.listener.OnAddressSelectListener;

/**
 * 一到三列联动的选项选择器（省市区、价格区间、年限等），在对话框中显示。
 * 第二列的数据随第一列的选中项变化，第三列随前两列变化；选项文字取 String.valueOf(item)。
 */
public class AddressPicker<T> {

    private final Context mContext;
    private String mTitle;
    private List<T> mOptions1;
    /**
     * Indexed by the first column's position. It may be shorter than options1, in which case
     * column two is hidden for the extra positions.
     */
    private List<? extends List<T>> mOptions2;
    /**
     * Indexed first by column one, then by column two.
     */
    private List<? extends List<? extends List<T>>> mOptions3;
    private OnAddressSelectListener mListener;
    private AlertDialog mDialog;
    private NumberPicker mPicker1;
    private NumberPicker mPicker2;
    private NumberPicker mPicker3;

    public AddressPicker(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        // Dropping the dialog makes the next show rebuild it from the new lists.
        mDialog = null;
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setData(List<T> options1, List<? extends List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setData(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        mListener = listener;
    }

    public void setOnOptionSelectListener(OnAddressSelectListener listener) {
        setOnAddressSelectListener(listener);
    }

    public void show() {
        // With no first-column data there is nothing to pick, so the call does nothing.
        if (mOptions1 == null || mOptions1.isEmpty()) {
            return;
        }
        if (mDialog == null) {
            mDialog = buildDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 释放对话框与数据，之后需重新 setPicker 才能再次显示
     */
    public void release() {
        dismiss();
        mDialog = null;
        mListener = null;
        mOptions1 = null;
        mOptions2 = null;
        mOptions3 = null;
    }

    private AlertDialog buildDialog() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // All three wheels are always created; setValues hides the ones that have no data.
        mPicker1 = addPicker(layout);
        mPicker2 = addPicker(layout);
        mPicker3 = addPicker(layout);
        setValues(mPicker1, mOptions1);
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateSecond();
            }
        });
        mPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateThird();
            }
        });
        // Fills columns two and three for the initial first-column index 0, because the change
        // listeners fire only when the user turns a wheel.
        updateSecond();
        return new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            // Hidden columns report 0. For example, with options1 [A, B], options2
                            // [[a1, a2], [b1]] and no options3, choosing B then b1 gives (1, 0,
                            // 0).
                            mListener.onAddressSelect(selected(mPicker1), selected(mPicker2), selected(mPicker3));
                        }
                    }
                })
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateSecond() {
        int first = mPicker1.getValue();
        // A first index past the end of options2 hides column two.
        setValues(mPicker2, mOptions2 != null && first < mOptions2.size() ? mOptions2.get(first) : null);
        updateThird();
    }

    private void updateThird() {
        int first = mPicker1.getValue();
        // Uses selected so that a hidden column two counts as index 0.
        int second = selected(mPicker2);
        List<T> third = null;
        if (mOptions3 != null && first < mOptions3.size() && mOptions3.get(first) != null
                && second < mOptions3.get(first).size()) {
            third = mOptions3.get(first).get(second);
        }
        setValues(mPicker3, third);
    }

    private int selected(NumberPicker picker) {
        // A hidden wheel can still hold a value from earlier data, so it reads as 0 instead.
        return picker.getVisibility() == View.VISIBLE ? picker.getValue() : 0;
    }

    /**
     * 列表为空时隐藏该列
     */
    private void setValues(NumberPicker picker, List<T> items) {
        if (items == null || items.isEmpty()) {
            picker.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setVisibility(View.VISIBLE);
        // Labels are cleared before the range changes, so the old label array never has to match
        // the new bounds. They are set again once the new max is in place.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Each refill starts at the first item, without wrap-around.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }
}
