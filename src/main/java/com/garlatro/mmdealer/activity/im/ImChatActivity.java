/*
 * Runs one chat screen with a single target. It reads the target, conversation type and title from
 * the launch intent, registers for IM messages and EventBus events, and attaches the IM kit's
 * conversation fragment once the IM connection is up. A first-visit hint is shown until the user
 * closes it, and the closing is stored per current user and target. The title's right button looks
 * up the seller's mobile number and starts a call. Incoming text from the target that contains
 * sensitive words adds a local warning message. Recorded videos arrive as EventBus events and are
 * uploaded before the message is sent.
 */
package com.garlatro.mmdealer.activity.im;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.AutonymActivity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.im.view.mseeages.VideoMessage;
import com.garlatro.mmdealer.activity.im.view.mseeages.WarnMessage;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.dao.help.NewRecordDaoHelp;
import com.garlatro.mmdealer.entity.NewRecordEntity;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.manager.AutonymStatus;

import app.manager.ImChatManager;

import app.callback.ConnectListener;
import app.callback.MessageListener;

import app.util.Logger;

import app.util.StringUtils;

import app.oss.ObjectManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息会话活动
 */
public class ImChatActivity extends BaseActivity implements RongIM.OnSendMessageListener, MessageListener {
    private static final String TAG = "ImChatActivity";

    /**
     * The same key also names the query parameter read from a data URI.
     */
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_MESSAGE_PARAMETER_MAP = "message_parameter_map";
    public static final String EXTRA_SESSION_TITLE = "session_title";

    /**
     * The map is stored as a Serializable extra, so it must be a Serializable Map such as HashMap,
     * or the cast throws ClassCastException.
     */
    public static void start(Context context, String targetId, String title, Map<String, String> params) {
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_SESSION_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE_PARAMETER_MAP, (Serializable) params);
        context.startActivity(intent);
    }

    private String targetId; // 对方用户ID
    //会话类型 type
    private ConversationType conversationType;

    /**
     * Created lazily, in onCreate or in insertRecord, whichever runs first.
     */
    private NewRecordDaoHelp recordDaoHelp;

    @BindView(R.id.ll_im_hint)
    LinearLayout llImHintRoot;
    @BindView(R.id.iv_close_hint)
    ImageView ivCloseHint;
    @BindView(R.id.tv_im_hint)
    TextView tvImHint;

    @BindView(R.id.im_titleView)
    CommonTitleView titleView;

    @Override
    protected int getContentView() {
        return R.layout.activity_im_chat;
    }

    private CommViewModel viewModel;

    /**
     * Target id, conversation type and title are read from the intent's data URI, or target id and
     * title from the intent extras when there is no data URI. The last path
     * segment is upper-cased into the enum name, so ".../conversation/private" gives PRIVATE. Any
     * failure is logged and the type falls back to PRIVATE.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets sendVideoMessage receive events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(CommViewModel.class);
        isIntercept = false;
        try {
            if (getIntent().getData() == null) {
                targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
                titleView.setTitleText(getIntent().getStringExtra(EXTRA_SESSION_TITLE));
            } else {
                targetId = getIntent().getData().getQueryParameter(EXTRA_TARGET_ID);
                conversationType = ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase());
                String title = getIntent().getData().getQueryParameter("title");
                titleView.setTitleText(title);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // The extras path never sets a type, so a launch through start always chats as PRIVATE.
        if (conversationType == null) conversationType = ConversationType.PRIVATE;

        // Set before the connection check so that incoming messages reach onMessage whether or not
        // the fragment is attached yet.
        ImChatManager.getInstance().setMessageListener(this);

        // When not connected, the fragment is added from the connect callback instead.
        if (ImChatManager.getInstance().isConnected()) {
            addConversationFragment();
        } else {
            ImChatManager.getInstance().setConnectionListener(new ConnectListener() {
                @Override
                public void onConnected() {
                    addConversationFragment();
                }
            });
        }

        try {
            if (recordDaoHelp == null) recordDaoHelp = new NewRecordDaoHelp();
            // A stored record for the current user and this target means the hint was closed
            // before, through insertRecord, so it stays hidden.
            if (recordDaoHelp.queryRecord(RongIM.getInstance().getCurrentUserId(), targetId)) {
                llImHintRoot.setVisibility(View.GONE);
            } else {
                llImHintRoot.setVisibility(View.VISIBLE);
                // Verified users get plain text. Unverified users get text whose tail opens the
                // real-name verification screen.
                if (AutonymStatus.getInstance(mActivity).isAutonym()) {
                    tvImHint.setText(R.string.im_chat_hint_verified_yes);
                } else {
                    String hint = getResources().getString(R.string.im_chat_hint_verified_no);
                    SpannableString spannableString = new SpannableString(hint);
                    // 提示语末尾 7 个字符可点击，跳转实名认证
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            AutonymActivity.start(mContext);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // super is not called, so the span gets this color and no underline
                            // instead of the default link styling.
                            if (ds != null) ds.setColor(0xFF55A32A);
                        }
                    }, hint.length() - 7, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvImHint.setText(spannableString);
                    // Without LinkMovementMethod the TextView does not pass taps to the
                    // ClickableSpan.
                    tvImHint.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void addConversationFragment() {
        //构建会话页面
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        // A fragment restored after recreation is kept and given the URI again, not added twice.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.rong_content);
        if (fragment != null) {
            fragment.setUri(uri);
            return;
        }
        fragment = new ConversationFragment();
        fragment.setUri(uri);
        //加载ConversationFragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // Allowing state loss lets the add go ahead even when the connect callback fires after the
        // activity state was saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Message onSend(Message message) {
        // The message is returned as it is, so outgoing messages pass through unchanged.
        return message;
    }

    @OnClick({R.id.iv_close_hint, R.id.btn_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_hint:
                // Hiding the hint and storing a record keeps it hidden on later visits to this
                // target.
                llImHintRoot.setVisibility(View.GONE);
                insertRecord();
                break;
            case R.id.btn_title_right:
                // With no target there is no seller to look up, so the tap does nothing.
                if (!TextUtils.isEmpty(targetId)) {
                    ArrayMap<String, String> params = new ArrayMap<>();
                    // The target id is sent as the shop id, for example {"shop_id":"42"}.
                    params.put("shop_id", targetId);
                    viewModel.getImUserInfo(JSON.toJSONString(params)).observe(this, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            // The LiveData value is cast to LoginInfo, so the view model must emit
                            // that type.
                            onLoginInfoLoaded((LoginInfo) o);
                        }

                        public void onLoginInfoLoaded(@Nullable LoginInfo loginInfo) {
                            if (loginInfo != null) {
                                String sellerId = targetId;
                                String sellerMobile = loginInfo.getMobile();
                                // The call starts only when a non-blank mobile number came back.
                                // The target id serves as both of the id arguments.
                                if (!StringUtils.isBlank(sellerMobile)) {
                                    MikangCallManager.create().start(ImChatActivity.this, "call", sellerId, sellerId, sellerMobile);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Stores the record that keeps the hint hidden for this user and target. The returned value is
     * only logged, and errors are logged without being rethrown.
     */
    private void insertRecord() {
        if (recordDaoHelp == null) recordDaoHelp = new NewRecordDaoHelp();
        try {
            String mUserId = RongIM.getInstance().getCurrentUserId();
            long insert = recordDaoHelp.insert(new NewRecordEntity(mUserId, targetId));
            Log.i(TAG, "insertRecord: " + insert);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    @Override
    public void onMessage(Message message, String target) {
        //注意财产安全
        MessageContent messageContent = message.getContent();

        // Messages for any other target are ignored, because this screen shows only one
        // conversation.
        if (StringUtils.isBlank(target) || !target.equals(targetId)) return;

        if (messageContent instanceof TextMessage) { // 文本消息
            String content = ((TextMessage) messageContent).getContent();
            Log.i(TAG, "onNewMessageListener: " + content);
            // Only text messages are checked. A single sensitive word is enough to add the
            // warning.
            if (!app.util.SensitiveWordFilter.findSensitiveWords(content).isEmpty()) {
                Log.i(TAG, "onNewMessageListener: 注意安全 ");
                WarnMessage warnMessage = WarnMessage.obtain("注意财产安全");
                // The warning is inserted locally as an incoming message from the target into this
                // conversation. It is not sent, and both callbacks ignore the outcome.
                RongIM.getInstance().insertIncomingMessage(conversationType, this.targetId, target, null, warnMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideoMessage(EventBusModel model) {
        Class target = ImChatActivity.this.getClass();
        // Only events addressed to this activity class are handled. The data must be a map with
        // "videoPath" and "videoTime".
        if (target.equals(model.getTarget())) {
            Map<String, String> result = (Map<String, String>) model.getData();
            if (result != null) {
                final String videoPath = result.get("videoPath");
                final String videoTime = result.get("videoTime");
                //构建消息内容，传入本地视频资源的 uri
                final VideoMessage videoMessage = VideoMessage.obtain(Uri.parse("file://" + videoPath));
                //设置视频文件时间长度
                videoMessage.setExtra(String.valueOf(videoTime));

                final Message message = Message.obtain(targetId, conversationType, videoMessage);
                // The uploader variant hands the upload over to this code in onAttached. It must
                // then report progress, success or error to the uploader it receives.
                RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                    @Override
                    public void onAttached(final Message message, final IRongCallback.MediaMessageUploader mediaMessageUploader) {
                        // Index 0 is the object path for the first frame and index 1 is the path
                        // for the video file. Fewer than two paths ends the method without calling
                        // the uploader.
                        String[] urls = StringUtils.buildVideoPaths(RongIM.getInstance().getCurrentUserId(), videoPath);
                        if (urls == null || urls.length < 2) return;
                        ObjectManager manager = ObjectManager.getInstance();
                        //先上传视频首帧，再上传视频文件并回报进度与结果
                        manager.uploadFirstFrame(urls[0], videoPath);
                        manager.uploadFile(urls[1], videoPath, new ObjectManager.UploadListener() {
                            @Override
                            public void onProgress(float p) {
                                // Fractional progress is truncated, so 42.7 becomes 42.
                                mediaMessageUploader.update((int) p);
                            }

                            @Override
                            public void onUploaded(String uploadPath) {
                                if (StringUtils.isBlank(uploadPath)) {
                                    mediaMessageUploader.error();
                                } else {
                                    // The message gets the media base URL joined with the uploaded
                                    // path. A blank path reports an error instead.
                                    mediaMessageUploader.success(Uri.parse(ServerConfig.ossMediaBaseUrl + uploadPath));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }

                    @Override
                    public void onCanceled(Message message) {

                    }
                });
            }
        }

    }

    /**
     * 退出界面时清除监听
     */
    @Override
    protected void onDestroy() {
        // Listeners are cleared first so that no IM callback reaches the activity while it is
        // being destroyed.
        ImChatManager.getInstance().clearListeners();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (recordDaoHelp != null) {
            recordDaoHelp = null;
        }
    }
}
