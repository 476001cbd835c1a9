/*
 * Lazily created singleton that, for a logged-in user, asks the server through checkShareBean
 * whether to offer the share reward. When the reply passes SmsUtil's check and has status 200, it
 * shows Share1000BeanDialog on the activity at the top of ActivityStack. The call runs
 * asynchronously, and it does nothing when not logged in, on network failure, or when no activity
 * is open.
 */
package app.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.Share1000BeanDialog;

import api.ApiClient;

import app.util.LoginUtils;
import app.util.SmsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareBeanHelper {

    private static ShareBeanHelper instance;

    private ShareBeanHelper() {
    }

    /**
     * Synchronized so that racing first calls cannot create two instances.
     */
    public static synchronized ShareBeanHelper getInstance() {

        if (instance == null) {
            instance = new ShareBeanHelper();
        }
        return instance;
    }

    public void showShareDialog() {
        if (LoginUtils.isLoggedIn()) {
            // The request body is only the base argument map, with no extra fields.
            String json = JSON.toJSONString(ArgumentMap.createMap());
            ApiClient.getService().checkShareBean(json).enqueue(new Callback<BaseResponse<Object>>() {
                @Override
                public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    if (SmsUtil.isResponseOk(response)) {
                        BaseResponse<Object> baseResponse = response.body();
                        if(baseResponse.getStatus()==200){
                            // The last element of the stack is treated as the top activity. The
                            // emptiness check keeps lastElement from being called on an empty
                            // collection.
                            Activity activity = ActivityStack.getActivities().isEmpty() ? null
                                    : (Activity) ActivityStack.getActivities().lastElement();
                            if (activity != null) {
                                new Share1000BeanDialog(activity).showDialog();
                            }
                        }

                    }

                }

                // Failures are ignored, so the user sees nothing.
                @Override
                public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {

                }
            });
        }
    }

}
