/*
 * A Retrofit converter factory that parses each response body with fastjson into the Type that
 * Retrofit passes for the method's return value.
 */
package converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 fastjson 把接口返回的 JSON（BaseResponse 信封：status、info、data）转换成方法声明的类型
 */
public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // value.string() reads the whole body into memory before parsing.
                    return JSON.parseObject(value.string(), type);
                } finally {
                    // The body is closed even when reading or parsing throws.
                    value.close();
                }
            }
        };
    }
}
