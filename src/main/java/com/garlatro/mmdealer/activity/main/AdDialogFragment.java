/*
 * Shows an advertisement image in a dialog that the user can leave only by tapping the image or
 * the close icon. newInstance stores the ad model in the arguments under "data". onViewCreated
 * blocks cancelling and the back key, then reads that model back and loads its picture from the
 * media base URL. A tap on the image logs an analytics event, hands the model to AdvInfoUtil and
 * dismisses; a tap on close only dismisses.
 */
package com.garlatro.mmdealer.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseDialogFragment;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;

import app.util.AdvInfoUtil;
import app.util.AnalyticsUtil;
import app.util.GlideImageLoader;

@ViewIds(ids = R.layout.main_dialog_ad)
public class AdDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_advertisment)
    ImageView iv_advertisment;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    AdvInfoModel adInfo;

    public static AdDialogFragment newInstance(AdvInfoModel advInfoModel) {

        Bundle args = new Bundle();
        // The key "data" must match the one read in applyWindowParams, or no picture is loaded and
        // a tap on the image opens nothing.
        args.putParcelable("data", advInfoModel);


        AdDialogFragment fragment = new AdDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_dialog_ad;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with the key listener below, these settings leave the two image views as the
        // only ways to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume the back key so the dialog can only be closed through its buttons
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;

                }
                return false;
            }
        });
        applyWindowParams();
    }

    private void applyWindowParams() {
        Bundle args = getArguments();
        if (args != null) {
            // The model is kept in a field so openAdDetail can use it later; if the arguments or
            // the model are missing, the image stays empty.
            adInfo = args.getParcelable("data");
            if (adInfo != null) {
                // The picture path is appended directly to the base URL, so any separator between
                // them must already be in one of the two strings.
                GlideImageLoader.getInstance().loadHighPriority(context, iv_advertisment, ServerConfig
                        .ossMediaBaseUrl + adInfo.getPic());
            }
        }
    }

    @OnClick({R.id.iv_advertisment, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_advertisment:
                // The event is logged even when adInfo is null; only the detail step below is
                // skipped in that case.
                AnalyticsUtil.onEvent(context, " dialog_adv");

                openAdDetail();
                dismiss();
                break;
        }
    }

    private void openAdDetail() {
        if (adInfo != null) {
            AdvInfoUtil.handleAdvInfo(context, adInfo);
        }
    }
}
