/*
 * Shows the pending upgrade described by Beta, lets the user download and install the new package,
 * and blocks leaving the app when the upgrade is forced. onCreate registers a connectivity
 * receiver and fills the views from Beta's upgrade info. The ok button then either installs a
 * package that is already downloaded or starts a download, asking first when the device is not on
 * Wi-Fi. For a forced upgrade the screen stays open and switches to a progress panel fed by a
 * download listener; otherwise it closes and the download continues. The receiver restarts a
 * stalled download when connectivity returns, and onDestroy unregisters both listeners.
 */
package com.garlatro.mmdealer.activity.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ActivityStack;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import app.util.AnalyticsUtil;
import app.util.DialogHelper;
import app.util.SmsUtil;

import java.io.File;

@ViewIds(ids = R.layout.activity_bugly_update)
public class BuglyUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;
    @BindView(R.id.iv_update_cancel)
    ImageView iv_update_cancel;
    @BindView(R.id.iv_update_ok)
    ImageView iv_update_ok;

    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.pb_download)
    ProgressBar pb_download;
    @BindView(R.id.tv_has_downloaded)
    TextView tv_has_downloaded;

    /**
     * Set from the upgrade info in showUpgradeInfo and read by startDownload and onBackPressed. It
     * stays false when Beta has no upgrade info.
     */
    private boolean forceUpgrade;
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime; //记录onBackPressed()执行的时间
    private ConnectivityReceiver connectivityReceiver;

    @Override
    protected int getContentView() {
        return R.layout.activity_bugly_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterNetworkReceiver in onDestroy, so the receiver lives exactly as
        // long as this screen.
        registerNetworkReceiver();
        showUpgradeInfo();
    }

    private void showUpgradeInfo() {
        UpgradeInfo info = Beta.getUpgradeInfo();
        // With no upgrade info the layout's default texts stay and forceUpgrade remains false, so
        // the screen behaves as an optional upgrade.
        if(info != null) {
            tv_title.setText(info.title);
            tv_content.setText(info.newFeature);
            // Type 2 is the forced case: the cancel button is hidden, leaving only the ok button
            // or the double back press.
            forceUpgrade = (info.upgradeType == 2);
            if (forceUpgrade) {
                //强制升级
                iv_update_cancel.setVisibility(View.GONE);
                iv_update_ok.setImageResource(R.mipmap.ic_update_force);
            }
            DownloadTask task = Beta.getStrategyTask(); //获取下载任务及状态
            if (task != null) {
                // The hint view is shown only for status 1, the finished state. INVISIBLE rather
                // than GONE keeps its space in the layout.
                if (task.getStatus() == 1) {
                    tv_has_downloaded.setVisibility(View.VISIBLE);
                } else {
                    tv_has_downloaded.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.iv_update_cancel, R.id.iv_update_ok})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.iv_update_cancel:
                finish();
                break;
            case R.id.iv_update_ok:
                onUpdateClicked();
                break;
            default:
        }
    }

    private void onUpdateClicked () {
        DownloadTask task = Beta.getStrategyTask();
        // There are three outcomes: status 1 installs the saved file, status 2 does nothing, and
        // any other status starts a download, either directly on Wi-Fi or after the user confirms
        // the dialog.
        if (task.getStatus() == 1) {
            //下载完成
            installApk(task);
        } else {
            if (task.getStatus() != 2) {
                if(SmsUtil.isWifi()) {
                    startDownload();
                } else {
                    //未连接WiFi时，需询问用户是否继续下载
                    String msg = getResources().getString(R.string.download_not_wifi_hint);
                    DialogHelper.create(mContext).showConfirm("提示", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            startDownload();
                        }
                    });
                }
            }
        }
    }

    private void startDownload () {
        // The listener touches views only while the progress panel is visible, which happens only
        // for forced upgrades. After a non-forced finish() it still receives events and still
        // installs on completion, but it skips the UI work.
        Beta.startDownload().addListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                if (ll_download != null && ll_download.getVisibility() == View.VISIBLE) {
                    // Multiplying by 100L before dividing keeps integer precision: 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    int progress = (int) (task.getSavedLength() * 100L / task.getTotalLength());
                    tv_download.setText("正在下载 " + progress + "%");
                    pb_download.setProgress(progress);
                }
            }
            @Override
            public void onCompleted(DownloadTask task) {
                // The listener removes itself on completion or failure, so it receives no further
                // events from this task.
                task.removeListener(this);
                // installApk ends the process, so the panel reset below runs only when installApk
                // returns, that is, when it is handed no task.
                installApk(task);
                if (ll_download != null && ll_download.getVisibility() == View.VISIBLE) {
                    ll_operate.setVisibility(View.VISIBLE);
                    ll_download.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailed(DownloadTask task, int code, String msg) {
                task.removeListener(this);
                if (ll_download != null && ll_download.getVisibility() == View.VISIBLE) {
                    ll_operate.setVisibility(View.VISIBLE);
                    ll_download.setVisibility(View.GONE);
                    Toast.makeText(BuglyUpdateActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Forced upgrades keep the screen open and swap the buttons for a progress bar starting at
        // 0. Optional upgrades close the screen while Beta keeps downloading.
        if (forceUpgrade) {
            ll_operate.setVisibility(View.GONE);
            ll_download.setVisibility(View.VISIBLE);
            pb_download.setProgress(0);

        } else {
            finish();
        }
    }

    private void installApk (DownloadTask task) {
        if (task != null) {
            File file = task.getSaveFile();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start outside this activity's task. The file Uri with
            // the package-archive MIME type routes the intent to the system package installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);

            // Killing the process right after launching the installer means nothing after this
            // call runs, including the rest of the caller.
            Process.killProcess(Process.myPid());   //结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Beta's download listener and the connectivity receiver before the base class
        // tears down the activity.
        Beta.unregisterDownloadListener(); //解注册下载任务状态变化监听
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (forceUpgrade) {
            //强制升级
            //两秒之内按返回键退出应用
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(R.string.string_double_click_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                //退出
                AnalyticsUtil.onKillProcess(mContext);
                ActivityStack.getInstance().finishAllActivities();
                System.exit(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void registerNetworkReceiver () {
        // The receiver object is created once and reused, and the same instance must be passed to
        // unregisterReceiver.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterNetworkReceiver () {
        unregisterReceiver(connectivityReceiver);
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadTask task = Beta.getStrategyTask(); //获取下载任务及状态
            boolean noInternet = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            Log.i(TAG, "onReceive: noInternet= " + noInternet);
            // 网络恢复后重新开始下载
            if (!noInternet && task != null && task.getStatus() == 3) {
                task.download();
            }
        }
    }
}
