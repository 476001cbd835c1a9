/*
 * Shows a dialog with three choices: call using the user's own mobile number, change the number,
 * or cancel. When its view is created, it fills the text from the mikang_call_hint resource
 * formatted with the logged-in mobile, and stops taps outside the dialog from closing it. Call and
 * change notify the listener before dismissing, and cancel only dismisses.
 */
package com.garlatro.mmdealer.manager.mikang;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import java.util.Locale;

public class MikangHintDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Set the listener before the dialog is shown. Without one, call and change simply dismiss.
     */
    public void setListener(HintActionListener listener) {
        this.listener = listener;
    }

    private HintActionListener listener;

    public MikangHintDialogFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mikang_hint;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyWindowParams();
    }

    /**
     * If there is no login info or no mobile, the method returns early. The layout's own text then
     * stays, and tapping outside can still close the dialog.
     */
    private void applyWindowParams() {
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }

        String phone = loginInfo.getMobile();
        if (phone == null) {
            return;
        }

        // Locale.CHINA fixes how the format is applied whatever the device locale. The phone
        // number fills the resource string's single format argument.
        String hint = String.format(Locale.CHINA, getString(R.string.mikang_call_hint), phone);
        tv_content.setText(hint);
        getDialog().setCanceledOnTouchOutside(false);

    }

    /**
     * The listener runs before dismiss, so the caller can open the next dialog while this one is
     * still attached.
     */
    @OnClick({R.id.tv_call, R.id.tv_change, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                if (listener != null) {
                    listener.onCallSelected();
                }
                dismiss();
                break;
            case R.id.tv_change:
                if (listener != null) {
                    listener.onChangeSelected();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }


    /**
     * Callback for the two actions that continue the call flow; cancel has no callback.
     */
    public interface HintActionListener {

        void onCallSelected();

        void onChangeSelected();

    }
}
