/*
 * Performs one-time app setup on the IntentService worker thread, off the caller's thread. start()
 * sends an intent carrying the class's own action, onHandleIntent accepts only that action, and
 * initialize() then does work only when the current process name equals the package name. In that
 * process it reads the install channel once and passes it to both analytics (MobclickAgent) and
 * crash reporting (Bugly). It then initializes RongIM, registers three custom message classes with
 * their display providers, and gives ImChatManager the application context. The channel is read
 * before either SDK is configured because both take it as a setting.
 */
package com.garlatro.mmdealer.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.activity.im.view.mseeages.SellInfoMessage;
import com.garlatro.mmdealer.activity.im.view.mseeages.VideoMessage;
import com.garlatro.mmdealer.activity.im.view.mseeages.WarnMessage;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import com.garlatro.mmdealer.activity.im.view.ImExtensionModule;

import app.im.provider.SellInfoProvider;
import app.im.provider.VideoProvider;
import app.im.provider.WarnProvider;

import app.manager.ImChatManager;
import app.manager.UpdateManager;

import app.util.Logger;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 应用一些配置初始化放到这里处理
 */
public class InitializeService extends IntentService {
    /**
     * Both start() and onHandleIntent use this action, so an intent with any other action, or
     * none, does nothing.
     */
    static final String INTENT_SERVICE_ACTION = "android.app.IntentService";

    /**
     * The string passed to super only names the worker thread.
     */
    public InitializeService() {
        super("Xxxx");
    }

    /**
     * Uses startService with an explicit component, so the work runs on the service's own
     * background thread, not the caller's.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(InitializeService.INTENT_SERVICE_ACTION);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (InitializeService.INTENT_SERVICE_ACTION.equals(action)) {
                initialize();
            }
        }
    }

    /**
     * getProcessName can return null; equals on the package name is then false and nothing is
     * initialized.
     */
    private void initialize() {
        String processName = getProcessName(this, Process.myPid());
        if (getPackageName().equals(processName)) {//判断进程名，保证只有主进程运行
            // Reads the value stored under "mec" in the APK's channel block; it may be null if no
            // channel was written.
            String channel = WalleChannelReader.getChannel(getApplicationContext(), "mec");
            initAnalytics(channel);
            initCrashReport(channel, processName);
            //集成imsdk
            io.rong.imkit.RongIM.init(getApplicationContext(), "YOUR_RONG_APP_KEY");
            RongExtensionManager.getInstance().registerExtensionModule(new ImExtensionModule());
            // Each message class is registered before its provider. An AnnotationNotFoundException
            // is logged, and any registrations after the one that threw are skipped.
            try {
                RongIMClient.registerMessageType(SellInfoMessage.class);
                RongIM.registerMessageTemplate(new SellInfoProvider());
                RongIMClient.registerMessageType(WarnMessage.class);
                RongIM.registerMessageTemplate(new WarnProvider());
                RongIMClient.registerMessageType(VideoMessage.class);
                RongIM.registerMessageTemplate(new VideoProvider());
            } catch (AnnotationNotFoundException e) {
                Logger.error(e);
            }
            ImChatManager.getInstance().withContext(getApplicationContext());

        }
    }

    /**
     * @return 返回null表示失败
     */
    public static String getProcessName(Context context, int pID) {
        // Scans the running processes and returns the name of the first one whose pid matches. It
        // returns null when the list is null or no entry matches.
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.pid == pID) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    public void initAnalytics(String channel) {
        initUmeng(channel);
    }

    /**
     * Normal scenario, debug output off and automatic activity duration tracking off; the channel
     * goes into the start config so statistics are grouped by channel.
     */
    private void initUmeng(String channel) {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        //set channel
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "YOUR_UMENG_APP_KEY", channel));
    }

    private void initCrashReport(String channel, String processName) {
        UpdateManager.getInstance().initBetaPatch();
        //bugly 崩溃跟踪
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppChannel(channel);
        strategy.setAppReportDelay(5000L);
        // initialize() calls this only when processName is the package name, so uploads are always
        // enabled here; the null case matters only for other callers. Reporting starts after a
        // 5000 ms delay.
        strategy.setUploadProcess(processName == null || getApplicationContext().getPackageName().equals(processName));
        Bugly.setIsDevelopmentDevice(getApplicationContext(), false); //是否是开发设备
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }
}
