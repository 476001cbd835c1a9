package app.manager;

import android.content.Context;

import com.garlatro.mmdealer.activity.show.WebBridgeImpl;

import app.util.LoginUtils;

/**
 * 店铺头部"认证等级"图标的入口：按登录信息的认证状态(is_true)打开对应的认证页面；
 * 以及车源详情"分销"按钮是否开放。
 */
public class DistributionManager {

    private Context context;

    private DistributionManager(Context context) {
        this.context = context;
    }

    public static DistributionManager getInstance(Context context) {
        return new DistributionManager(context);
    }

    /**
     * level 为调用方传入的等级入口，目前只有 0(当前用户)。
     */
    public void openLevel(int level) {
        new WebBridgeImpl(context).gotoVerify();
    }

    /**
     * 分销把别人的设备以自己的价格发到自己的店铺，需要登录用户(分销页读取其登录信息)。
     * 代码中没有其它开放条件，登录即开放。
     */
    public boolean isOpen() {
        return LoginUtils.isLoggedIn();
    }
}
