/*
 * Wraps ApiService notice calls as LiveData that holds either the response payload or null, so
 * observers need only a null check. A result with code 99999 maps to null without any message. A
 * result with a status other than 200 also maps to null, and for clearAll and markRead the
 * server's info text is shown as a toast first.
 */
package com.garlatro.mmdealer.activity.message;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.MessageCenterResponse;

import api.ApiResult;
import api.ApiService;
import api.ApiClient;

import app.util.ToastUtils;

public class MessageViewModel extends ViewModel {
    private ApiService repository;

    public MessageViewModel(ApiService service) {
        this.repository = service;
    }

    /**
     * 空的构造方法需要手动 去初始化 repository
     */
    public MessageViewModel() {
        repository = ApiClient.getService();
    }

    /**
     * 获取消息中心数据
     * @param param
     * @return
     */
    public LiveData<MessageCenterResponse> getMessageCenter(String param){
        // Each call starts a new request LiveData, and the mapping is applied to each value it
        // emits.
        LiveData<ApiResult<BaseResponse<MessageCenterResponse>>> source = repository.getNoticeCenter(param);
        return Transformations.map(source, new Function<ApiResult<BaseResponse<MessageCenterResponse>>, MessageCenterResponse>() {
            @Override
            public MessageCenterResponse apply(ApiResult<BaseResponse<MessageCenterResponse>> input) {
                MessageCenterResponse res = null;
                // The code 99999 branch leaves res null and, unlike toBaseResponseLiveData, shows
                // no toast.
                if(input.code == 99999){

                }else{
                    BaseResponse<MessageCenterResponse> result = input.data;
                    // Any status other than 200 returns null here with no message to the user.
                    if (result.getStatus() == 200){
                        res = result.getData();
                    }
                }
                return res;
            }
        });
    }

    /**
     * 忽略全部通知中心数据
     * @param param
     * @return
     */
    public LiveData<BaseResponse> clearAll(String param){
        LiveData<ApiResult<BaseResponse>> response = repository.ignoreNotices(param);
        return toBaseResponseLiveData(response);
    }

    /**
     * 标记系统消息为已读
     * @param param
     * @return
     */
    public LiveData<BaseResponse> markRead(String param){
        LiveData<ApiResult<BaseResponse>> response = repository.markSystemNoticesRead(param);
       return toBaseResponseLiveData(response);
    }

    /**
     * Shared by clearAll and markRead. When the code is not 99999, data must be non-null, because
     * getStatus is called on it.
     */
    public LiveData<BaseResponse> toBaseResponseLiveData( LiveData<ApiResult<BaseResponse>> response){
        return Transformations.map(response, new Function<ApiResult<BaseResponse>, BaseResponse>() {
            @Override
            public BaseResponse apply(ApiResult<BaseResponse> input) {
                BaseResponse res = null;
                if(input.code == 99999){
                }else{
                    res = input.data;
                    // Shows the server's info text, then returns null, so observers treat the call
                    // as failed.
                    if (res.getStatus() != 200){
                        ToastUtils.showToast(res.getInfo());
                        res = null;
                    }
                }
                return res;
            }
        });
    }
}
