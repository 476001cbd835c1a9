/*
 * Base for dialog fragments. onCreateView inflates the subclass layout into a title-less dialog
 * and binds it with ButterKnife, and onViewCreated measures the root view to record its natural
 * size. onResume then applies that size to the dialog window with no padding and a transparent
 * background, and onDestroyView releases the binding.
 */
package com.garlatro.mmdealer.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "BaseFragment";

    protected Context context;
    protected Unbinder unbinder;
    protected View rootView;
    int width, height;

    protected abstract int getLayoutResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        measureContent();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The size is applied on every resume, once the dialog window exists, using the width and
        // height recorded by measureContent.
        applyWindowParams();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        super.onDestroyView();
    }

    private void applyWindowParams() {
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;

        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void measureContent() {
        if(rootView != null) {
            // A measure spec of 0 means UNSPECIFIED with size 0, so the root reports the size its
            // content asks for; both fields stay 0 if rootView is null.
            rootView.measure(0, 0);

            width = rootView.getMeasuredWidth();
            height = rootView.getMeasuredHeight();
        }
    }
}
