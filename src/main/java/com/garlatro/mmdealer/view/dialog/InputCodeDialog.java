/*
 * Collects a six-character verification code in a dialog whose background is 85% of the screen
 * width. A hidden-cursor EditText takes each keystroke; the watcher moves the text into
 * codeBuffer, clears the field and copies each buffered character into its own box. The delete key
 * goes through deleteLastDigit, which trims the buffer and empties the matching box. Submit is
 * enabled only while six characters are held and hands the buffer to the listener. dismiss wipes
 * the buffer and every box, so a reused instance starts empty.
 */
package com.garlatro.mmdealer.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import app.util.StringUtils;

public class InputCodeDialog extends Dialog {
    private LinearLayout layoutBackground;
    private TextView[] codeViews;
    private TextView cancelButton, submitButton, phoneText;
    private EditText codeInput;
    private StringBuffer codeBuffer;
    private OnCodeSubmitListener listener;
    /**
     * Set to the buffer length after each input and lowered by one per delete; at 0 the next
     * delete only resets it to 6.
     */
    private int inputPosition = 6; // 输入的位置
    private String codeText;

    private float screenWidth;

    public InputCodeDialog setCodeListener(OnCodeSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnCodeSubmitListener{
        void onCodeSubmit(String code);
    }

    public InputCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor measures the screen width that onCreate uses to size the background.
     */
    public InputCodeDialog(@NonNull Context context) {
        this(context, R.style.get_input_code);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_code);
        codeViews = new TextView[6];
        codeBuffer = new StringBuffer();
        setCanceledOnTouchOutside(false);
        layoutBackground = (LinearLayout) findViewById(R.id.lLayout_bg);
        // Example: a 1080-pixel-wide screen gives a 918-pixel-wide background.
        layoutBackground.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        codeViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        codeViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        codeViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        codeViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        codeViews[4] = (TextView) findViewById(R.id.item_code_iv5);
        codeViews[5] = (TextView) findViewById(R.id.item_code_iv6);
        codeInput = (EditText) findViewById(R.id.item_edittext);
        phoneText = (TextView) findViewById(R.id.tv_code_pohone);
        submitButton = (TextView) findViewById(R.id.tv_code_submit);
        cancelButton = (TextView) findViewById(R.id.tv_code_cancel);

        codeInput.setCursorVisible(false);

        codeInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // 不是空的
                if (!StringUtils.isBlank(s.toString())) {
                    // 超出数字
                    if (codeBuffer.length() > 5) {
                        // With six characters already held, new text is discarded; clearing the
                        // field fires this callback again with empty text.
                        codeInput.setText("");
                    } else {
                        // The current text is appended up to six held characters, so several
                        // characters entered at once land in the buffer together.
                        codeBuffer.append(s, 0, Math.min(s.length(), 6 - codeBuffer.length()));
                        // Example: with "12" held and "3456789" pasted, min(7, 4) = 4 characters
                        // go in, giving "123456"; the field is then emptied for the next
                        // keystroke.
                        codeInput.setText("");
                        // 光标位置从第几位开始
                        inputPosition = codeBuffer.length();
                        // 输入的内容
                        codeText = codeBuffer.toString();
                        // 完整验证码
                        if (codeBuffer.length() == 6) {
                            // Submit turns on only at exactly six characters; deleteLastDigit
                            // turns it off again.
                            submitButton.setEnabled(true);
                        }
                        // Boxes are refilled from index 0 each time, so box i mirrors buffer
                        // character i; boxes past the buffer length are emptied only by
                        // deleteLastDigit or dismiss.
                        for (int i = 0;i < codeBuffer.length();i++) {
                            codeViews[i].setText(String.valueOf(codeText.charAt(i)));
                        }
                    }
                }
            }
        });

        // 键盘监听
        codeInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 退格键被按下且，为按下行为
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The delete event is consumed whichever branch deleteLastDigit takes, so the
                    // EditText never handles delete itself.
                    return deleteLastDigit()? true: true;
                } else {
                    // Other keys reach the EditText, whose text change then runs the watcher
                    // above.
                    return false;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click neither reports the code nor closes the dialog.
                if (listener != null) {
                    listener.onCodeSubmit(codeBuffer.toString());
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When there is no login info the phone prompt is left unchanged.
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        if (loginInfo != null) {
            String phone = StringUtils.maskPhone(loginInfo.getMobile());
            phoneText.setText(getContext().getString(R.string.input_code_phone, phone));
        }
    }

    /**
     * Example: with "123" held, inputPosition is 3, so index 2 is removed, inputPosition becomes 2
     * and box 2 is emptied; only the reset case returns true.
     */
    public boolean deleteLastDigit() {
        // 初始值
        if (inputPosition == 0) {
            // Reached after every held character has been deleted: the position returns to its
            // starting value and the buffer is not touched.
            inputPosition = 6;
            return true;
        } else {
            if (codeBuffer.length() > 0) {
                codeBuffer.delete(inputPosition - 1, inputPosition);
                inputPosition--;
                // Any delete leaves fewer than six characters, so submit is disabled.
                submitButton.setEnabled(false);
                codeText = codeBuffer.toString();
                // After the delete, the buffer length equals the index of the box that held the
                // removed character.
                codeViews[codeBuffer.length()].setText("");
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss means a later show starts with an empty buffer, blank boxes
        // and submit disabled.
        codeBuffer.setLength(0);
        codeViews[0].setText(null);
        codeViews[1].setText(null);
        codeViews[2].setText(null);
        codeViews[3].setText(null);
        codeViews[4].setText(null);
        codeViews[5].setText(null);
        codeInput.setText(null);
        submitButton.setEnabled(false);
    }

}
