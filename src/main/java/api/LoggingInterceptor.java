/*
 * Logs each request's path, decoded query, time taken and response body as one block, then returns
 * a rebuilt response because reading the body consumes it.
 */
package api;

import app.util.Logger;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    private final Object lock = new Object();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString(), param;
        if (url.contains("?")) {
            String[] paramDivide = url.split("[?]");
            url = paramDivide[0];
            param = URLDecoder.decode(paramDivide[1], "UTF-8");
        } else {
            param = "";
        }

        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long end = System.currentTimeMillis();
        MediaType type = response.body().contentType();
        String body = response.body().string();
        // 加锁，使同一请求的日志连续输出
        synchronized (lock) {
            Logger.info("url= " + url);
            Logger.info("param= " + param);
            Logger.info("time_cost " + (end - start) + " ms");
            Logger.info("response body: " + body);
            Logger.info(" ");
        }
        // The original body was drained by string(), so a fresh body with the same content type
        // replaces it for whoever reads the response next.
        Response.Builder builder = response.newBuilder();
        builder.body(ResponseBody.create(type, body));

        return builder.build();
    }
}
