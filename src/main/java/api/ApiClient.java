/*
 * Builds, once and lazily, a Retrofit implementation of ApiService over an OkHttp client with
 * connect and read timeouts, retry on connection failure and a disk cache; getService hands out
 * that single instance, which is created the first time Holder is touched.
 */
package api;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ServerConfig;

import app.livedata.LiveDataCallAdapterFactory;

import converter.ResponseConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {

    private ApiService service;

    /**
     * Holder is loaded only on the first call, so MainApp's context must already exist by then.
     */
    public static synchronized ApiService getService() {
        return Holder.INSTANCE.service;
    }

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS); // 设置连接超时时间
        builder.readTimeout(15, TimeUnit.SECONDS); // 设置读取数据超时时间
        builder.retryOnConnectionFailure(true);
        File cacheDir = MainApp.getAppContext().getCacheDir();
        File cache = new File(cacheDir, "http");
        // Responses are cached up to 10 * 1024 * 1024 = 10,485,760 bytes in the http folder of the
        // app's cache directory.
        builder.cache(new Cache(cache, 10 * 1024 * 1024));
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(ServerConfig.apiBaseUrl);
        retrofitBuilder.addConverterFactory(ResponseConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(new LiveDataCallAdapterFactory());
        service = retrofitBuilder.build().create(ApiService.class);
    }

    private static class Holder {
        private static ApiClient INSTANCE = new ApiClient();
    }

}
