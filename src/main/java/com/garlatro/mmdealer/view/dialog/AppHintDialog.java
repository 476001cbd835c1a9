/*
 * A hint and confirmation dialog on InviteDialog; setHintType rewrites its title, content and
 * buttons for one of seven numbered message types. Its view fields are assigned by
 * AppHintDialog_ViewBinding, which routes the confirm button to onClick. That dismisses and then
 * runs the TaskCallback from setOnConfirmListener. The cancel button, which types 5 and 7 make
 * visible, only dismisses. The checkbox, made visible by the publish-success type, writes or
 * removes a preference flag each time it is toggled.
 */
package com.garlatro.mmdealer.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;

import app.callback.TaskCallback;

import app.util.SPUtils;

public class AppHintDialog extends InviteDialog {
    @BindView(R.id.tv_diaolg_content)
    TextView tvContent;
    @BindView(R.id.tv_diaolg_title)
    TextView tvTitle;
    @BindView(R.id.cbx_nothint)
    CheckBox cbxNothint;
    @BindView(R.id.tv_dialog_zhidaole)
    TextView tvButton;
    @BindView(R.id.tv_dialog_cancel)
    TextView tvCancel;
    /**
     * May stay null; onClick checks before calling it.
     */
    private TaskCallback listener;
    /**
     * Values for setHintType; any other number reaches the default branch and leaves the layout as
     * it is.
     */
    public static final int TYPE_MONEY_HINT = 1;
    public static final int TYPE_REPORT_SUCCESS = 2;
    public static final int TYPE_PUBLISH_SUCCESS = 3;
    public static final int TYPE_COMPACT_ERROR = 4;
    public static final int TYPE_CAREFUL = 5;
    public static final int TYPE_SQ_SUCCESS = 6;
    public static final int TYPE_CANCEL_REALNAME = 7;
    @Override
    public InviteDialog showNonCancelable() {
        return showDialog();
    }

    public AppHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hint_layout;
    }


    @OnClick(R.id.tv_dialog_zhidaole)
    public void onClick() {
        dismiss();
        if (listener != null) listener.onTask();
    }

    public AppHintDialog showDialog() {
        super.show();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking stores a flag under its key asynchronously, and unchecking removes the key, so
        // other code can test whether the key is present.
        cbxNothint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.getInstance().putStringAsync("DIALOG_FLAG_PUBLISH", "DIALOG_FLAG_PUBLISH");
                } else {
                    SPUtils.getInstance().remove("DIALOG_FLAG_PUBLISH");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Uses the bound views without null checks, so they must be bound first. Types 5 and 7 restyle
     * both buttons and reveal the cancel button, and type 2 also replaces the title. Returns this
     * for chaining.
     */
    public AppHintDialog setHintType(int type) {
        switch (type) {
            case TYPE_MONEY_HINT:
                tvContent.setText(R.string.monery_dialog_hit);
                break;
            case TYPE_REPORT_SUCCESS:
                tvTitle.setText(R.string.jubaosuccess);
                tvContent.setText(R.string.jubao_content);
                break;
            case TYPE_PUBLISH_SUCCESS:
                tvContent.setText(R.string.publish_success_hint);
                cbxNothint.setVisibility(View.VISIBLE);
                break;
            case TYPE_COMPACT_ERROR:
                tvContent.setText(R.string.compact_err);
                break;
            case TYPE_CAREFUL:
                tvContent.setText(R.string.careful_info);
                tvButton.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvButton.setBackgroundResource(R.drawable.shape_btn_border_green_fill);
                tvButton.setText(R.string.careful_success);
                tvCancel.setBackgroundResource(R.drawable.shape_btn_border_green);
                tvCancel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_68A03F));
                tvCancel.setText("再检查一下");
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case TYPE_SQ_SUCCESS:
                tvContent.setText(R.string.sqsuccess);
                break;
            case TYPE_CANCEL_REALNAME:
                tvContent.setText("申请取消后，您将损失部分权益，请仔细确认是否取消实名认证？");
                tvButton.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvButton.setBackgroundResource(R.drawable.shape_btn_border_green_fill);
                tvButton.setText("确认取消");
                tvCancel.setBackgroundResource(R.drawable.shape_btn_border_green);
                tvCancel.setTextColor(ContextCompat.getColor(getContext(),R.color.color_68A03F));
                tvCancel.setText("不取消");
                tvCancel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Does nothing if the content view is not yet bound; otherwise it sets the text and centers
     * it.
     */
    public AppHintDialog setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
            tvContent.setGravity(Gravity.CENTER);
        }
        return this;
    }


    public void setOnConfirmListener(TaskCallback listener) {
        this.listener = listener;
    }
}
