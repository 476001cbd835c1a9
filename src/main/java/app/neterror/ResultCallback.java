package app.neterror;

/**
 * 网络访问回调接口
 * 针对有返回值的 http 请求结果回调
 */
public interface ResultCallback<T> {
    /**
     * Called with the typed result of a successful request.
     */
    void onSuccess(T result);

    /**
     * A failure carries an int reason together with a text description.
     */
    void onError(int reason, String desc);
}
