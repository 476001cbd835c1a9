/*
 * Full-screen popup for typing and publishing a comment on an order or post. The constructor
 * inflates the layout and wires dismissal, and the chainable setters choose the reply target and
 * re-enable the publish button. A publish click posts a JSON request through ApiClient and reports
 * success through CommentPublishListener. Call a setter before showAt, because orderId, postId and
 * parentId are sent exactly as those setters leave them.
 */
package com.garlatro.mmdealer.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.login.MessageLoginActivity;
import com.garlatro.mmdealer.model.request.CommentPublishRequest;
import com.garlatro.mmdealer.model.response.BaseResponse;

import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPopupWindow extends PopupWindow {
    private LayoutInflater inflater;
    private View contentView;
    private InputMethodManager inputMethodManager;
    private CommentPublishListener listener;
    private EditText commentInput;
    private CheckBox anonymityBox;
    private TextView publishButton;

    private String orderType;
    /**
     * Sent as pid. It starts as "0", setReplyToComment replaces it with a parent id, and
     * setHintForUser puts it back to "0".
     */
    private String parentId = "0";
    private String orderId;
    private String postId;
    private String replyUserName;
    /**
     * Sent as p_anonymity. Only setReplyToComment assigns it and nothing clears it, so a value
     * carries over to later sends from the same popup.
     */
    private String anonymityFlag;
    private Activity activity;

    public CommentPopupWindow(Activity activity, String orderType, CommentPublishListener listener) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.include_layout_comment, null);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        this.listener = listener;
        this.orderType = orderType;
        this.activity = activity;

        setContentView(contentView);
        bindViews();
        setSoftInputMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Translucent black backdrop, visible because the window is sized MATCH_PARENT in both
        // directions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch coordinates are relative to contentView, so y is compared with the top of
                // lay_popmall_root to tell whether the tap was above the panel. For example, with
                // the panel top at 900 px, a release at y=400 dismisses and one at y=1000 does
                // not. Returning true stops these touches from going further.
                int height = contentView.findViewById(R.id.lay_popmall_root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                    }
                }
                // Returning false lets the back-key event continue normal handling after dismiss
                // has been called.
                return false;
            }
        });
    }

    public CommentPopupWindow setReplyTarget(String userName, String postId, String orderId) {
        commentInput.setHint("@" + userName);
        this.replyUserName = userName;
        this.postId = postId;
        this.orderId = orderId;
        publishButton.setEnabled(true);
        return this;
    }

    /**
     * Resets parentId to "0" so the next send has no parent comment, and only changes the hint.
     * Order and post ids stay as previously set.
     */
    public CommentPopupWindow setHintForUser(String hint) {
        parentId = "0";
        commentInput.setHint("@" + hint);
        publishButton.setEnabled(true);
        return this;
    }

    /**
     * Targets an existing comment by storing its id as parentId along with its anonymity flag. The
     * hint is used verbatim, without the "@" prefix.
     */
    public CommentPopupWindow setReplyToComment(String parentId, String hint, String anonymity) {
        this.parentId = parentId;
        this.anonymityFlag = anonymity;
        commentInput.setHint(hint);
        publishButton.setEnabled(true);
        return this;
    }

    /**
     * Finds the three views and attaches their listeners. The text watcher only swaps the button
     * background between the blank and non-blank drawables; it does not enable or disable the
     * button.
     */
    private void bindViews() {
        commentInput = (EditText) contentView.findViewById(R.id.edt_comment);
        anonymityBox = (CheckBox) contentView.findViewById(R.id.cb_anonymity);
        publishButton = (TextView) contentView.findViewById(R.id.tv_publish_comment);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isBlank(s.toString())) {
                    publishButton.setBackgroundResource(R.drawable.shape_send_message_false);
                } else {
                    publishButton.setBackgroundResource(R.drawable.shape_send_message_true);
                }
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast. Otherwise the request is sent and the button is
                // disabled to block a second send; only the three setters enable it again.
                if (StringUtils.isBlank(commentInput.getText().toString())) {
                    ToastUtils.showToast("\u8bf7\u8f93\u5165\u7559\u8a00\u4fe1\u606f");
                } else {
                    submitComment();
                    publishButton.setEnabled(false);
                }
            }
        });
    }

    private void submitComment() {
        CommentPublishRequest request = new CommentPublishRequest();
        request.setOrder_id(orderId);
        request.setOrder_type(orderType);
        request.setPid(parentId);
        request.setContent(commentInput.getText().toString());
        request.setP_anonymity(anonymityFlag);
        // The checkbox state is sent as "1" when ticked and "0" when not, separately from the
        // p_anonymity value taken from setReplyToComment.
        if (anonymityBox.isChecked()) {
            request.setAnonymity("1");
        } else {
            request.setAnonymity("0");
        }
        request.setPost_id(postId);
        String json = JSON.toJSONString(request);
        // The request object is serialised with fastjson and sent as one JSON string. The callback
        // runs asynchronously, after onClick has already disabled the button.
        ApiClient.getService().publishComment(json).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (SmsUtil.isResponseOk(response)) {
                    ToastUtils.showToast(response.body().getInfo());
                    // Reached only when SmsUtil.isResponseOk accepts the response. Statuses other
                    // than 200 and 401 just show the server's info toast.
                    switch (response.body().getStatus()) {
                        case 200:
                            // The input is cleared only when a listener exists, but the popup is
                            // dismissed on 200 either way.
                            if (listener != null) {
                                commentInput.setText(null);
                                listener.onPublished();
                            }
                            dismiss();
                            break;
                        // The 401 case opens the login screen and leaves the popup showing.
                        case 401:
                            //用户未登录
                            MessageLoginActivity.start(activity);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                // On a network failure the popup stays open with the text kept and the publish
                // button still disabled.
                ToastUtils.showToast("\u53d1\u9001\u7559\u8a00\u5931\u8d25");
            }
        });
    }


    public void showAt(View anchor) {
        // Anchored at the top and centred; with full-screen size this covers the activity. Focus
        // is then given to the input so the keyboard opens on it.
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        commentInput.requestFocus();
        inputMethodManager.showSoftInput(commentInput, 2);
        inputMethodManager.toggleSoftInput(2, 1);
    }

    @Override
    public void dismiss() {
        // Focus moves to contentView, and the keyboard is hidden using commentInput's window token
        // while the window is still attached. Only after that does super.dismiss remove the
        // window.
        contentView.setFocusable(true);
        contentView.requestFocus();
        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        super.dismiss();
    }


    /**
     * Called after a send that returned status 200, just before the popup closes.
     */
    public interface CommentPublishListener {
        void onPublished();
    }
}
