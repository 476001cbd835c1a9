/*
 * Reports a finished share to the server and shows any bean reward in the reply. setShareType
 * returns the shared instance so it chains into shareAndReward, and the type it stores is what
 * every later call sends until it is changed. Nothing is sent when logged out, and request
 * failures are ignored.
 */
package app.manager;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.activity.mine.bean.entity.ShareTaskBean;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

import api.ApiClient;
import app.util.LoginUtils;
import app.util.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享任务：分享成功后上报，领取麦豆奖励
 * 分享类型：1 卖车，2 买车，5 网页，6 分销
 */
public class ShareTaskManager {
    private static ShareTaskManager instance;
    /**
     * Stays 0 until setShareType is first called.
     */
    private int shareType;

    private ShareTaskManager() {
    }

    public static synchronized ShareTaskManager getInstance() {
        if (instance == null) {
            instance = new ShareTaskManager();
        }
        return instance;
    }

    public ShareTaskManager setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public void shareAndReward() {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        ArrayMap<String, String> params = ArgumentMap.createMap();
        params.put("type", String.valueOf(shareType));
        ApiClient.getService().getTodoTasks(JSON.toJSONString(params)).enqueue(new Callback<BaseResponse<ShareTaskBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<ShareTaskBean>> call, Response<BaseResponse<ShareTaskBean>> response) {
                BaseResponse<ShareTaskBean> body = response.body();
                // A toast such as "+5" appears only for status 200 with a positive bean count. A
                // null body, any other status, missing data or zero beans shows nothing.
                if (body != null && body.getStatus() == 200 && body.getData() != null && body.getData().getMaibeans() > 0) {
                    ToastUtils.showReward("+" + body.getData().getMaibeans());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShareTaskBean>> call, Throwable t) {
            }
        });
    }
}
