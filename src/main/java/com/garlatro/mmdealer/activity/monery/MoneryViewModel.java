/*
 * Turns the raw loan order API results into values the screens can show, each as a LiveData
 * derived with Transformations.map from the ApiService call. Every mapping checks ApiResult.code
 * first: 99999 takes a separate path, and otherwise the wrapped BaseResponse is read. Errors
 * surface as toasts and, for the detail and list calls, as a null value that the observers treat
 * as no data.
 */
package com.garlatro.mmdealer.activity.monery;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.MoneryOrderBean;
import com.garlatro.mmdealer.model.response.MoneryOrderListEntity;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.ToastUtils;

public class MoneryViewModel extends ViewModel {

    private ApiService repository;

    /**
     * Lets a caller supply the ApiService. The no-argument constructor, which the default
     * ViewModelProviders factory uses, falls back to ApiClient.getService().
     */
    public MoneryViewModel(ApiService repository) {
        this.repository = repository;
    }

    public MoneryViewModel() {
        this.repository = ApiClient.getService();
    }

    /**
     * Returns 99999 itself when the code is 99999, with no toast. Otherwise it toasts the response
     * info and returns the response status, so callers get either that code or the server status
     * in one Integer.
     */
    public LiveData<Integer> getOrderStatus(String body) {
        return Transformations.map(repository.createLoanOrder(body),
                new Function<ApiResult<BaseResponse>, Integer>() {
                    @Override
                    public Integer apply(ApiResult<BaseResponse> input) {
                        return convertStatus(input);
                    }

                    public Integer convertStatus(ApiResult<BaseResponse> input) {
                        int result;
                        if (input.code == 99999) {
                            result = input.code;
                        } else {
                            BaseResponse body = input.data;
                            ToastUtils.showToast(body.getInfo());
                            result = body.getStatus();
                        }

                        return result;
                    }
                });
    }

    public LiveData<MoneryOrderBean> getOrderDetail(String params) {
        return Transformations.map(repository.getLoanOrderInfo(params),
                new Function<ApiResult<BaseResponse<MoneryOrderBean>>, MoneryOrderBean>() {
                    @Override
                    public MoneryOrderBean apply(ApiResult<BaseResponse<MoneryOrderBean>> entityApiResult) {
                        return convertOrder(entityApiResult);
                    }

                    public MoneryOrderBean convertOrder(ApiResult<BaseResponse<MoneryOrderBean>> entityApiResult) {
                        // Returns the order only when the response status is 200. Code 99999
                        // toasts the result message and any other status toasts the response info;
                        // both paths return null.
                        if (entityApiResult.code == 99999) {
                            ToastUtils.showToast(entityApiResult.message);
                        } else {
                            BaseResponse<MoneryOrderBean> result = entityApiResult.data;
                            if (result.getStatus() == 200) return result.getData();
                            else ToastUtils.showToast(result.getInfo());
                        }

                        return null;
                    }
                });
    }

    public LiveData<MoneryOrderListEntity> getOrderList(String params) {
        return Transformations.map(repository.getLoanOrderList(params),
                new Function<ApiResult<BaseResponse<MoneryOrderListEntity>>, MoneryOrderListEntity>() {
                    @Override
                    public MoneryOrderListEntity apply(ApiResult<BaseResponse<MoneryOrderListEntity>> listApiResult) {
                        return convertOrderList(listApiResult);
                    }

                    public MoneryOrderListEntity convertOrderList(
                            ApiResult<BaseResponse<MoneryOrderListEntity>> listApiResult) {
                        // Unlike getOrderDetail, a status other than 200 returns null without a
                        // toast; only code 99999 shows its message.
                        if (listApiResult.code == 99999) {
                            ToastUtils.showToast(listApiResult.message);
                        } else {
                            BaseResponse<MoneryOrderListEntity> result = listApiResult.data;
                            if (result.getStatus() == 200) {
                                return result.getData();
                            }
                        }

                        return null;
                    }
                });
    }
}
