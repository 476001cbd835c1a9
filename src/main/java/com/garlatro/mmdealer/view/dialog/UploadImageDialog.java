/*
 * Bottom sheet fragment offering take photo, choose photo, an optional view-large option and
 * cancel. Each option click is reported to a PhotoSourceListener. The caller sets the listener
 * and, if needed, calls enableLookBig before the view is created. Only cancel closes the sheet
 * from inside this class.
 */
package com.garlatro.mmdealer.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.mmdealer.R;

public class UploadImageDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private PhotoSourceListener listener;
    /**
     * Read once in onViewCreated; changing it after the view exists has no effect on the shown
     * sheet.
     */
    private boolean lookBigEnabled = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies CustomBottomSheetDialogTheme; set in onCreate, before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upload_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_photo).setOnClickListener(this);
        // When the option is not enabled, the view keeps its layout visibility and gets no click
        // listener.
        if (lookBigEnabled){
            View tvLookbig = view.findViewById(R.id.tv_take_lookbig);
            tvLookbig.setVisibility(View.VISIBLE);
            tvLookbig.setOnClickListener(this);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public UploadImageDialog setListener(PhotoSourceListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Call before the fragment is shown, because the flag is read only when the view is created.
     */
    public UploadImageDialog enableLookBig() {
        lookBigEnabled = true;
        return this;
    }
    @Override
    public void onClick(View v) {
        // Option clicks are forwarded only when a listener is set, and they leave the sheet open.
        // Only tv_cancel dismisses it.
        switch (v.getId()) {
            case R.id.tv_take_lookbig:
                if(listener!=null){
                    listener.onTakeLookBig();
                }
                break;
            case R.id.tv_take_photo:
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            case R.id.tv_choose_photo:
                if (listener != null) {
                    listener.onChoosePhoto();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * onTakeLookBig is called only when enableLookBig was set before the view was created.
     */
    public interface PhotoSourceListener {
        void onTakePhoto();

        void onChoosePhoto();
        void onTakeLookBig();
    }
}
