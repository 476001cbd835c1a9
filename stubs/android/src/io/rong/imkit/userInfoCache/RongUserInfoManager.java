// Stand-in for RongCloud IMKit's io.rong.imkit.userInfoCache.RongUserInfoManager (not the vendor's
// code): the names and portraits the chat screens show, kept in RongIM's user cache.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();
    private boolean cacheUserInfo = true;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    /**
     * false: setUserInfo keeps nothing.
     */
    public void setIsCacheUserInfo(boolean cacheUserInfo) {
        this.cacheUserInfo = cacheUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (cacheUserInfo && userInfo != null) RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        return RongIM.getInstance().getUserInfo(userId);
    }
}
