/*
 * Builds a bottom-anchored action sheet: a Dialog with an optional title, a scrollable list of
 * tappable text rows and a cancel row. build() must be called first, because it creates the dialog
 * and looks up every view that setTitle, setCancelable, setCanceledOnTouchOutside and show use.
 * addSheetItem only queues SheetItem records. They become TextViews when show() runs
 * populateItems, which picks each row's background from its position and from whether a title was
 * set. Tapping a row reports its 1-based position to that row's listener and dismisses; tapping
 * cancel dismisses, then notifies the cancel listener.
 */
package com.garlatro.mmdealer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView cancelView;
    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private List<SheetItem> items;
    private Display display;
    private OnCancelListener cancelListener;
    private boolean hasTitle = false;

    /**
     * Caches the default display so build() and populateItems can size the sheet against the
     * screen width and height.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params are set explicitly at the end
        // of build().
        View view = inflater.inflate(R.layout.dialog_view_actionsheet, null);

        rootLayout = (LinearLayout) view.findViewById(R.id.lay_sheer_root);
        view.setMinimumWidth(display.getWidth());
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        // The dialog is dismissed before the optional cancel listener runs, so the listener sees
        // it already closing.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // The sheet starts closable by neither back nor outside touch; setCancelable and
        // setCanceledOnTouchOutside can relax this after build().
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Root width is 95% of the display width, truncated: a 1080 px screen gives 1026 px.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.95), LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ActionSheetDialog setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Needs build() to have run. Call it before show(), since populateItems reads hasTitle when
     * choosing row backgrounds.
     */
    public ActionSheetDialog setTitle(String title) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Creates the list on first use and appends in call order. That order fixes the index each
     * listener later receives, and duplicate texts are kept as separate rows.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnItemClickListener listener) {
        if (items == null) {
            items = new ArrayList<SheetItem>();
        }
        items.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void populateItems() {
        // 添加菜单项
        if (items != null && items.size() > 0) {
            int size = items.size();
            // With seven or more items, the scroll view height is capped at half the display
            // height (1920 px gives 960); shorter lists keep the layout's own height.
            if (size >= 7) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.height = display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }
            // Counts from 1, so i is both the row's position for background choice and the value
            // passed to its listener.
            for (int i = 1; i <= size; i++) {

                SheetItem item = items.get(i - 1);

                String strItem = item.text;
                SheetItemColor color = item.color;
                final OnItemClickListener listener = item.listener;

                TextView textView = new TextView(context);
                textView.setText(strItem);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);

                // Without a title, three rows get top, middle, bottom; with a title they get
                // middle, middle, bottom. A lone row gets the bottom background under a title and
                // the single one otherwise.
                if (size == 1) {
                    if (hasTitle) {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                    }
                } else {
                    if (hasTitle) {
                        if (i >= 1 && i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    } else {
                        if (i == 1) {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                        } else if (i < size) {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                        }
                    }

                }

                // A null color falls back to the Blue constant's string.
                if (color == null) {
                    textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
                } else {
                    textView.setTextColor(Color.parseColor(color.getName()));
                }

                float scale = context.getResources().getDisplayMetrics().density;
                // Converts 45 dp to pixels with rounding: density 2.0 gives 90.5, stored as 90;
                // density 1.5 gives 68.
                int height = (int) (45 * scale + 0.5f);
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
                // Final copy of the loop counter so the click handler keeps this row's position.
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener gets the 1-based position before the dialog is dismissed.
                        listener.onClick(index);
                        dialog.dismiss();
                    }
                });

                contentLayout.addView(textView);
            }
        }
    }

    /**
     * Rebuilds the item views in the content layout on every call, then shows the dialog.
     */
    public void show() {
        // Clearing first keeps repeated show() calls from stacking a second copy of every row.
        contentLayout.removeAllViews();
        populateItems();
        dialog.show();
    }

    public interface OnItemClickListener {
        /**
         * which is the 1-based position of the tapped row in addSheetItem order.
         */
        void onClick(int which);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * One queued row: its text, an optional color (null means the Blue default) and its click
     * listener.
     */
    public class SheetItem {
        String text;
        SheetItemColor color;
        OnItemClickListener listener;

        public SheetItem(String text, SheetItemColor color,
                         OnItemClickListener listener) {

            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each constant carries a color string that populateItems passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changing the string alters that constant for every later sheet in the process, not just
         * this one.
         */
        public void setName(String name) {
            this.name = name;
        }

    }

}
