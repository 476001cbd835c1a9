/*
 * Builds a dialog with year, month and day wheels and returns the picked date through the
 * listener. The year wheel spans the configured range and opens on the selected year, clamped into
 * that range. With TYPE_YEAR the month and day wheels are hidden. Setters that change the layout
 * drop the cached dialog so the next show rebuilds it, while the listener is read only on confirm.
 */
package app.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器，在对话框中显示年、月、日三列；类型为 TYPE_YEAR 时只显示年份。
 * 年份范围为今年往前 yearsBefore 年到往后 yearsAfter 年。
 */
public class TimePicker {

    /**
     * 只选年份
     */
    public static final int TYPE_YEAR = 256;

    public interface OnTimeSelectListener {
        /**
         * month 从 1 开始
         */
        void onTimeSelect(Date date, int year, int month, int day);
    }

    private final Context mContext;
    private String mTitle;
    private int mType;
    private int mMinYear;
    private int mMaxYear;
    private int mSelectedYear;
    private OnTimeSelectListener mListener;
    private AlertDialog mDialog;

    /**
     * Until setYearRange is called, the year wheel holds only the current year.
     */
    public TimePicker(Context context) {
        mContext = context;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mMinYear = year;
        mMaxYear = year;
        mSelectedYear = year;
    }

    /**
     * For example, if the current year is Y, setYearRange(10, 0) gives Y-10 to Y.
     */
    public void setYearRange(int yearsBefore, int yearsAfter) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mMinYear = year - yearsBefore;
        mMaxYear = year + yearsAfter;
        mDialog = null;
    }

    public void setSelectedYear(int year) {
        mSelectedYear = year;
        mDialog = null;
    }

    public void setType(int type) {
        mType = type;
        mDialog = null;
    }

    public void setTitle(String title) {
        mTitle = title;
        mDialog = null;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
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

    private AlertDialog buildDialog() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker yearPicker = addPicker(layout, mMinYear, mMaxYear,
                Math.max(mMinYear, Math.min(mMaxYear, mSelectedYear)));
        final NumberPicker monthPicker = addPicker(layout, 1, 12, 1);
        // Starts at 1 to 31, which fits the initial month 1; the listener below narrows it
        // whenever the year or month changes.
        final NumberPicker dayPicker = addPicker(layout, 1, 31, 1);
        if (mType == TYPE_YEAR) {
            monthPicker.setVisibility(View.GONE);
            dayPicker.setVisibility(View.GONE);
        } else {
            NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    // For example, month 2 in a leap year gives 29, and NumberPicker moves a
                    // chosen day of 30 or 31 down to the new maximum.
                    dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            yearPicker.setOnValueChangedListener(dayRange);
            monthPicker.setOnValueChangedListener(dayRange);
        }
        return new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener == null) {
                            return;
                        }
                        // In year-only mode the hidden wheels still read month 1 and day 1, so the
                        // date is 1 January of that year.
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue();
                        int day = dayPicker.getValue();
                        Calendar calendar = Calendar.getInstance();
                        // clear zeroes the time of day, so the Date falls at local midnight.
                        calendar.clear();
                        // Calendar months count from 0, while the listener receives the 1-based
                        // month.
                        calendar.set(year, month - 1, day);
                        mListener.onTimeSelect(calendar.getTime(), year, month, day);
                    }
                })
                .create();
    }

    private NumberPicker addPicker(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
