/*
 * Turns a Retrofit Call into a LiveData that sends the request once, when it first gains an active
 * observer. Every outcome is wrapped in an ApiResult: the Response on success, an HttpException
 * built from the Response for a non-successful HTTP status, or the Throwable for a transport
 * failure.
 */
package app.livedata;

import android.arch.lifecycle.LiveData;

import api.ApiResult;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/***
 *
 * @param <R>  Retrofit中接口返回的类型
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResult<R>>> {
  /**
   * The body type Retrofit converts each response into. For a method returning
   * LiveData<ApiResult<User>> the factory passes User.
   */
  private final Type responseType;

  public LiveDataCallAdapter(Type responseType) {
    this.responseType = responseType;
  }

  @Override public Type responseType() {
    return responseType;
  }

  @Override public LiveData<ApiResult<R>> adapt(final Call<R> call) {
    return new LiveData<ApiResult<R>>() {
      // compareAndSet lets only the first activation enqueue the call. Observers that become
      // active later receive the value already posted, and the request is never sent again.
      AtomicBoolean started = new AtomicBoolean(false);

      @Override protected void onActive() {
        super.onActive();
        if (started.compareAndSet(false, true)) {
          call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
              if (response.isSuccessful()) {// 如果响应成功则将结果传入ApiResult的构造方法中
                // postValue may be called from any thread and hands the value to observers on the
                // main thread.
                postValue(new ApiResult<R>(response));
              } else {// 如果网络正常而服务器异常则模拟一个{@HttpException}传入到ApiResult中
                postValue(new ApiResult<R>(new HttpException(response)));
              }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
              postValue(new ApiResult<R>(t));
            }
          });
        }
      }
    };

  }
}
