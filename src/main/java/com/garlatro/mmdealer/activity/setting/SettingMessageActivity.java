/*
 * Shows and edits four notification switches: IM, system, interaction and recommended. launch gets
 * the current values, from the server when logged in or from local SettingConfig otherwise, and
 * starts the activity with them in the "data" extra. onCreate reads that extra and sets the
 * switches before attaching one shared listener, so the initial state fires no commits. The IM
 * switch commits at once. The other three are packed into a static bit field and committed two
 * seconds after the last toggle, both as push tags and to the server or local config.
 */
package com.garlatro.mmdealer.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.UserSettingModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.UserSettingResponse;

import app.setting.SettingConfig;
import app.setting.SettingConfigFactory;

import app.manager.AutoStartHelper;
import app.manager.ImChatManager;
import app.manager.JPushManager;

import api.ApiClient;

import app.util.LoadingDialogHelper;
import app.util.LoginUtils;
import app.util.SmsUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingMessageActivity extends BaseActivity {

    @BindView(R.id.sw_im_message)
    SwitchCompat swImMessage;
    @BindView(R.id.sw_system_message)
    SwitchCompat swSystemMessage;
    @BindView(R.id.sw_interaction_message)
    SwitchCompat swInteractionMessage;
    @BindView(R.id.sw_recommend_message)
    SwitchCompat swRecommendMessage;
    @BindView(R.id.tv_auto_start)
    TextView tvAutoStart;

    /**
     * Comes from the launching intent; stays null when no extra was passed, in which case the
     * switches keep their layout defaults and get no listeners.
     */
    private UserSettingModel userSettingModel;

    /**
     * When logged in, the activity opens only if the response passes isResponseOk and carries a
     * non-empty list; otherwise only the loading dialog is dismissed and nothing opens.
     */
    public static void launch(final Context context) {
        if(LoginUtils.isLoggedIn()) {
            final Dialog dialog = LoadingDialogHelper.getInstance().showLoading(context);
            // The request body is the JSON form of the base argument map, with no extra keys
            // added.
            String toJSONString = JSON.toJSONString(ArgumentMap.createMap());
            ApiClient.getService().getNotificationSetting(toJSONString).enqueue(new Callback<BaseResponse<UserSettingResponse>>() {
                @Override
                public void onResponse(Call<BaseResponse<UserSettingResponse>> call, Response<BaseResponse<UserSettingResponse>> response) {
                    LoadingDialogHelper.getInstance().dismissLoading(dialog);
                    if(SmsUtil.isResponseOk(response)) {
                        // Only the first entry of the returned list is used; any others are
                        // ignored.
                        ArrayList<UserSettingModel> list = response.body().getData().getThisList();
                        if(list!=null && list.size()>0) {
                            UserSettingModel userSettingModel = list.get(0);
                            startWithModel(context, userSettingModel);
                        }
                    }
                }
                @Override
                public void onFailure(Call<BaseResponse<UserSettingResponse>> call, Throwable t) {
                    LoadingDialogHelper.getInstance().dismissLoading(dialog);
                }
            });
        } else {
            // Not logged in: read the switches from local config, defaulting unset ones (-1) to on
            SettingConfig config = SettingConfigFactory.create();
            // Each of the four keys below follows the same rule: -1 means the value was never
            // stored, so it is treated as 1 (on) and true is written back to the config.
            UserSettingModel userSettingModel = new UserSettingModel();
            int im = config.getSettingValue("im_message");
            if(im==-1) {
                im = 1;
                config.setSettingEnabled("im_message", true);
            }
            userSettingModel.setOn_off_im(im);
            int system = config.getSettingValue("system_message");
            if(system==-1) {
                system = 1;
                config.setSettingEnabled("system_message", true);
            }
            userSettingModel.setOn_off_system(system);
            int interactive = config.getSettingValue("interaction_message");
            if(interactive==-1) {
                interactive = 1;
                config.setSettingEnabled("interaction_message", true);
            }
            userSettingModel.setOn_off_interactive(interactive);
            int recommendation = config.getSettingValue("recommend_message");
            if(recommendation==-1) {
                recommendation = 1;
                config.setSettingEnabled("recommend_message", true);
            }
            userSettingModel.setOn_off_recommended(recommendation);

            startWithModel(context, userSettingModel);
        }
    }

    /**
     * The "data" key must match the one readIntentData reads, or the activity opens with a null
     * model.
     */
    private static void startWithModel(Context context, UserSettingModel userSettingModel) {
        Intent intent = new Intent(context, SettingMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", userSettingModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static final String TAG = "SettingMessageActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_setting_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        readIntentData();
        // With no model there is no listener either, so toggles on this screen are not saved.
        if(userSettingModel !=null) {
            bindSwitches();
        }
    }

    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            userSettingModel = bundle.getParcelable("data");
            Log.i(TAG, "init_bundle: userSettingModel= "+ userSettingModel);
        }
    }

    /**
     * Only the value 1 checks a switch; 0 or any other number leaves it unchecked. The listener is
     * attached after the setChecked calls, so restoring the state does not trigger commits.
     */
    private void bindSwitches() {
        int im = userSettingModel.getOn_off_im();
        swImMessage.setChecked(im==1);
        int system = userSettingModel.getOn_off_system();
        swSystemMessage.setChecked(system==1);
        int interactive = userSettingModel.getOn_off_interactive();
        swInteractionMessage.setChecked(interactive==1);
        int recommendation = userSettingModel.getOn_off_recommended();
        swRecommendMessage.setChecked(recommendation==1);

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                // One listener serves all four switches and dispatches by view ID.
                switch (compoundButton.getId()) {
                    case R.id.sw_im_message:
                        commitImMessage(value?1:0);
                        break;
                    case R.id.sw_system_message:
                    // The system, interaction and recommended switches fall through to one shared
                    // debounced path, because they are committed together as one packed state.
                    case R.id.sw_interaction_message:
                    case R.id.sw_recommend_message:
                        scheduleJPushUpdate();
                        break;
                }
            }
        };

        swImMessage.setOnCheckedChangeListener(listener);
        swSystemMessage.setOnCheckedChangeListener(listener);
        swInteractionMessage.setOnCheckedChangeListener(listener);
        swRecommendMessage.setOnCheckedChangeListener(listener);
    }

    /**
     * Opens the device's auto-start settings through AutoStartHelper, using the base activity's
     * mContext.
     */
    @OnClick({R.id.tv_auto_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_auto_start:
                AutoStartHelper.getInstance().openAutoStartSettings(mContext);
                break;
        }
    }

    /**
     * When logged in, sends on_off_im to the server and updates IM quiet hours only after both
     * isResponseOk and status 200. On failure nothing happens, and the switch keeps its new
     * position. When logged out, stores the value locally as true exactly when onOff is 1.
     */
    private void commitImMessage(int onOff) {
        if(LoginUtils.isLoggedIn()) {
            ArrayMap<String, String> map = ArgumentMap.createMap();
            map.put("on_off_im", String.valueOf(onOff));
            final String toJSONString = JSON.toJSONString(map);
            ApiClient.getService().setNotificationSetting(toJSONString).enqueue(
                    new Callback<BaseResponse<Object>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                            try {
                                // Exceptions from the body checks or from the quiet-hours call are
                                // caught and dropped.
                                if (SmsUtil.isResponseOk(response) && response.body().getStatus() == 200) {
                                    Log.i(TAG, "onResponse: commitData_im=" + onOff);
                                    if(onOff==0) {
                                        ImChatManager.getInstance().setQuietHours(false);
                                    } else if (onOff==1){
                                        ImChatManager.getInstance().setQuietHours(true);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {

                        }
                    });
        } else {
            SettingConfig config = SettingConfigFactory.create();
            config.setSettingEnabled("im_message", onOff==1);
        }
    }

    /**
     * Packed state of the three debounced switches: bit 2 is system, bit 1 interaction, bit 0
     * recommended. It is static so the static commitChange can read it. For example, system on,
     * interaction off and recommended on gives 4|1 = 5.
     */
    static byte pendingSwitchState;
    /**
     * Created once on the main looper and shared by every instance, because it is static.
     */
    static Handler handler;

    /**
     * Records the current state of all three switches, not just the one toggled, then reschedules
     * a single commit.
     */
    private void scheduleJPushUpdate() {
        // bit 2: system, bit 1: interaction, bit 0: recommended
        pendingSwitchState = (byte) ((swSystemMessage.isChecked()?4:0)
                | (swInteractionMessage.isChecked()?2:0)
                | (swRecommendMessage.isChecked()?1:0));
        // Logs the packed state in hex; the example state 5 prints as "5".
        Log.i(TAG, "setJPushSwitchSetting: commitData= "+Integer.toHexString(pendingSwitchState));
        if(handler==null) {
            handler = new Handler(getMainLooper());
        }
        // Debounce quick toggles: only the last state within 2 seconds is committed
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                commitChange();
            }
        };
        // The runnable reads pendingSwitchState when it runs, not when it is posted, so the commit
        // uses the latest toggle.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Unpacks the three bits and commits them. For state 5: system = (5&4)>>>2 = 1, interaction =
     * (5&2)>>>1 = 0, recommendation = 5&1 = 1.
     */
    private static void commitChange() {
        Log.i(TAG, "commitChange: ");

        int system = ((pendingSwitchState & 4)) >>> 2;
        int interaction = ((pendingSwitchState & 2) >>> 1);
        int recommendation =  (pendingSwitchState & 1);

        // Push tags are registered whatever the login state, before the server or local write.
        JPushManager.registerTags(system, interaction, recommendation);
        if(LoginUtils.isLoggedIn()) {
            ArrayMap map = ArgumentMap.createMap();
            map.put("on_off_system", "" + system);
            map.put("on_off_interactive", "" + interaction);
            map.put("on_off_recommended", "" + recommendation);
            String json = JSON.toJSONString(map);
            // The server's reply and any failure are ignored here.
            ApiClient.getService().setNotificationSetting(json).enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                }

                @Override
                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                }
            });
        } else {
            // These are the same keys launch reads for a logged-out user, so the next launch shows
            // what was saved here.
            SettingConfig config = SettingConfigFactory.create();
            config.setSettingEnabled("system_message", system==1);
            config.setSettingEnabled("interaction_message", interaction==1);
            config.setSettingEnabled("recommend_message", recommendation==1);
        }
    }

}
