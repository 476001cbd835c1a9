package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (test and start-command use only): the reply envelope that the
 * app's BaseResponse reads, {"status":..., "info":"...", "data":...}. Status 200 means success,
 * 401 a missing or expired login, 400 a refused request, 404 nothing stored.
 */
public class Reply {

    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int NOT_FOUND = 404;

    final int status;
    final String info;
    final Object data;

    Reply(int status, String info, Object data) {
        this.status = status;
        this.info = info;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    public static Reply ok(String info, Object data) {
        return new Reply(OK, info, data);
    }

    public static Reply fail(int status, String info) {
        return new Reply(status, info, null);
    }

    /** data alone, without the envelope (the upload callback's reply, which the app reads as it is). */
    public static Reply bare(Object data) {
        return new Reply(OK, "", data) {
            @Override
            public String toJson() {
                return JSON.toJSONString(data);
            }
        };
    }

    public static Reply unauthorized() {
        return fail(UNAUTHORIZED, "登录已失效，请重新登录");
    }

    public String toJson() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("info", info);
        map.put("data", data);
        return JSON.toJSONString(map, SerializerFeature.WriteMapNullValue);
    }
}
