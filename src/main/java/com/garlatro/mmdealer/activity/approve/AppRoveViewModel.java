/*
 * A ViewModel that turns the approval endpoints of ApiService into LiveData for the UI. Each
 * method calls one endpoint and maps its ApiResult through Transformations.map. Code 99999 shows
 * input.message as a toast and yields null or false. Any other code yields either the whole
 * BaseResponse or a value taken from it. The mapping runs only while the returned LiveData is
 * observed, and it runs on the main thread.
 */
package com.garlatro.mmdealer.activity.approve;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.activity.approve.entity.ApproveInfoEntity;
import com.garlatro.mmdealer.activity.approve.entity.ErrorInfoEntity;
import com.garlatro.mmdealer.model.normal.Permissionsdays;
import com.garlatro.mmdealer.model.response.BaseResponse;

import java.util.ArrayList;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;
import app.util.ToastUtils;
import okhttp3.MultipartBody;

/**
 * 认证(实名、交易商)相关请求
 */
public class AppRoveViewModel extends ViewModel {
    private ApiService api;

    public AppRoveViewModel() {
        // Uses the shared service from ApiClient, while the other constructor accepts any
        // ApiService, such as a test double.
        this.api = ApiClient.getService();
    }

    public AppRoveViewModel(ApiService api) {
        this.api = api;
    }

    /**
     * 请求失败时为null(并提示),否则整个回复交给调用方判断状态
     */
    private static <T extends BaseResponse> LiveData<T> response(LiveData<ApiResult<T>> source) {
        // The mapper runs for each value the source emits, so each failed emission shows its own
        // toast.
        return Transformations.map(source, new Function<ApiResult<T>, T>() {
            @Override
            public T apply(ApiResult<T> input) {
                if (input.code == 99999) {
                    ToastUtils.showToast(input.message);
                    return null;
                }
                // status is not checked here, so observers must test it themselves. A null value
                // means the request failed and has already been reported.
                return input.data;
            }
        });
    }

    /** 认证详情(type: realname / dealer) */
    public LiveData<BaseResponse<ApproveInfoEntity>> getApproveInfo(String jsonData) {
        return response(api.getAuthDetail(jsonData));
    }

    /** 提交实名认证(身份证正反面) */
    public LiveData<BaseResponse> uploadImages(String jsonData, ArrayList<MultipartBody.Part> parts) {
        return response(api.submitRealName(jsonData, parts));
    }

    /** 开通交易商认证 */
    public LiveData<BaseResponse> submitRequest(String jsonData) {
        return response(api.submitDealerAuth(jsonData));
    }

    /** 交易商再次申请的限制天数(status 500) */
    public LiveData<BaseResponse<Permissionsdays>> getPermissionsDays(String jsonData) {
        return response(api.checkAuthPermissions(jsonData));
    }

    /** 审核不通过原因,失败或非200时为null */
    public LiveData<ErrorInfoEntity> getErrorInfo(String jsonData) {
        return Transformations.map(api.getAuthRefuseInfo(jsonData),
                new Function<ApiResult<BaseResponse<ErrorInfoEntity>>, ErrorInfoEntity>() {
                    @Override
                    public ErrorInfoEntity apply(ApiResult<BaseResponse<ErrorInfoEntity>> input) {
                        if (input.code == 99999) {
                            ToastUtils.showToast(input.message);
                            return null;
                        }
                        BaseResponse<ErrorInfoEntity> response = input.data;
                        // Only status 200 yields data. Any other status yields null without a
                        // toast, unlike a failed request.
                        return response.getStatus() == 200 ? response.getData() : null;
                    }
                });
    }

    /** 取消实名认证:status 200 为 true,其余(含请求失败)为 false */
    public LiveData<Boolean> getBooleanResult(String jsonData) {
        return Transformations.map(api.changeManagerAuth(jsonData),
                new Function<ApiResult<BaseResponse>, Boolean>() {
                    @Override
                    public Boolean apply(ApiResult<BaseResponse> input) {
                        if (input.code == 99999) {
                            ToastUtils.showToast(input.message);
                            // A failed request and a non-200 status both give false, and only the
                            // failed request shows a toast.
                            return false;
                        }
                        // input.data must be non-null whenever code is not 99999.
                        return input.data.getStatus() == 200;
                    }
                });
    }
}
