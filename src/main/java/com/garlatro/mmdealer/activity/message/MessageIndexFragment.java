/*
 * Message home screen. It shows three notice summaries (system, interaction, recommend), an
 * optional auto-start prompt and the IM conversation list, or a no-network layer when offline.
 * Content is set up only after a network check passes, either on creation or from the reload
 * button; initContent registers with EventBus, reads the auto-start record, waits for the IM
 * connection before adding the conversation list, and then requests the summaries. refreshNotices
 * runs again on pull-to-refresh, when the fragment is shown after being hidden, on resume after a
 * row was opened, and on a notice-update event.
 */
package com.garlatro.mmdealer.activity.message;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.message.interaction.InteractionMessageActivity;
import com.garlatro.mmdealer.activity.message.recommend.RecommendMessageActivity;
import com.garlatro.mmdealer.activity.message.system.SystemMessageActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.dao.help.NewRecordDaoHelp;
import com.garlatro.mmdealer.entity.NewRecordEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.manager.AutoStartHelper;
import app.manager.ImChatManager;
import app.manager.MessageNumberManager;

import app.callback.ConnectListener;

import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DateUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import api.ApiClient;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ViewIds(ids = R.layout.activity_message_main)
public class MessageIndexFragment extends BaseFragment{
    //EventBus事件：刷新消息摘要
    public static final int WHAT_NOTICE_UPDATE = 634;
    //EventBus事件：显示会话列表
    public static final int WHAT_CONVERSATION_UPDATE = 623;
    private static final String TAG = "MessageIndexFragment";
    @BindView(R.id.titleView)
    CommonTitleView titleView;

    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    //开机自启
    @BindView(R.id.rl_autostart)RelativeLayout rl_autostart;
    @BindView(R.id.iv_autostart_nevershow)ImageView iv_autostart_nevershow;
    @BindView(R.id.iv_autostart_goahead)ImageView iv_autostart_goahead;
    /**
     * Stored together with the user's uid in NewRecordDaoHelp. A stored record means the user
     * chose "never show", and the auto-start prompt stays hidden.
     */
    private final String autoStartKey = "autoStart";

    //系统通知
    @BindView(R.id.rl_system)RelativeLayout rl_system;
    @BindView(R.id.tv_number_system)TextView tv_number_system;
    @BindView(R.id.tv_latest_system)TextView tv_latest_system;
    @BindView(R.id.tv_time_system)TextView tv_time_system;
    //互动通知
    @BindView(R.id.rl_interaction)RelativeLayout rl_interaction;
    @BindView(R.id.tv_number_interaction)TextView tv_number_interaction;
    @BindView(R.id.tv_latest_interaction)TextView tv_latest_interaction;
    @BindView(R.id.tv_time_interaction)TextView tv_time_interaction;
    //推荐消息
    @BindView(R.id.rl_recommend)RelativeLayout rl_recommend;
    @BindView(R.id.tv_number_recommend)TextView tv_number_recommend;
    @BindView(R.id.tv_latest_recommend)TextView tv_latest_recommend;
    @BindView(R.id.tv_time_recommend)TextView tv_time_recommend;

    //对话列表
    private ConversationListFragment conversationFragment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Reset to 0 on each summary response, then raised by one for each category whose count is
     * positive and lowered by one for each whose count is zero or less. For example, counts 2, 0
     * and 5 give 1 + -1 + 1 = 1.
     */
    private int unreadCount = 0;

    private NewRecordDaoHelp recordDao;
    @Override
    protected int getContentView() {
        return R.layout.activity_message_main;
    }

    /**
     * fragment切换生命周期
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reached when this fragment is shown again after a hide, for example when switching tabs,
        // so the summaries are re-read each time it becomes visible.
        if (!hidden) {
            refreshNotices();
        }
    }


    /**
     * Set by onClick before a detail screen opens. onResume then refreshes once and clears the
     * flag, so the summaries are re-read only after returning from that screen, not on every
     * resume.
     */
    private boolean pendingRefresh;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            refreshNotices();
            pendingRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        //清除聊天的接口监听
        ImChatManager.getInstance().clearListeners();
        // Pairs with the register call in initContent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private MessageViewModel viewModel;
    private ImChatManager imManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment through the provider, which needs MessageViewModel's no-argument
        // constructor.
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);

        //这里需要检测网络是否连接可用，否则显示NoInternetLayout
        loadIfNetworkAvailable();

        // The refresh indicator is finished as soon as the request has been issued, not when the
        // response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshNotices();
                if(refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * When offline, the reload listener checks again on each press: it sets up the content once
     * the network is available, and otherwise shows the same toast again.
     */
    private void loadIfNetworkAvailable(){
        if(SmsUtil.isNetworkAvailable()){
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            initContent();
        }else{
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if(SmsUtil.isNetworkAvailable()){
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        initContent();
                    }else{
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }

                }
            });
        }
    }

    private void initContent(){
        // Registration happens only here, so events reach this fragment only after the content has
        // been set up.
        EventBus.getDefault().register(this);

        if(recordDao == null){
            recordDao = new NewRecordDaoHelp();
        }
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        // True only if the "never show" button has stored a record for this uid and key, as done
        // in onClick_autoStart.
        boolean isExist = recordDao.queryEvent(loginInfo.getUid(),autoStartKey);
        //先从数据库查询是否需要开启自启
        if(!isExist){
            rl_autostart.setVisibility(View.VISIBLE);
        }else{
            rl_autostart.setVisibility(View.GONE);
        }

        //监听IM连接状态，连接成功再显示聊天
        imManager = ImChatManager.getInstance();
        // If IM is not yet connected, the list appears from the connection callback;
        // showConversationList ignores a second call, so both paths can run safely.
        if(imManager.isConnected()){
            showConversationList();
        }else{
            imManager.setConnectionListener(new ConnectListener() {
                @Override
                public void onConnected() {
                    showConversationList();
                }
            });
        }
        refreshNotices();
    }

    /**
     * 刷新消息
     */
    public void refreshNotices(){
        // A fallback for calls made before onActivityCreated has assigned the view model, since
        // refreshNotices is public and is also reached from onHiddenChanged and from events.
        if(viewModel == null){
            viewModel = new MessageViewModel(ApiClient.getService());
        }
        // Each call observes a new LiveData from getMessageCenter, with this fragment as the
        // lifecycle owner, so updates stop once the fragment is destroyed.
        viewModel.getMessageCenter( JSON.toJSONString(ArgumentMap.createMap()))
                .observe(this,(respon)->{
                    // MessageViewModel maps a failed or non-200 result to null, and in that case
                    // every summary keeps its current text.
                    if(respon != null){
                        unreadCount = 0;
                        //系统消息
                        MessageCommonResponse  notice_system = respon.getNotice_system();
                        if(notice_system != null){
                            bindNoticeSummary(notice_system,tv_latest_system,tv_time_system,tv_number_system);
                        }

                        //互动消息
                        MessageCommonResponse notice_interactive = respon.getNotice_interactive();
                        if(notice_interactive != null){
                            bindNoticeSummary(notice_interactive,tv_latest_interaction,tv_time_interaction,tv_number_interaction);
                        }

                        //推荐消息
                        MessageCommonResponse notice_recommend = respon.getNotice_recommend();
                        if(notice_recommend != null){
                            bindNoticeSummary(notice_recommend,tv_latest_recommend,tv_time_recommend,tv_number_recommend);
                        }

                        MessageNumberManager.getInstance()
                                .fetchServerCount();
                    }
                });
    }

    /**
     * 将对应的消息通知摘要信息绑定到对应的UI
     * @param response
     * @param content_view
     * @param time_view
     * @param number_view
     */
    private void bindNoticeSummary(MessageCommonResponse response, TextView content_view, TextView time_view, TextView number_view){
        // ctime is in seconds and is multiplied by 1000 to give milliseconds for DateUtils. For
        // example, 90 becomes 90000.
        String content = response.getContent();
        long ctime = response.getCtime();
        String dateTime = DateUtils.formatDayOrTime(response.getCtime()*1000L);
        int num = response.getNum();
        // Blank content or a zero ctime leaves the view's previous text in place rather than
        // clearing it.
        if(!StringUtils.isBlank(content)){
            content_view.setText(content);
        }
        if(ctime != 0){
            time_view.setText(dateTime);
        }

        // A count of zero or less hides the badge. A positive count is shown in the form
        // MessageNumberManager.formatCount returns.
        if(num <= 0){
            unreadCount--;
            number_view.setVisibility(View.GONE);
        }else{
            number_view.setVisibility(View.VISIBLE);
            number_view.setText(MessageNumberManager.getInstance().formatCount(num));
            unreadCount++;
        }
    }

    /**
     * The fragment is built only once, while the field is null. The 1102 event clears the field so
     * the list can be built again.
     */
    private void showConversationList(){
        if(conversationFragment == null){
            conversationFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").build();//设置私聊会话非聚合显示

            conversationFragment.setUri(uri);

            //替换原来的fragment显示新的fragment
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.rong_list_content, conversationFragment);
            // Allowing state loss lets the replace go through even after the host state is saved,
            // for example when the IM connection callback arrives while the screen is in the
            // background.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 点击包括开机设置 ,不要再提示
     * @param view
     */
    @OnClick({R.id.iv_autostart_nevershow,R.id.iv_autostart_goahead})
    public void onClick_autoStart(View view){
        // "Go ahead" opens the settings but leaves the prompt visible. "Never show" stores a
        // record and hides the prompt.
        switch (view.getId()){
            case R.id.iv_autostart_goahead:
            AutoStartHelper.getInstance().openAutoStartSettings(mContext);
                break;
            case R.id.iv_autostart_nevershow:
                if(recordDao == null){
                    recordDao = new NewRecordDaoHelp();
                }
                LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
                // The key saved here is the one initContent looks up, so the prompt stays hidden
                // on later visits by the same uid.
                NewRecordEntity recordEntity = new NewRecordEntity(loginInfo.getUid(),null,autoStartKey);
                recordDao.insert(recordEntity);
                rl_autostart.setVisibility(View.GONE);
               break;
               default:
                   break;
        }
    }

    @OnClick({R.id.rl_system,R.id.rl_interaction,R.id.rl_recommend,R.id.btn_title_right})
    public void onClick(View view){
        // Offline, the click is ignored with no toast.
        if(SmsUtil.isNetworkAvailable()){
            // Set for all four buttons, including the title button, which opens no screen; the
            // next onResume will still refresh once.
            pendingRefresh = true;
            Intent intent = null;
            switch (view.getId()){
                case R.id.rl_system:
                    intent = new Intent(mContext,SystemMessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_interaction:
                    intent = new Intent(mContext,InteractionMessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_recommend:
                    intent = new Intent(mContext,RecommendMessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_title_right:
                    // A total of zero or less only shows the no-message toast. Any positive total
                    // asks the server to clear all notices.
                    int totalCount = MessageNumberManager.getInstance().getTotalCount();
                    if(totalCount <= 0){
                        ToastUtils.showToast(getString(R.string.no_message));
                    }else{
                        markAllRead();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceiver(EventBusModel model) {
        int action = model.getAction();
        // Action 1102 is handled before the target check, so it applies whatever the event's
        // target. The null checks cover views that have already been unbound.
        if(action == 1102){
            //清除当前会话列表
            if(conversationFragment != null){
                getChildFragmentManager().beginTransaction().remove(conversationFragment).commitAllowingStateLoss();
                // Clearing the field lets a later showConversationList build and add a fresh
                // fragment.
                conversationFragment = null;
            }
            if(tv_latest_system != null){
                tv_latest_system.setText(getString(R.string.no_message));
            }
            if(tv_latest_interaction != null){
                tv_latest_interaction.setText(getString(R.string.no_message));
            }
            if(tv_latest_recommend != null){
                tv_latest_recommend.setText(getString(R.string.no_message));
            }
            return;
        }else if(!getClass().equals(model.getTarget())){
            return;
        }
        switch (action){
            case WHAT_CONVERSATION_UPDATE:
                // Nothing is shown while IM is disconnected; the connection listener set in
                // initContent covers that case.
                if(imManager.isConnected()){
                    showConversationList();
                }
              break;
            case WHAT_NOTICE_UPDATE:
               refreshNotices();
                break;
            default:
             break;
        }
    }

    /**
     * 清除全部的消息
     */
    private void markAllRead(){
        // The same fallback as in refreshNotices, for calls made before onActivityCreated.
        if(viewModel == null){
            viewModel = new MessageViewModel(ApiClient.getService());
        }
        viewModel.clearAll( JSON.toJSONString(ArgumentMap.createMap()))
                .observe(this,(respon)->{
                    // On success, all three badges are hidden and the IM unread counts are cleared
                    // while connected. The latest-text and time views keep their values.
                    if(respon != null){
                        tv_number_system.setVisibility(View.GONE);
                        tv_number_interaction.setVisibility(View.GONE);
                        tv_number_recommend.setVisibility(View.GONE);
                        if(ImChatManager.getInstance().isConnected() ){
                            ImChatManager.getInstance().clearAllUnread();
                        }
                        MessageNumberManager.getInstance()
                                .fetchServerCount();
                    }
                });
    }

}
