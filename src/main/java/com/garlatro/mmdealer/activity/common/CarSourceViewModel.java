/*
 * Maps ApiService LiveData about sale and buy listings into LiveData of payloads with
 * Transformations.map. Every mapper returns null for result code 99999 before reading the body.
 * The mappers differ in how they treat the response status: getSellList never checks it,
 * getBuyList returns null quietly, and the rest show the info text through showToastReuse and then
 * return null.
 */
package com.garlatro.mmdealer.activity.common;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.BuyListEntity;
import com.garlatro.mmdealer.model.response.DeviceStateNumBean;
import com.garlatro.mmdealer.model.response.DeviceStateNumEntity;
import com.garlatro.mmdealer.model.response.PublishResponse;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.ToastUtils;

public class CarSourceViewModel extends ViewModel {

    private ApiService repository;
    private static final String TAG = "CarSourceViewModel";

    /**
     * Takes the service from the caller; the no-argument constructor below falls back to
     * ApiClient.getService().
     */
    public CarSourceViewModel(ApiService repository) {
        this.repository = repository;
    }

    public CarSourceViewModel() {
        repository = ApiClient.getService();
    }

    public LiveData<BaseListResponse<SellItemModel>> getSellList(String queryMap) {
        LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> apiResultLiveData = repository.getSellListLive(queryMap);
        return Transformations.map(apiResultLiveData, new Function<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>, BaseListResponse<SellItemModel>>() {
            @Override
            public BaseListResponse<SellItemModel> apply(ApiResult<BaseResponse<BaseListResponse<SellItemModel>>> input) {
                if (input.code == 99999) return null;
                // The status is not checked here, so a non-200 response still emits whatever its
                // data field holds.
                return input.data.getData();
            }
        });
    }

    public LiveData<BuyListEntity> getBuyList(String queryMap) {
        LiveData<ApiResult<BaseResponse<BuyListEntity>>> buyEntityList = repository.getBuyEntityList(queryMap);
        return Transformations.map(buyEntityList, new Function<ApiResult<BaseResponse<BuyListEntity>>, BuyListEntity>() {
            @Override
            public BuyListEntity apply(ApiResult<BaseResponse<BuyListEntity>> input) {
                if (input.code == 99999) return null;
                BaseResponse<BuyListEntity> data = input.data;
                // Failure returns null without any toast, so the caller cannot tell an error from
                // an empty result.
                return data.getStatus() == 200 ? data.getData() : null;
            }
        });
    }

    public LiveData<PublishResponse> getPublishResult(String sellId) {
        return Transformations.map(repository.releaseSell(sellId), new Function<ApiResult<BaseResponse<PublishResponse>>, PublishResponse>() {
            @Override
            public PublishResponse apply(ApiResult<BaseResponse<PublishResponse>> input) {
                if (input.code == 99999) {
                    return null;
                }
                PublishResponse out = null;
                BaseResponse<PublishResponse> data = input.data;
                if (data.getStatus() == 200) {
                    out = data.getData();
                } else {
                    // out stays null on failure, so observers get null after the toast.
                    ToastUtils.showToastReuse(data.getInfo());
                }
                return out;
            }
        });
    }

    public LiveData<BaseListResponse<SellItemModel>> getSellListByStatus(String queryMap) {
        // The list comes from getRecommendedCars, with the query string passed through unchanged.
        LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> apiResultLiveData = repository.getRecommendedCars(queryMap);
        return Transformations.map(apiResultLiveData, new Function<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>, BaseListResponse<SellItemModel>>() {
            @Override
            public BaseListResponse<SellItemModel> apply(ApiResult<BaseResponse<BaseListResponse<SellItemModel>>> input) {
                BaseListResponse<SellItemModel> sellItemModelBaseListResponse = null;
                if (input.code == 99999) return null;
                BaseResponse<BaseListResponse<SellItemModel>> data = input.data;
                if (data.getStatus() == 200) {
                    sellItemModelBaseListResponse = data.getData();
                } else {
                    ToastUtils.showToastReuse(data.getInfo());
                }
                return sellItemModelBaseListResponse;
            }
        });
    }

    public LiveData<DeviceStateNumBean> getDeviceStateNums(String sellId) {
        return Transformations.map(repository.getSellCountsByStatus(sellId), new Function<ApiResult<BaseResponse<DeviceStateNumEntity>>, DeviceStateNumBean>() {
            @Override
            public DeviceStateNumBean apply(ApiResult<BaseResponse<DeviceStateNumEntity>> input) {
                DeviceStateNumBean deviceStateNumBean = null;
                if (input.code == 99999) return null;
                if (input.data.getStatus() != 200) {
                    ToastUtils.showToastReuse(input.data.getInfo());
                    return null;
                }
                // On status 200 the counts object is unwrapped one level further, from the
                // entity's nums field.
                deviceStateNumBean = input.data.getData().getNums();
                return deviceStateNumBean;
            }
        });
    }
}
