/*
 * Sets up hotfix patching and upgrade checks through the Beta SDK behind one lazily created
 * instance. initBetaPatch turns on automatic patch download and apply and registers a listener.
 * When a patch applies, that listener reads restartAfterPatch, so setRestartAfterPatch decides
 * whether the app exits through ActivityStack or shows a toast. The remaining methods pass
 * straight through to Beta.
 */
package app.manager;

import android.util.Log;

import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import app.util.ToastUtils;

public class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static UpdateManager instance;

    /**
     * False until set, so a successful patch shows a toast rather than closing the app.
     */
    private boolean restartAfterPatch = false;

    private UpdateManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 初始化热更新管理器
     */
    public void initBetaPatch() {
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        // Except for onApplySuccess, these callbacks only log, and onPatchRollback does nothing at
        // all.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String path) {
                Log.i(TAG, "onPatchReceived: ");
            }

            @Override
            public void onDownloadReceived(long current, long total) {
                Log.i(TAG, "onDownloadReceived: ");
            }

            @Override
            public void onDownloadSuccess(String patchFile) {
                Log.i(TAG, "onDownloadSuccess: ");
            }

            @Override
            public void onDownloadFailure(String msg) {
                Log.i(TAG, "onDownloadFailure: ");
            }

            @Override
            public void onApplySuccess(String msg) {
                Log.i(TAG, "onApplySuccess: ");
                if (restartAfterPatch) {
                    ActivityStack.getInstance().exitApp();
                } else {
                    ToastUtils.showLongToast("补丁加载成功");
                }
            }


            @Override
            public void onApplyFailure(String msg) {
                Log.i(TAG, "onApplyFailure: ");
            }

            @Override
            public void onPatchRollback() {
            }
        };
        // Cleared first so that MainActivity is the only entry in the list.
        Beta.canShowUpgradeActs.clear();
        Beta.canShowUpgradeActs.add(MainActivity.class);
    }


    /**
     * 安装补丁
     */
    public void installPatch() {
        Beta.installTinker();
    }

    /**
     * 是否没有更新信息
     */
    public boolean hasNoUpgrade() {
        return Beta.getUpgradeInfo() == null;
    }

    /**
     * 检查更新
     */
    public void checkUpgrade() {
        Beta.checkUpgrade();
    }

    /**
     * Read by the listener only when a patch applies, so it may be changed at any time after
     * initBetaPatch.
     */
    public void setRestartAfterPatch(boolean restartAfterPatch) {
        this.restartAfterPatch = restartAfterPatch;
    }
}
