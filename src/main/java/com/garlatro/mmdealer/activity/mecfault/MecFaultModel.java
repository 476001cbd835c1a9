/*
 * View model that turns raw API results into the FaulEntity a list page shows. loadFaults picks
 * the category or the search endpoint by whether a search key is given and maps each emitted
 * result through Transformations.map, so the conversion runs only while the returned LiveData is
 * observed. The no-argument constructor serves the default view model provider, and the other is
 * what FaulContentFragment uses when it builds the model itself.
 */
package com.garlatro.mmdealer.activity.mecfault;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.FaulEntity;
import com.garlatro.mmdealer.model.response.FualTypeEntity;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.StringUtils;

public class MecFaultModel extends ViewModel {
    private ApiService api;

    public MecFaultModel(ApiService api) {
        this.api = api;
    }

    public MecFaultModel() {
        this.api = ApiClient.getService();
    }

    public LiveData<FaulEntity> loadFaults(String params, String searchKey) {
        LiveData<ApiResult<BaseResponse<FualTypeEntity>>> httpTemp;
        // A null or blank key lists the category; any other key searches. Both endpoints get the
        // same JSON parameter string, with the search term in its "keys" entry.
        if (StringUtils.isBlank(searchKey)) {
            httpTemp = api.getEncyclopediaList(params);
        } else {
            httpTemp = api.searchEncyclopedia(params);
        }
        return Transformations.map(httpTemp, new Function<ApiResult<BaseResponse<FualTypeEntity>>, FaulEntity>() {
            @Override
            public FaulEntity apply(ApiResult<BaseResponse<FualTypeEntity>> responseApiResult) {
                return toFaultEntity(responseApiResult);
            }

            @Nullable
            public FaulEntity toFaultEntity(ApiResult<BaseResponse<FualTypeEntity>> responseApiResult) {
                // A code of 99999 yields null without the response body being read.
                if (responseApiResult.code == 99999) {
                    return null;
                } else {
                    BaseResponse<FualTypeEntity> userResponse = responseApiResult.data;
                    // Only status 200 produces an entity, taken from the list inside the response
                    // data; any other status, like the code above, gives null, which the fragment
                    // treats as nothing loaded.
                    if (userResponse.getStatus() == 200) {
                        return userResponse.getData().getList();
                    }
                }
                return null;
            }
        });
    }
}
