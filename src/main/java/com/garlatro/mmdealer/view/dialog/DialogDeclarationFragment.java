/*
 * A dialog fragment showing the responsibility declaration layout with a confirm view, a shadow
 * view and a checkbox. When a preference under a fixed key holds a non-blank value, the checkbox
 * is made invisible, which also keeps confirm taps from reaching the DeclareListener.
 * Outside-touch cancellation is turned off every time the fragment starts.
 */
package com.garlatro.mmdealer.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.view.ResponsibilityDeclareView;

import app.util.SPUtils;
import app.util.StringUtils;

public class DialogDeclarationFragment extends BaseDialogFragment {

    @BindView(R.id.cb_declare_hide)
    CheckBox cbDeclareHide;
    private ResponsibilityDeclareView.DeclareListener declareListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.view_responsibility_declare;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // INVISIBLE rather than GONE, so the checkbox keeps its space in the layout.
        if (!StringUtils.isBlank(SPUtils.getInstance().getString("ResponsibilityDeclareVi")))
            cbDeclareHide.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on each start, on the dialog the fragment owns.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_declare_commit, R.id.view_declare_shadow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_declare_commit:
                // The listener hears about confirmation only while the checkbox is visible, and it
                // receives the checkbox's checked state. Confirm always dismisses.
                if (null != declareListener && cbDeclareHide.getVisibility() == View.VISIBLE)
                    declareListener.onDeclareConfirmed(cbDeclareHide.isChecked());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; null means confirm only dismisses.
     */
    public void setDeclareListener(ResponsibilityDeclareView.DeclareListener declareListener) {
        this.declareListener = declareListener;
    }
}
