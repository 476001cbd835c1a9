/*
 * Retrofit factory that supplies a LiveDataCallAdapter only for service methods returning
 * LiveData<X<T>>, giving the adapter T as the body type.
 */
package app.livedata;

import android.arch.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
  private static final String TAG = "LiveDataCallAdapterFact";

  @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(returnType) != LiveData.class) {// 如果不是LiveData则不处理
      // Returning null tells Retrofit this factory declines, so Retrofit tries the next registered
      // factory.
      return null;
    }
    Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);// 取第一个泛型
    if (!(observableType instanceof ParameterizedType)){
      throw new IllegalArgumentException("resource must be parameterized");
    }
    // For LiveData<ApiResult<User>> this yields User. Any parameterized wrapper passes the check
    // above, not just ApiResult.
    Type rawObservableType = getParameterUpperBound(0, (ParameterizedType) observableType);//取ApiResult<T> <>泛型
    return new LiveDataCallAdapter<>(rawObservableType);
  }
}
