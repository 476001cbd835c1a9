/*
 * Wraps a Retrofit call's outcome: a response gives its body, while a thrown error gives null
 * data, code 99999, a readable message and an EventBus event addressed to MainActivity.
 */
package api;

import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import app.neterror.NetErrorUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ApiResult<T> {

    public T data;
    public String message;
    public int code;

    public static final int NETWORK_ERROR_CODE = 99999;

    /**
     * Only the body is kept here; code stays 0 and message stays null.
     */
    public ApiResult(Response<T> response) {
        data = response.body();
    }

    public ApiResult(Throwable t) {
        data = null;
        code = NETWORK_ERROR_CODE;
        message = NetErrorUtils.getErrMessage(t);
        synchronized (this) {
            EventBus.getDefault().post(new EventBusModel(MainActivity.class, NETWORK_ERROR_CODE, message));
        }
    }

}
