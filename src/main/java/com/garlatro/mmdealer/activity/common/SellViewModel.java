/*
 * Wraps server calls that manage sell listings (publishing, refreshing, price changes, sold-out
 * marks, deletion, relisting, favorites and recommendations) as LiveData mapped from ApiService
 * results. The six status-changing calls share handleResponse, which toasts the server message and
 * turns a 401 into an EventBus event for MainActivity. The other methods have their own mappings.
 * Each of them returns null on a failed request (code 99999), and they differ in whether a non-200
 * reply is passed on. No state is kept beyond the service.
 */
package com.garlatro.mmdealer.activity.common;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.model.response.ShopManageResponse;

import api.ApiResult;
import api.ApiService;
import api.ApiClient;

import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SellViewModel extends ViewModel {
    private ApiService api;

    /**
     * Takes the service directly; the no-argument constructor below takes it from ApiClient.
     */
    public SellViewModel(ApiService api) {
        this.api = api;
    }

    public SellViewModel() {
        this.api = ApiClient.getService();
    }

    /**
     * Non-200 replies toast the server info and emit null; a failed request is silent.
     */
    public LiveData<PublishResponse> addDistribution(String token) {
        return Transformations.map(api.addDistribution(token), new Function<ApiResult<BaseResponse<PublishResponse>>, PublishResponse>() {
            @Override
            public PublishResponse apply(ApiResult<BaseResponse<PublishResponse>> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse<PublishResponse> response = input.data;
                    if (response.getStatus() == 200) {
                        return response.getData();
                    } else {
                        ToastUtils.showToast(response.getInfo());
                        return null;
                    }
                }
            }
        });
    }

    /**
     * Unlike handleResponse, shows no toast and passes on every server reply, non-200 ones
     * included, leaving the status check to the observer.
     */
    public LiveData<BaseResponse> refreshSell(String token) {
        return Transformations.map(api.refreshSell(token), new Function<ApiResult<BaseResponse>, BaseResponse>() {
            @Override
            public BaseResponse apply(ApiResult<BaseResponse> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    return input.data;
                }
            }
        });
    }

    public LiveData<BaseResponse> adjustSellPrice(String token) {
        return handleResponse(api.adjustSellPrice(token));
    }

    public LiveData<BaseResponse> markSellSoldOut(String token) {
        return handleResponse(api.markSellSoldOut(token));
    }

    public LiveData<BaseResponse> deleteSell(String token) {
        return handleResponse(api.deleteSell(token));
    }

    public LiveData<BaseResponse> putAwaySell(String token) {
        return handleResponse(api.putAwaySell(token));
    }

    public LiveData<BaseResponse> addSellFavorite(String token) {
        return handleResponse(api.addSellFavorite(token));
    }

    public LiveData<BaseResponse> removeSellFavorite(String token) {
        return handleResponse(api.removeSellFavorite(token));
    }

    /**
     * Shared mapping for the sell status calls. Every server reply, 200 or not, shows its info
     * text as a toast before the status is checked. Only status 200 passes the response through;
     * any other status, and a failed request, emits null. It is public, so other request LiveData
     * of the same shape can reuse it.
     */
    public LiveData<BaseResponse> handleResponse(LiveData<ApiResult<BaseResponse>> source) {
        return Transformations.map(source, new Function<ApiResult<BaseResponse>, BaseResponse>() {
            @Override
            public BaseResponse apply(ApiResult<BaseResponse> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse baseResponse = input.data;
                    ToastUtils.showToast(baseResponse.getInfo());
                    if (baseResponse.getStatus() == 200) {
                        return baseResponse;
                    } else {
                        // 401: notify the main screen to handle the lost session
                        if (baseResponse.getStatus() == 401) {
                            // The event is addressed to MainActivity with code 752 and no payload;
                            // the mapping still emits null after posting.
                            EventBus.getDefault().post(new EventBusModel(MainActivity.class, 752, null));
                        }
                        return null;
                    }
                }
            }
        });
    }

    /**
     * Silent mapping: null for a failed request or any non-200 status, otherwise the unwrapped
     * data.
     */
    public LiveData<ShopManageResponse> getSoldSells(String token) {
        return Transformations.map(api.getSoldSells(token), new Function<ApiResult<BaseResponse<ShopManageResponse>>, ShopManageResponse>() {
            @Override
            public ShopManageResponse apply(ApiResult<BaseResponse<ShopManageResponse>> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse<ShopManageResponse> baseResponse = input.data;
                    return baseResponse.getStatus() != 200 ? null : baseResponse.getData();
                }
            }
        });
    }

    /**
     * Keeps the BaseResponse wrapper on success so the observer can read both info and data;
     * non-200 replies and failed requests become null.
     */
    public LiveData<BaseResponse<ShopManageResponse>> reReleaseSell(String token) {
        return Transformations.map(api.reReleaseSell(token), new Function<ApiResult<BaseResponse<ShopManageResponse>>, BaseResponse<ShopManageResponse>>() {
            @Override
            public BaseResponse<ShopManageResponse> apply(ApiResult<BaseResponse<ShopManageResponse>> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse<ShopManageResponse> baseResponse = input.data;
                    return baseResponse.getStatus() != 200 ? null : baseResponse;
                }
            }
        });
    }

    /**
     * Same silent rule as getSoldSells.
     */
    public LiveData<BaseListResponse<WantedItemModel>> getRecommendedWanted(String token) {
        return Transformations.map(api.getRecommendedWanted(token), new Function<ApiResult<BaseResponse<BaseListResponse<WantedItemModel>>>, BaseListResponse<WantedItemModel>>() {
            @Override
            public BaseListResponse<WantedItemModel> apply(ApiResult<BaseResponse<BaseListResponse<WantedItemModel>>> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse<BaseListResponse<WantedItemModel>> baseResponse = input.data;
                    return baseResponse.getStatus() != 200 ? null : baseResponse.getData();
                }
            }
        });
    }

    /**
     * Same silent rule as getSoldSells.
     */
    public LiveData<BaseListResponse<SellItemModel>> getRecommendedSells(String token) {
        return Transformations.map(api.getRecommendedSells(token), new Function<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>, BaseListResponse<SellItemModel>>() {
            @Override
            public BaseListResponse<SellItemModel> apply(ApiResult<BaseResponse<BaseListResponse<SellItemModel>>> input) {
                if (input.code == 99999) {
                    return null;
                } else {
                    BaseResponse<BaseListResponse<SellItemModel>> baseResponse = input.data;
                    return baseResponse.getStatus() != 200 ? null : baseResponse.getData();
                }
            }
        });
    }
}
