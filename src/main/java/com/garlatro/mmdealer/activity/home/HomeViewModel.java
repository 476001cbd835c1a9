/*
 * Turns the LiveData streams returned by an ApiService into LiveData of ready-to-use home screen
 * values. Each getter wraps one repository call in Transformations.map, so its mapper runs on
 * every emission of the source while the result is observed. The mappers share one pattern. When
 * the ApiResult code is 99999, they emit null, except the sign-in check, which emits that code.
 * Otherwise they unwrap the BaseResponse and pass its payload on only when the status is 200. The
 * repository is the only shared state and is set once by a constructor.
 */
package com.garlatro.mmdealer.activity.home;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.activity.home.entity.BrandListEntity;
import com.garlatro.mmdealer.activity.home.entity.HomeHotBean;
import com.garlatro.mmdealer.activity.home.entity.ListHotCarEntity;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.NewMarqueeBean;
import com.garlatro.mmdealer.model.response.SearchHintResponse;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.ToastUtils;

import java.util.List;

public class HomeViewModel extends ViewModel {

    /**
     * Source of every stream mapped below; assigned only in the constructors.
     */
    private ApiService repository;

    /**
     * Uses the given ApiService in place of the one from ApiClient.
     */
    public HomeViewModel(ApiService repo) {
        this.repository = repo;
    }

    /**
     * No-argument form that a default ViewModel factory can instantiate; it takes the service from
     * ApiClient.
     */
    public HomeViewModel() {
        repository = ApiClient.getService();
    }

    /**
     * Emits the bean's news list, or null on a 99999 code, a missing response, a non-200 status or
     * a missing bean.
     */
    public LiveData<List<String>> getMarqueeNews() {
        return Transformations.map(repository.getNewsMarquee(), new Function<ApiResult<BaseResponse<NewMarqueeBean>>, List<String>>() {
            @Override
            public List<String> apply(ApiResult<BaseResponse<NewMarqueeBean>> input) {
                List<String> news = null;
                // The code is checked before input.data is touched, so the payload is never read
                // in the 99999 case.
                if (input.code == 99999) {
                    ToastUtils.showToastReuse(input.message);
                } else {
                    //成功
                    BaseResponse<NewMarqueeBean> response = input.data;
                    // This mapper guards against a null response before reading its status.
                    if (response == null) {
                        news = null;
                    } else {
                        int state = response.getStatus();
                        if (state == 200) {
                            NewMarqueeBean bean = response.getData();
                            if (bean != null) {
                                news = bean.getNews_list();
                            }
                        }
                    }
                }
                return news;
            }
        });
    }

    /**
     * Emits one Integer per reply for the given mac: 99999 on that failure code, otherwise the
     * server status, for example 200.
     */
    public LiveData<Integer> getRequestStatus(String mac) {
        return Transformations.map(repository.checkWelcomeSignin(mac), new Function<ApiResult<BaseResponse>, Integer>() {
            @Override
            public Integer apply(ApiResult<BaseResponse> input) {
                Integer state;
                if (input.code == 99999) {
                    ToastUtils.showToastReuse(input.message);
                    // The failure code itself is emitted instead of null, so observers receive it
                    // the same way as a status value.
                    state = input.code;
                } else {
                    //成功
                    state = input.data.getStatus();
                }
                return state;
            }
        });
    }

    /**
     * Emits the hot category list on status 200. A non-200 status shows the server's info text
     * through ToastUtils.showToast before null is emitted.
     */
    public LiveData<List<HomeHotBean>> getHotCategories() {
        return Transformations.map(repository.getHotCategories(), new Function<ApiResult<BaseResponse<ListHotCarEntity>>, List<HomeHotBean>>() {
            @Override
            public List<HomeHotBean> apply(ApiResult<BaseResponse<ListHotCarEntity>> input) {
                List<HomeHotBean> hotCategories = null;
                if (input.code == 99999) {
                    ToastUtils.showToastReuse(input.message);
                } else {
                    //成功
                    BaseResponse<ListHotCarEntity> response = input.data;
                    if (response.getStatus() != 200) {
                        //请求失败
                        ToastUtils.showToast(response.getInfo());
                    } else {
                        ListHotCarEntity data = response.getData();
                        if (data != null) {
                            hotCategories = data.getHot_cate_list();
                        }
                    }
                }

                return hotCategories;
            }
        });
    }

    /**
     * Maps repository.getBannerList() and emits the whole BrandListEntity on status 200. Any other
     * status gives null without a toast.
     */
    public LiveData<BrandListEntity> getBrandList() {
        return Transformations.map(repository.getBannerList(), new Function<ApiResult<BaseResponse<BrandListEntity>>, BrandListEntity>() {
            @Override
            public BrandListEntity apply(ApiResult<BaseResponse<BrandListEntity>> input) {
                BrandListEntity brandList = null;
                if (input.code == 99999) {
                    ToastUtils.showToastReuse(input.message);
                } else {
                    //成功
                    BaseResponse<BrandListEntity> response = input.data;
                    if (response.getStatus() == 200) {
                        brandList = response.getData();
                    }
                }

                return brandList;
            }
        });
    }

    /**
     * Passes where unchanged to getGoodCars and emits the BaseListResponse of SellItemModel on
     * status 200, or null otherwise.
     */
    public LiveData<BaseListResponse<SellItemModel>> getSellItems(String where) {
        return Transformations.map(repository.getGoodCars(where), new Function<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>, BaseListResponse<SellItemModel>>() {
            @Override
            public BaseListResponse<SellItemModel> apply(ApiResult<BaseResponse<BaseListResponse<SellItemModel>>> input) {
                BaseListResponse<SellItemModel> result = null;
                if (input.code == 99999) {
                    ToastUtils.showToastReuse(input.message);
                } else {
                    //成功
                    BaseResponse<BaseListResponse<SellItemModel>> response = input.data;
                    if (response.getStatus() != 200) {
                        //请求失败
                        result = null;
                    } else {
                        result = response.getData();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Fails quietly. Neither the 99999 code nor a non-200 status shows a toast; both emit null.
     */
    public LiveData<SearchHintResponse> getSearchHints(){
        return Transformations.map(repository.getSearchSuggestions(), new Function<ApiResult<BaseResponse<SearchHintResponse>>, SearchHintResponse>() {
            @Override
            public SearchHintResponse apply(ApiResult<BaseResponse<SearchHintResponse>> input) {
                SearchHintResponse hintResponse = null;
                if (input.code == 99999) {
                    hintResponse = null;
                } else {
                    //成功
                    BaseResponse<SearchHintResponse> response = input.data;
                    if (response.getStatus() != 200) {
                        //请求失败
                        hintResponse = null;
                    } else {
                        hintResponse = response.getData();
                    }
                }
                return hintResponse;
            }
        });
    }
}
