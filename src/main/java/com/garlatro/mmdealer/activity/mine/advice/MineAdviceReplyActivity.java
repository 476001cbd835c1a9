/*
 * Shows one feedback entry beside its reply, each with its time. Callers either pass an id, in
 * which case the static start fetches the reply behind a loading dialog and then opens the screen
 * with the fetched object, or pass an AdviceReplyResponse directly. The object travels as the
 * parcelable extra data, which init_bundle reads before init_view fills the four text views.
 */
package com.garlatro.mmdealer.activity.mine.advice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.AdviceReplyResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;

import app.util.DateUtils;
import app.util.LoadingDialogHelper;
import app.util.SmsUtil;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述:
 *          意见回复
 */
@ViewIds(ids = R.layout.activity_mine_advice_reply)
public class MineAdviceReplyActivity extends BaseActivity{

    @BindView(R.id.tv_user_text)
    TextView tvUserText;
    @BindView(R.id.tv_user_time)
    TextView tvUserTime;
    @BindView(R.id.tv_server_text)
    TextView tvServerText;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;

    /**
     * Stays null when the screen is launched without the data extra, and then all views keep their
     * layout defaults.
     */
    AdviceReplyResponse replyInfo;

    public static void start(final Context outerContext, String id) {
        // The dialog is shown on the caller's context and dismissed first on both the response and
        // failure paths.
        final Dialog dialog = LoadingDialogHelper.getInstance().showLoading(outerContext);
        ArrayMap<String, String> map = ArgumentMap.createMap();
        map.put("id", id);
        String param = JSON.toJSONString(map);
        ApiClient.getService().getFeedbackReplies(param).enqueue(new Callback<BaseResponse<AdviceReplyResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<AdviceReplyResponse>> call, Response<BaseResponse<AdviceReplyResponse>> response) {
                LoadingDialogHelper.getInstance().dismissLoading(dialog);
                // A response that isResponseOk rejects ends silently without opening the screen.
                if (!SmsUtil.isResponseOk(response)) return;
                int status = response.body().getStatus();
                String info = response.body().getInfo();
                // A body status other than 200 is shown as its info message instead of opening the
                // screen.
                if (status != 200){
                    ToastUtils.showToast(info);
                    return;
                }
                AdviceReplyResponse data = response.body().getData();
                // Delegates to the overload below, so both entry points launch the screen the same
                // way.
                start(outerContext, data);
            }

            @Override
            public void onFailure(Call<BaseResponse<AdviceReplyResponse>> call, Throwable t) {
                LoadingDialogHelper.getInstance().dismissLoading(dialog);
            }
        });
    }

    /**
     * The key data must match the key read in init_bundle.
     */
    public static void start(Context context, AdviceReplyResponse replyInfo) {
        Intent intent = new Intent(context, MineAdviceReplyActivity.class);
        intent.putExtra("data", replyInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_advice_reply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Order matters: the views read replyInfo, so the extra is loaded first.
        init_bundle();
        init_view();
    }

    private void init_bundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            replyInfo = extras.getParcelable("data");
        }
    }

    private void init_view() {
        if (replyInfo != null){
            tvUserText.setText(replyInfo.getContent());
            // Times arrive in seconds and are scaled to milliseconds before formatting with date
            // and 24-hour time, so 60 becomes 60000.
            String userTime = DateUtils.formatDate(replyInfo.getCreate_time()*1000L, "yyyy-MM-dd HH:mm:ss");
            tvUserTime.setText(userTime);
            tvServerText.setText(replyInfo.getReply());
            String timeText = DateUtils.formatDate(replyInfo.getReply_time()*1000L, "yyyy-MM-dd HH:mm:ss");
            tvServerTime.setText(timeText);
        }
    }
}
