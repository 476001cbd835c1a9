/*
 * Shows a bottom sheet with three text options and reports the choice through a
 * MoneryEditActivity.OnTypeSelectListener. onCreateView inflates the layout, and onViewCreated
 * makes this fragment the click handler for all three views. onClick then maps tv_diya to type 0
 * and tv_zhiya to type 1 before dismissing, while tv_quxiao only dismisses. The listener has to be
 * set with setListener before a click for the choice to reach anyone.
 */
package com.garlatro.mmdealer.activity.monery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;

public class BottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "BottomDialogFragment";

    /**
     * Stays null until setListener is called; without it, clicks still dismiss the sheet but
     * report nothing.
     */
    private MoneryEditActivity.OnTypeSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_bottom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvDiya = (TextView) view.findViewById(R.id.tv_diya);
        TextView tvZhiya = (TextView) view.findViewById(R.id.tv_zhiya);
        TextView tvQuxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tvDiya.setOnClickListener(this);
        tvZhiya.setOnClickListener(this);
        tvQuxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_diya:
                if (listener != null) {
                    listener.onTypeSelected(0);
                }
                dismiss();
                break;
            case R.id.tv_quxiao:
                dismiss();
                break;
            case R.id.tv_zhiya:
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                dismiss();
                break;
        }
    }

    public void setListener(MoneryEditActivity.OnTypeSelectListener listener) {
        this.listener = listener;
    }
}
