/*
 * Shows a bottom-anchored dialog where a new price is typed on an in-app keypad grid instead of
 * the system keyboard. The caller sets the original price and a PriceCallback before the view is
 * built. setupViews styles the input and wires the keypad: keys insert at the cursor, and the
 * delete button removes the character before it. Committing parses the text as a float, rejects
 * values of 10000 or more, hands the value to the callback and dismisses. Every dismissal clears
 * the field for the next showing.
 */
package com.garlatro.mmdealer.activity.shop.keyboard;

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

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.app.MMApplication;

import util.ToastUtils;

public class ChangePriceDialogFragment extends BaseDialogFragment {

    /**
     * Receives the committed price only after parsing and the range check pass, right before the
     * dialog dismisses.
     */
    public interface PriceCallback{
        void onPriceSelected(float price);
    }

    private static final String TAG = "ChangePriceDialogFragme";
    @BindView(R.id.tv_origin_price) TextView tv_origin_price;
    @BindView(R.id.ll_new_price) LinearLayout ll_new_price;
    @BindView(R.id.et_new_price) EditText et_new_price;
    @BindView(R.id.tv_new_price_unit) TextView tv_new_price_unit;
    @BindView(R.id.iv_delete) ImageView iv_delete;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_commit) TextView tv_commit;
    private KeyboardAdapter keyboardAdapter;
    private Typeface defaultTypeface;
    /**
     * Read once in setupPriceInput, so it must be set before the view is created; when null, the
     * layout's own text stays.
     */
    private String originPrice;
    /**
     * Optional; commitPrice skips the call when this is null but still dismisses.
     */
    private PriceCallback priceCallback;
    /**
     * Input type the field had before a touch set it to TYPE_NULL; used only below API 21 to
     * restore it on click.
     */
    private int savedInputType;


    @Override
    protected int getLayoutId() {
        return R.layout.shop_manage_change_price;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){
        setupViews();
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPriceCallback(PriceCallback priceCallback) {
        this.priceCallback = priceCallback;
    }


    /**
     * The input is configured before the keypad, and onSetupFinished runs only after both.
     */
    private void setupViews() {
        setupPriceInput();
        setupKeyboard();
        super.onSetupFinished();
    }

    private void setupPriceInput() {
        tv_origin_price.setTypeface(MMApplication.getInstance().getTypeface_Roboto());
        if (originPrice != null) {
            tv_origin_price.setText(originPrice);
        }

        // From API 21 the field can keep focus and a cursor without opening the system keyboard.
        // Older versions use a workaround: on finger-up the input type becomes TYPE_NULL so no
        // keyboard opens, and the click that follows restores the saved type and moves the cursor
        // to the end. The touch listener returns false so the click is still delivered.
        if(Build.VERSION.SDK_INT >= 21) {
            et_new_price.setShowSoftInputOnFocus(false);
        }else{
            savedInputType = et_new_price.getInputType();
            et_new_price.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_UP :
                            et_new_price.setInputType(InputType.TYPE_NULL);
                            break;
                    }
                    return false;
                }
            });
            et_new_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_new_price.setInputType(savedInputType);
                    et_new_price.setSelection(et_new_price.getText().length());
                }
            });
        }
        // Captured before the watcher swaps in Roboto, so emptying the field can restore the
        // original face.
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
                // An empty field gets 16sp text, a gray unit label, a gray outline and the default
                // typeface; any text switches to 22sp, a green unit, a green outline and Roboto.
                if (s.length() == 0) {
                    et_new_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_new_price_unit.setTextColor(0xffdbdbdb);
                    ll_new_price.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_gray_e8);
                    et_new_price.setTypeface(defaultTypeface);
                } else {
                    et_new_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    tv_new_price_unit.setTextColor(0xff55a32a);
                    ll_new_price.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_green_91);
                    et_new_price.setTypeface(MMApplication.getInstance().getTypeface_Roboto());
                }
            }
        });
    }

    private void setupKeyboard() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        keyboardAdapter = new KeyboardAdapter(context);
        keyboardAdapter.setKeyboardListener(new KeyboardAdapter.KeyboardListener() {
            @Override
            public void onKeyPressed(String key) {
                // && binds tighter than ||, so any non-dot key is inserted, while a dot is
                // inserted only if the field has no dot yet and is not empty. Example: on an empty
                // field '.' does nothing; '12' then '.' gives '12.'; a second '.' is ignored. Keys
                // go in at the selection start without replacing a selection.
                if(!".".equals(key) || !(et_new_price.getText().toString().contains(".")) && et_new_price.getText().length() != 0) {
                    int index = et_new_price.getSelectionStart();
                    et_new_price.getText().insert(index, key);
                }
            }

            @Override
            public void onClose() {
                dismiss();
            }
        });
        recyclerView.setAdapter(keyboardAdapter);
        // Draws the grid over the keys. Each cell gets a top line, thicker for the first three
        // children, which form the first row of the three-column grid. Each cell also gets a
        // right-edge line, except in the last column, where i % 3 == 2.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                Paint paint = new Paint();
                paint.setColor(0xfff1f1f1);
                paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt1));
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int left = view.getLeft();
                    int right = view.getRight();
                    int top = view.getTop();
                    int bottom = view.getBottom();
                    if(i <= 2) {
                        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt2));
                    }else{
                        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pt1));
                    }
                    c.drawLine(left, top, right, top, paint);
                    if(i % 3 != 2) {
                        // Reset to the thin width because a first-row cell set pt2 for its top
                        // line.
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

    @OnClick({R.id.tv_commit, R.id.iv_delete})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tv_commit:
                commitPrice();
                break;
            case R.id.iv_delete:
                deleteLastDigit();
                break;
        }
    }

    /**
     * Removes only the character just before the cursor; at position 0 there is nothing before it,
     * so the method returns.
     */
    private void deleteLastDigit() {
        int index = et_new_price.getSelectionStart();
        if(index == 0) {
            return;
        }
        et_new_price.getText().delete(index - 1, index);
    }

    private void commitPrice() {
        String price = et_new_price.getText().toString();
        float value;
        try{
            // An empty field throws here and gets the unrecognized-number toast; text such as
            // '12.' parses to 12.0.
            value = Float.parseFloat(price);
        }catch (Exception e){
            ToastUtils.show("不能识别的数字");
            return;
        }
        // Example: 9999.99 passes, while 10000 is rejected with a toast and the dialog stays open.
        if(value >= 10000){
            ToastUtils.show("超出价格限制, 最高9999.99万元");
            return ;
        }
        if(priceCallback != null){
            priceCallback.onPriceSelected(value);
        }
        dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Reapplied on each resume so the dialog window stays anchored to the bottom edge.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The field is null once the view bindings are cleared. Clearing the text also fires the
        // watcher, which restores the empty styling for the next show.
        if(et_new_price != null) {
            et_new_price.setText("");
        }
        super.onDismiss(dialog);
    }
}
