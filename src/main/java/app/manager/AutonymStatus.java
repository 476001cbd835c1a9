package app.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.approve.AutonymActivity;
import com.garlatro.mmdealer.activity.approve.AutonymInfoActivity;
import com.garlatro.mmdealer.model.normal.LoginInfo;

/**
 * 实名认证状态：已认证查看认证信息，未认证去实名认证
 */
public class AutonymStatus {
    private final Context context;
    /** 进入认证的入口 */
    private int status;

    private AutonymStatus(Context context) {
        this.context = context;
    }

    public static AutonymStatus getInstance(Context context) {
        return new AutonymStatus(context);
    }

    public static AutonymStatus with(Context context) {
        return getInstance(context);
    }

    /**
     * 已认证：1 认证车商，2 实名认证
     */
    public boolean isAutonym() {
        LoginInfo info = MainApp.getInstance().getLoginInfo();
        return info != null && info.getIs_true() != 0;
    }

    public void showVerifyInfo(int status) {
        this.status = status;
        if (isAutonym()) {
            AutonymInfoActivity.launch(context);
        } else {
            AutonymActivity.start(context);
        }
    }

    public void check(int status) {
        showVerifyInfo(status);
    }

    public void start(int status) {
        showVerifyInfo(status);
    }

    /**
     * 提示未实名认证，可去认证
     */
    public void showTip() {
        new AlertDialog.Builder(context)
                .setMessage("您还未实名认证，认证后更容易获得买家信任")
                .setNegativeButton("取消", null)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AutonymActivity.start(context);
                    }
                })
                .show();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        showVerifyInfo(status);
    }
}
