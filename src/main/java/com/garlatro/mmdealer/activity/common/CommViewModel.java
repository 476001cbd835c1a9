/*
 * Wraps shared server calls for login, ads, sell details, tags, shop follows and manager data as
 * LiveData streams that screens observe. Each method takes the LiveData of ApiResult produced by
 * the ApiService and maps it with Transformations.map. The mapping runs when a result arrives and
 * yields null for a failed request (code 99999) or, in most methods, for a non-200 status. Some
 * branches also show a toast, clear stored login data or remove a cached splash entry. The only
 * state kept across calls is the service and the cached tag-list LiveData.
 */
package com.garlatro.mmdealer.activity.common;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.garlatro.mmdealer.activity.approve.entity.ManagerAllInfoEntity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.mine.mytake.entity.DeviceNumsEntity;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ImTokenEntity;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.model.response.TagListResponce;

import api.ApiResult;
import api.ApiService;
import api.ApiClient;

import app.util.SPUtils;
import app.util.ToastUtils;
import app.util.LoginUtils;

import java.util.List;

public class CommViewModel extends ViewModel {
    /**
     * Source of every request LiveData; set once by a constructor and never replaced.
     */
    private ApiService api;

    /**
     * Cache for getTagList: null until the first call, then the same mapped LiveData is returned
     * for the rest of this ViewModel's life.
     */
    private LiveData<List<TagBean>> tagsLiveData = null;

    /**
     * No-argument constructor, which the default ViewModelProvider factory needs; takes the
     * service from ApiClient.
     */
    public CommViewModel() {
        this.api = ApiClient.getService();
    }

    /**
     * Lets a caller supply the service directly, for example a test double; reaching it through
     * ViewModelProvider needs a custom factory.
     */
    public CommViewModel(ApiService api) {
        this.api = api;
    }

    /**
     * Maps the login check into three outcomes. A failed request shows its message as a toast and
     * emits null. Status 200 emits the LoginInfo. Any other status logs the user out through
     * LoginUtils and also emits null, so observers cannot tell a network failure from a forced
     * logout by the value alone. The context is held by the mapping until a result arrives.
     */
    public LiveData<LoginInfo> checkLogin(Context context, String deviceId) {
        return Transformations.map(api.checkLogin(deviceId), new Function<ApiResult<BaseResponse<LoginInfo>>, LoginInfo>() {
            @Override
            public LoginInfo apply(ApiResult<BaseResponse<LoginInfo>> input) {
                LoginInfo loginInfo = null;
                // code 99999 marks a failed request
                if (input.code == 99999) {
                    ToastUtils.showToast(input.message);
                } else {
                    BaseResponse<LoginInfo> response = input.data;
                    if (response.getStatus() == 200) {
                        loginInfo = response.getData();
                    } else {
                        LoginUtils.exitAndClearData(context);
                    }
                }
                return loginInfo;
            }
        });
    }

    /**
     * Unlike checkLogin, a non-200 reply only toasts the server's info text and emits null;
     * nothing is cleared.
     */
    public LiveData<AdvInfoModel> getDuibaAutoLogin(String deviceId) {
        return Transformations.map(api.buildDuibaAutoLogin(deviceId),
                new Function<ApiResult<BaseResponse<AdvInfoModel>>, AdvInfoModel>() {
                    @Override
                    public AdvInfoModel apply(ApiResult<BaseResponse<AdvInfoModel>> input) {
                        AdvInfoModel data = null;
                        if (input.code == 99999) {
                            ToastUtils.showToast(input.message);
                        } else {
                            BaseResponse<AdvInfoModel> response = input.data;
                            if (response.getStatus() == 200) {
                                data = response.getData();
                            } else {
                                ToastUtils.showToast(response.getInfo());
                            }
                        }
                        return data;
                    }
                });
    }

    /**
     * Silent variant: no toast in any case, so a null value is the only sign that no token came
     * back.
     */
    public LiveData<ImTokenEntity> loginIm(String token) {
        return Transformations.map(api.loginIm(token),
                new Function<ApiResult<BaseResponse<ImTokenEntity>>, ImTokenEntity>() {
                    @Override
                    public ImTokenEntity apply(ApiResult<BaseResponse<ImTokenEntity>> input) {
                        ImTokenEntity data = null;
                        if (input.code != 99999) {
                            BaseResponse<ImTokenEntity> response = input.data;
                            if (response.getStatus() == 200) {
                                data = response.getData();
                            }
                        }
                        return data;
                    }
                });
    }

    public LiveData<AdvInfoModel> getStartupAds(String token) {
        return Transformations.map(api.getStartupAds(token),
                new Function<ApiResult<BaseResponse<AdvInfoModel>>, AdvInfoModel>() {
                    @Override
                    public AdvInfoModel apply(ApiResult<BaseResponse<AdvInfoModel>> input) {
                        AdvInfoModel data = null;
                        if (input.code != 99999) {
                            BaseResponse<AdvInfoModel> response = input.data;
                            if (response.getStatus() == 200) {
                                data = response.getData();
                            } else {
                                // Dropped only when the server answers with a non-200 status; a
                                // failed request (99999) leaves any stored splash entry in place.
                                SPUtils.getInstance().remove("splash_image_data");
                            }
                        }
                        return data;
                    }
                });
    }

    /**
     * Silent mapping: null for a failed request or a non-200 status, otherwise the unwrapped
     * detail.
     */
    public LiveData<SaleDetailEntity> getSellDetail(String sellId) {
        return Transformations.map(api.getSellDetail(sellId),
                new Function<ApiResult<BaseResponse<SaleDetailEntity>>, SaleDetailEntity>() {
                    @Override
                    public SaleDetailEntity apply(ApiResult<BaseResponse<SaleDetailEntity>> input) {
                        SaleDetailEntity data = null;
                        if (input.code != 99999) {
                            BaseResponse<SaleDetailEntity> response = input.data;
                            if (response.getStatus() == 200) {
                                data = response.getData();
                            }
                        }
                        return data;
                    }
                });
    }

    /**
     * Builds the mapping only on the first call, so only that call's token is used. Later calls
     * ignore their argument and return the cached LiveData, and a changed token has no effect
     * until a new ViewModel is created.
     */
    public LiveData<List<TagBean>> getTagList(String token) {
        if (null == tagsLiveData) {
            tagsLiveData = Transformations.map(api.getTagList(token),
                    new Function<ApiResult<BaseResponse<TagListResponce>>, List<TagBean>>() {
                        @Override
                        public List<TagBean> apply(ApiResult<BaseResponse<TagListResponce>> input) {
                            List<TagBean> data = null;
                            if (input.code != 99999) {
                                BaseResponse<TagListResponce> response = input.data;
                                if (response.getStatus() == 200) {
                                    TagListResponce tagListResponce = response.getData();
                                    // A 200 reply without a body yields null rather than an empty
                                    // list.
                                    data = null == tagListResponce ? null : tagListResponce.getTag();
                                }
                            }
                            return data;
                        }
                    });
        }
        return tagsLiveData;
    }

    /**
     * Returns the service LiveData unmapped, so observers receive the ApiResult itself and must
     * check code 99999 and the status on their own.
     */
    public LiveData<ApiResult<BaseResponse>> updateUserLoginTime(String token) {
        return api.updateUserLoginTime(token);
    }

    /**
     * Passes through the whole BaseResponse for any server status, not just 200, so the caller
     * reads status and info itself; only a failed request becomes null.
     */
    public LiveData<BaseResponse> addShopFollow(String shopId) {
        return Transformations.map(api.addShopFollow(shopId), new Function<ApiResult<BaseResponse>, BaseResponse>() {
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

    /**
     * Same pass-through rule as addShopFollow.
     */
    public LiveData<BaseResponse> removeShopFollow(String shopId) {
        return Transformations.map(api.removeShopFollow(shopId), new Function<ApiResult<BaseResponse>, BaseResponse>() {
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

    /**
     * Same pass-through rule as addShopFollow.
     */
    public LiveData<BaseResponse> reportSell(String sellId) {
        return Transformations.map(api.reportSell(sellId), new Function<ApiResult<BaseResponse>, BaseResponse>() {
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

    public LiveData<ShopDetailsResponse> getShopInfo(String storeId) {
        return Transformations.map(api.getShopInfoLive(storeId), new Function<ApiResult<BaseResponse<ShopDetailsResponse>>, ShopDetailsResponse>() {
            @Override
            public ShopDetailsResponse apply(ApiResult<BaseResponse<ShopDetailsResponse>> input) {
                // input.data is read only after the 99999 check; both a failed request and a
                // non-200 status give null.
                return input.code == 99999 ? null :
                        input.data.getStatus() == 200 ? input.data.getData() : null;
            }
        });
    }

    /**
     * Same null rule as getShopInfo.
     */
    public LiveData<DeviceNumsEntity> getManagerNums(String token) {
        return Transformations.map(api.getManagerNums(token), new Function<ApiResult<BaseResponse<DeviceNumsEntity>>, DeviceNumsEntity>() {
            @Override
            public DeviceNumsEntity apply(ApiResult<BaseResponse<DeviceNumsEntity>> input) {
                return input.code == 99999 ? null :
                        input.data.getStatus() == 200 ? input.data.getData() : null;
            }
        });
    }

    /**
     * Non-200 replies toast the server info and emit null; unlike getDuibaAutoLogin, a failed
     * request stays silent.
     */
    public LiveData<ManagerAllInfoEntity> getManagerCityList(String token) {
        return Transformations.map(api.getManagerCityList(token), new Function<ApiResult<BaseResponse<ManagerAllInfoEntity>>, ManagerAllInfoEntity>() {
            @Override
            public ManagerAllInfoEntity apply(ApiResult<BaseResponse<ManagerAllInfoEntity>> input) {
                ManagerAllInfoEntity data = null;
                if (input.code != 99999) {
                    if (input.data.getStatus() == 200) {
                        data = input.data.getData();
                    } else {
                        ToastUtils.showToast(input.data.getInfo());
                    }
                }
                return data;
            }
        });
    }

    /**
     * Same rules as getManagerCityList.
     */
    public LiveData<LoginInfo> getImUserInfo(String imId) {
        return Transformations.map(api.getImUserInfo(imId), new Function<ApiResult<BaseResponse<LoginInfo>>, LoginInfo>() {
            @Override
            public LoginInfo apply(ApiResult<BaseResponse<LoginInfo>> input) {
                LoginInfo data = null;
                if (input.code != 99999) {
                    if (input.data.getStatus() == 200) {
                        data = input.data.getData();
                    } else {
                        ToastUtils.showToast(input.data.getInfo());
                    }
                }
                return data;
            }
        });
    }
}
