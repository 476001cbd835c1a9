/*
 * The Application subclass that holds app-wide state: a static instance set in onCreate, the
 * current LoginInfo, a display flag and lazily created shared objects (two SDK handles, a typeface
 * and a database session). Helpers elsewhere reach it through getInstance and getAppContext, so
 * those work only after onCreate has run. onCreate also installs the upgrade listener and starts
 * InitializeService.
 */
package com.garlatro.mmdealer;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.garlatro.mmdealer.activity.update.BuglyUpgradeListener;
import com.garlatro.mmdealer.dao.DaoMaster;
import com.garlatro.mmdealer.dao.DaoSession;
import com.garlatro.mmdealer.dao.help.MecDbHelper;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.service.InitializeService;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 应用入口：保存登录信息，启动初始化服务，提供全局对象
 */
public class MainApp extends Application {
    /**
     * This stays null until onCreate runs, so getAppContext throws NullPointerException if called
     * before then.
     */
    private static MainApp instance;

    /**
     * Starts as an empty LoginInfo rather than null, and clearLoginInfo resets it to a new empty
     * one.
     */
    private LoginInfo loginInfo = new LoginInfo();
    private IWXAPI iwxapi;
    private Tencent tencent;
    private Typeface typeface_Roboto;
    private DaoSession daoSession;
    private boolean showImageFragment;

    public static MainApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the listener is installed and the service is started, so code
        // they run can already call getAppContext.
        instance = this;
        Beta.upgradeListener = new BuglyUpgradeListener();
        InitializeService.start(this);
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void clearLoginInfo() {
        this.loginInfo = new LoginInfo();
    }

    /**
     * synchronized so concurrent first calls create and register a single IWXAPI. The same app id
     * string is used for both create and register.
     */
    public synchronized IWXAPI getIwxapi() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return iwxapi;
    }

    public synchronized Tencent getTencent() {
        if (tencent == null) {
            // Created on the first call and reused after that.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        return tencent;
    }

    public Typeface getTypeface_Roboto() {
        // Built on the first call from the system sans-serif family at normal weight.
        if (typeface_Roboto == null) {
            typeface_Roboto = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return typeface_Roboto;
    }

    public boolean isShowImageFragment() {
        return showImageFragment;
    }

    public void setShowImageFragment(boolean showImageFragment) {
        this.showImageFragment = showImageFragment;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opens the database named "mmdealer-db" as writable through MecDbHelper and keeps the
            // single session it makes. The field is never cleared.
            daoSession = new DaoMaster(new MecDbHelper(this, "mmdealer-db", null).getWritableDb()).newSession();
        }
        return daoSession;
    }
}
