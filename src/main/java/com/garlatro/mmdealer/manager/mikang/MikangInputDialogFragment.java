/*
 * Collects a replacement phone number in a dialog. Commit checks that the text is exactly 11
 * characters; otherwise it shows a toast and leaves the dialog open. Valid input is handed to the
 * listener and the dialog dismisses. Cancel only dismisses, and a tap outside does not close the
 * dialog.
 */
package com.garlatro.mmdealer.manager.mikang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;

import app.util.ToastUtils;

public class MikangInputDialogFragment extends BaseDialogFragment {

    @BindView(R.id.et_phone)
    EditText et_phone;

    private PhoneInputListener listener;

    public MikangInputDialogFragment() {
    }

    /**
     * Must be set before commit; without it, valid input just dismisses the dialog.
     */
    public void setListener(PhoneInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mikang_input;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyWindowParams();
    }

    private void applyWindowParams() {
        getDialog().setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                commitInput();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void commitInput() {
        boolean validate = validatePhone();
        if (validate) {
            notifyListenerAndDismiss();
        }
    }

    /**
     * 验证手机号
     */
    private boolean validatePhone() {
        boolean validate = true;
        String phone = et_phone.getText().toString();

        // Length is the only test. Any 11 characters pass, while 10 or 12 fail with a toast and
        // the dialog stays open.
        if (phone.length() != 11) {
            validate = false;
            ToastUtils.showToast("请输入11位的手机号码");
        }

        return validate;
    }

    /**
     * The text is read again here, the same value validatePhone has just checked, and passed on as
     * typed.
     */
    private void notifyListenerAndDismiss() {
        if (listener != null) {
            listener.onPhoneInput(et_phone.getText().toString());
        }
        dismiss();
    }

    public interface PhoneInputListener {

        void onPhoneInput(String phone);

    }
}
