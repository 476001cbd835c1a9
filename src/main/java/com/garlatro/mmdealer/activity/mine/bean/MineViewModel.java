/*
 * Turns the service's LiveData of wrapped API results into LiveData carrying only what callers
 * need. Each method maps its source through Transformations.map with the same rule. An ApiResult
 * code of 99999 yields null silently. A BaseResponse status other than 200 shows its info text as
 * a toast and yields null. Anything else yields the data, or the whole response in common.
 * Observers therefore treat null as nothing to show, and a mapping only runs while its returned
 * LiveData is observed.
 */
package com.garlatro.mmdealer.activity.mine.bean;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewUserTaskEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.SignInCalendarEntity;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.BeanHistoryResponse;

import api.ApiClient;
import api.ApiResult;
import api.ApiService;

import app.util.ToastUtils;

public class MineViewModel extends ViewModel {

    /**
     * Service behind every request method; set once by a constructor.
     */
    private ApiService iRetrofit;

    /**
     * Lets a caller supply the service, as NewUserTaskActivity does when it has no view model yet.
     */
    public MineViewModel(ApiService retrofit) {
        iRetrofit = retrofit;
    }

    /**
     * ViewModelProviders' default factory instantiates through this no-argument constructor, which
     * falls back to ApiClient.getService().
     */
    public MineViewModel() {
        iRetrofit = ApiClient.getService();
    }

    public LiveData<BeanHistoryResponse> bean_getUseHistory(String params) {
        return Transformations.map(iRetrofit.getBeanHistory(params), new Function<ApiResult<BaseResponse<BeanHistoryResponse>>, BeanHistoryResponse>() {
            @Override
            public BeanHistoryResponse apply(ApiResult<BaseResponse<BeanHistoryResponse>> result) {
                // Code 99999 is checked before data is touched, so such a result returns null with
                // no toast.
                if (result.code == 99999) {
                    return null;
                }

                BaseResponse<BeanHistoryResponse> response = result.data;
                // Example: status 500 with info text shows that text and emits null, while status
                // 200 emits the payload, which may itself be null.
                if (response.getStatus() != 200) {
                    ToastUtils.showToast(response.getInfo());
                    return null;
                }
                return response.getData();
            }
        });
    }


    public LiveData<NewTaskEntity> getMaiBeansData(String para) {
      return Transformations.map(iRetrofit.getMaiBeanHome(para), new Function<ApiResult<BaseResponse<NewTaskEntity>>, NewTaskEntity>() {
        @Override
        public NewTaskEntity apply(ApiResult<BaseResponse<NewTaskEntity>> result) {
          if (result.code == 99999) {
            return null;
          }
          BaseResponse<NewTaskEntity> response = result.data;
          if (response.getStatus() != 200) {
            ToastUtils.showToast(response.getInfo());
            return null;
          }
          NewTaskEntity mNewTaskEntity = response.getData();
          return mNewTaskEntity;
        }
      });
    }


  public LiveData<BaseResponse> upgradeAward(String para) {
    return common(iRetrofit.claimUpgradeAward(para));
  }

  public LiveData<BaseResponse> clockSignIn(String params) {
    return common(iRetrofit.signInTask(params));
  }

  /**
   * Shared by upgradeAward and clockSignIn. On success it passes the whole BaseResponse rather
   * than a payload.
   */
  public LiveData<BaseResponse> common(final LiveData<ApiResult<BaseResponse>> result) {
    return Transformations.map(result, new Function<ApiResult<BaseResponse>, BaseResponse>() {
      @Override
      public BaseResponse apply(ApiResult<BaseResponse> input) {
        if (input.code == 99999) {
          return null;
        }
        BaseResponse response = input.data;
        if (response.getStatus() != 200) {
          ToastUtils.showToast(response.getInfo());
          return null;
        }
        return response;
      }
    });
  }

  public LiveData<SignInCalendarEntity> getCalenderData(String params) {
    return Transformations.map(iRetrofit.getDailyCheckIn(params), new Function<ApiResult<BaseResponse<SignInCalendarEntity>>, SignInCalendarEntity>() {
      @Override
      public SignInCalendarEntity apply(ApiResult<BaseResponse<SignInCalendarEntity>> result) {
        if (result.code == 99999) {
          return null;
        }

        BaseResponse<SignInCalendarEntity> response = result.data;
        if (response.getStatus() != 200) {
          ToastUtils.showToast(response.getInfo());
          return null;
        }

        SignInCalendarEntity calendarEntity = response.getData();

        return calendarEntity;

      }
    });

  }


  /**
   * Same mapping for the newbie task list; NewUserTaskActivity reads getThisList from the result.
   */
  public LiveData<NewUserTaskEntity> getNewUserTask(String params) {
      return Transformations.map(iRetrofit.getNewbieTaskList(params), new Function<ApiResult<BaseResponse<NewUserTaskEntity>>, NewUserTaskEntity>() {
          @Override
          public NewUserTaskEntity apply(ApiResult<BaseResponse<NewUserTaskEntity>> result) {

              if (result.code == 99999) {
                  return null;
              }
              BaseResponse<NewUserTaskEntity> response = result.data;
              if (response.getStatus() != 200) {
                  ToastUtils.showToast(response.getInfo());
                  return null;
              }
              NewUserTaskEntity newUserTaskEntity = response.getData();

              return newUserTaskEntity;
          }
      });
  }
}
