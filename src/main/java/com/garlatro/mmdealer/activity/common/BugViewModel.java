/*
 * Turns ApiService LiveData calls about buy listings into LiveData of plain payloads by mapping
 * each ApiResult with Transformations.map. A result code of 99999 maps to null before the response
 * body is read. The other branches decide between payload and null from the response status, and
 * some show its info text as a toast. The mapping runs lazily, each time the source emits while
 * the returned LiveData is observed.
 */
package com.garlatro.mmdealer.activity.common;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.ToastUtils;

public class BugViewModel extends ViewModel {
    private ApiService repository;

    /**
     * Lets a caller supply the service, for example a test double; the no-argument constructor
     * uses ApiClient.getService().
     */
    public BugViewModel(ApiService repository) {
        this.repository = repository;
    }

    public BugViewModel() {
        repository = ApiClient.getService();
    }

    public LiveData<BuyDetailEntity> getBuyDetail(String buyId) {
        return Transformations.map(repository.getBuyDetail(buyId), new Function<ApiResult<BaseResponse<BuyDetailEntity>>, BuyDetailEntity>() {
            @Override
            public BuyDetailEntity apply(ApiResult<BaseResponse<BuyDetailEntity>> input) {
                // Checked before input.data is read, so that case never touches the body.
                if (input.code == 99999) {
                    return null;
                }
                BaseResponse<BuyDetailEntity> data = input.data;
                // A non-200 status shows the server's info text and emits null; a 200 returns the
                // entity with no toast.
                if (data.getStatus() != 200) {
                    ToastUtils.showToast(data.getInfo());
                    return null;
                }
                return data.getData();
            }
        });
    }

    public LiveData<BaseResponse> getMyBaseResponse(String buyId) {
        // Adding, removing and deleting all share mapResponse, so each one toasts the server
        // message.
        return mapResponse(repository.addBuyFavorite(buyId));
    }

    public LiveData<BaseResponse> getSecondaryResponse(String buyId) {
        return mapResponse(repository.removeBuyFavorite(buyId));
    }

    public LiveData<BaseResponse> getTertiaryResponse(String buyId) {
        return mapResponse(repository.deleteBuy(buyId));
    }

    public LiveData<BaseResponse> getPublishStatus(String buyId) {
        return Transformations.map(repository.refreshBuy(buyId), new Function<ApiResult<BaseResponse>, BaseResponse>() {
            @Override
            public BaseResponse apply(ApiResult<BaseResponse> input) {
                // Unlike the other methods, the status is not checked and nothing is toasted, so
                // the caller receives the raw response and must check it.
                return input.code == 99999 ? null : input.data;
            }
        });
    }

    public LiveData<BaseResponse> mapResponse(LiveData<ApiResult<BaseResponse>> liveData) {
        return Transformations.map(liveData, new Function<ApiResult<BaseResponse>, BaseResponse>() {
            @Override
            public BaseResponse apply(ApiResult<BaseResponse> input) {
                if (input.code == 99999) {
                    return null;
                }
                BaseResponse data = input.data;
                // The info text is toasted on success as well as on failure; only a status of 200
                // lets the response through.
                ToastUtils.showToast(data.getInfo());
                return data.getStatus() != 200 ? null : data;
            }
        });
    }

    public LiveData<PublishResponse> releaseBuy(String buyId) {
        return Transformations.map(repository.releaseBuy(buyId), new Function<ApiResult<BaseResponse<PublishResponse>>, PublishResponse>() {
            @Override
            public PublishResponse apply(ApiResult<BaseResponse<PublishResponse>> input) {
                if (input.code == 99999) {
                    return null;
                }
                BaseResponse<PublishResponse> data = input.data;
                ToastUtils.showToast(data.getInfo());
                // Same pattern as mapResponse, but on success it unwraps the PublishResponse
                // inside the body.
                return data.getStatus() != 200 ? null : data.getData();
            }
        });
    }

}
