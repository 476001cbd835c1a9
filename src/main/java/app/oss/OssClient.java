/*
 * Holds one OSS client, built lazily with a plain key-pair credential provider, 15-second
 * connection and socket timeouts, at most 10 concurrent requests and 2 retries; release drops it
 * so the next getInstance builds another.
 */
package app.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.garlatro.mmdealer.MainApp;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public final class OssClient {

    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    /**
     * The endpoint can be overridden through the mmdealer.ossEndpoint system property; otherwise
     * the Shanghai default is used.
     */
    private static final String ENDPOINT = System.getProperty("mmdealer.ossEndpoint", "https://oss-cn-shanghai.aliyuncs.com");

    /**
     * Set to null by release; ObjectManager reads it through getInstance on each upload.
     */
    public OSS client;

    public static OssClient getInstance() {
        synchronized (OssClient.class) {
            if (instance == null) {
                instance = new OssClient();
            }
        }
        return instance;

    }

    private static OssClient instance;

    private OssClient() {

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(10);
        conf.setMaxErrorRetry(2);
        // SDK logging is switched on each time a client is built.
        OSSLog.enableLog();
        client = new OSSClient(MainApp.getAppContext(), ENDPOINT, credentialProvider, conf);

    }

    public void release() {
        client = null;
        instance = null;
    }
}
