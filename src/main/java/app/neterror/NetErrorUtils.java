/*
 * Turns network failures into user-facing text: getErrMessage sorts a Throwable by its type and
 * sends HTTP errors on to getErrString, which maps a status code to a string resource.
 */
package app.neterror;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetErrorUtils {

    private static final String TAG = "NetErrStringUtils";

    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_SERVER_ERROR = 500;
    public static final int HTTP_BAD_GATEWAY = 502;

    /**
     * 根据http状态码 返回不一样的消息
     */
    public static String getErrString(int responCode) {
        Log.i(TAG, "getErrString: " + responCode);
        String toastMsg;
        // Only 404, 500 and 502 have their own text; any other code, say 503, gets errDefault.
        switch (responCode) {
            case HTTP_NOT_FOUND:
                toastMsg = MainApp.getAppContext().getString(R.string.err404);
                break;

            case HTTP_SERVER_ERROR:
                toastMsg = MainApp.getAppContext().getString(R.string.err500);
                break;

            case HTTP_BAD_GATEWAY:
                toastMsg = MainApp.getAppContext().getString(R.string.err502);
                break;
            default:
                toastMsg = MainApp.getAppContext().getString(R.string.errDefault);
        }
        return toastMsg;
    }

    /**
     * 根据异常 返回详细提示消息
     */
    public static String getErrMessage(Throwable t) {
        String errMessage;
        // The checks run in this order and the first match wins; a subclass of a listed type takes
        // that type's branch.
        if (t instanceof SocketTimeoutException) {
            errMessage = MainApp.getAppContext().getString(R.string.errTimeout);
        } else if (t instanceof ConnectException) {
            errMessage = "连接失败";
        } else if (t instanceof HttpException) {
            // The HTTP failure's status code picks the message, so code 404 gives err404.
            errMessage = NetErrorUtils.getErrString(((HttpException) t).code());
        } else if (t instanceof JsonParseException || t instanceof JSONException) {
            //网络数据解析错误
            errMessage = MainApp.getAppContext().getString(R.string.errJson);
        } else if (t instanceof UnknownHostException) {
            // An unresolved host shows the same default text as an unlisted HTTP code.
            errMessage = MainApp.getAppContext().getString(R.string.errDefault);
        } else if (t instanceof NoRouteToHostException) {
            errMessage = "wifi 断流啦....";
        } else {
            // Any other Throwable, and also null, falls through to this fixed text.
            errMessage = "未知错误";
        }
        return errMessage;
    }

}
