/*
 * Shows menu entries in a focusable popup placed beside an anchor view, opening upward when there
 * is too little room below. The constructor inflates the content, wires the adapter and measures
 * it; show then uses the measured height and the screen size to choose a side, and that choice
 * also swaps the background art and list margins. A tap on an entry is passed to the listener with
 * the data given to the latest show, and then the popup closes.
 */
package com.garlatro.mmdealer.view.popupmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garlatro.mmdealer.R;

import java.util.ArrayList;

public class PopupMenuManager {
    private static final String TAG = "PopupMenuManager";

    private Context context;
    /**
     * Set each time show opens the popup and returned with every item click, so the listener can
     * tell which anchor the menu belongs to.
     */
    private Object anchorData;
    private PopupWindow popupWindow;
    private ArrayList<PopupMenuModel> menuItems;
    private int menuWidth;
    private int menuHeight;
    private Point screenSize;
    private boolean alignLeft;
    private boolean anchorAbove;

    private PopupMenuAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView backgroundView;
    private PopupMenuItemListener listener;

    View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position stored by the adapter while binding.
            final int position = (int) v.getTag();
            final PopupMenuModel model = menuItems.get(position);

            if (listener != null) {
                listener.onItemClick(model.getMenuId(), model.getTitle(), position, anchorData);
            }

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    public PopupMenuManager(Context context, ArrayList<PopupMenuModel> items) {
        this.context = context;
        this.menuItems = items;

        initPopup();
    }

    private void initPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        backgroundView = (ImageView) view.findViewById(R.id.iv_background);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Set with outside-touchable and focusable so that a touch outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PopupMenuAdapter(context);
        adapter.setItems(menuItems);
        adapter.setOnItemClickListener(itemClickHandler);
        recyclerView.setAdapter(adapter);

        // menuWidth and menuHeight come from this measure, using the items given to the
        // constructor. setMenuItems measures again for the new items.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        menuWidth = view.getMeasuredWidth();
        menuHeight = view.getMeasuredHeight();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        // Read once here and reused by every show.
        wm.getDefaultDisplay().getSize(screenSize);
    }

    public void setListener(PopupMenuItemListener l) {
        listener = l;
    }

    public void setHighlightedPosition(int position) {
        adapter.setHighlightedPosition(position);
        // The adapter only stores the position, so this full refresh is what repaints the
        // highlight.
        adapter.notifyDataSetChanged();
    }

    public void setMenuItems(ArrayList<PopupMenuModel> items) {
        menuItems = items;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        View view = popupWindow.getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        menuWidth = view.getMeasuredWidth();
        // Re-measuring keeps menuHeight matched to the new items, which show relies on to pick a
        // side.
        menuHeight = view.getMeasuredHeight();
    }

    public void show(View anchor, Object anchorData) {
        if (popupWindow.isShowing()) {
            // Calling show while the popup is open just closes it and leaves anchorData unchanged,
            // so repeated taps on the anchor toggle the menu.
            popupWindow.dismiss();
        } else {
            // 按钮数据
            this.anchorData = anchorData;

            // 按钮的位置
            int[] anchorLoc = new int[2];
            anchor.getLocationInWindow(anchorLoc);

            // 按钮底部超过屏幕, 向上弹出
            boolean showUp = (int) (screenSize.y * 0.05f) + (anchorLoc[1] + anchor.getHeight() + menuHeight) > screenSize.y;
            // Example: screen height 1920 gives a margin of 96; an anchor at y 1500 with height
            // 120 and a 400-pixel menu give 96 + 1500 + 120 + 400 = 2116, above 1920, so the menu
            // opens upward at y 1500 - 400 - 40 = 1060, its bottom a third of the anchor height
            // above the anchor's top.
            if (showUp) {
                // Opening upward passes false, which makes updateBackground pick the bottom
                // background variants and a bottom list margin.
                setAnchorAbove(false);
                int offsetUp = anchor.getHeight() * 1 / 3;
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLoc[0], anchorLoc[1] - menuHeight - offsetUp);
            } else {
                setAnchorAbove(true);
                // Opening downward puts the menu's top two thirds of the way down the anchor, e.g.
                // 80 pixels below the top of a 120-pixel anchor.
                int offsetDown = anchor.getHeight() * 2 / 3;
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorLoc[0], anchorLoc[1] + offsetDown);
            }
        }
    }

    public interface PopupMenuItemListener {
        void onItemClick(int menuId, String title, int position, Object anchorData);
    }

    public void setAlignLeft(boolean aLeft) {
        this.alignLeft = aLeft;
        // Each setter reapplies both flags, so they can be set in any order; show overwrites
        // anchorAbove every time it opens.
        updateBackground();
    }
    public void setAnchorAbove(boolean up) {
        this.anchorAbove = up;
        updateBackground();
    }

    private void updateBackground() {
        if (anchorAbove) {
            // The cast requires the list's parent in the popup layout to be a ConstraintLayout.
            // Only the margin on the chosen side is pt6 and the other is zeroed, so switching
            // sides leaves no old margin behind.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.pt6);
            params.bottomMargin = 0;
            recyclerView.setLayoutParams(params);
            if (alignLeft) {
                backgroundView.setBackgroundResource(R.drawable.bg_popup_menu_top_left);
            } else {
                backgroundView.setBackgroundResource(R.drawable.bg_popup_menu_top_right);
            }
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin = 0;
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.pt6);
            recyclerView.setLayoutParams(params);
            if (alignLeft) {
                backgroundView.setBackgroundResource(R.drawable.bg_popup_menu_bottom_left);
            } else {
                backgroundView.setBackgroundResource(R.drawable.bg_popup_menu_bottom_right);
            }
        }
    }
}
