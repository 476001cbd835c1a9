/*
 * Sends an order string to the payment SDK's PayTask on a new background thread, because pay
 * blocks until the payment ends. The raw result string comes back through a Handler, is parsed by
 * PayResult, and its status picks exactly one of three PayCallback methods. startPay is the
 * one-call entry: construct, set the callback, then pay. The callback must be set before the
 * result arrives, or the result is silently dropped.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.util.Logger;

import java.lang.ref.WeakReference;

public class AlipayHelper {

    /**
     * Held weakly so a pending payment does not keep the Activity alive.
     */
    private WeakReference<Activity> activityRef;
    private PayCallback callback;

    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = "MECAlipay";

    public AlipayHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static void startPay(Activity activity, PayCallback callback, String orderInfo){
        AlipayHelper alipayHelper = new AlipayHelper(activity);
        alipayHelper.setCallback(callback);
        alipayHelper.payOrder(orderInfo);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * helper. Callbacks therefore run on that thread, not on the pay thread, and that thread must
     * have a Looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case SDK_PAY_FLAG:{
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getMemo();

                    String resultStatus = payResult.getResultStatus();
                    Logger.info(TAG + "---" + resultStatus);
                    Logger.info(TAG + "---" + resultInfo);
                    // "9000" calls onSuccess and "8000" calls onPending. Any other status,
                    // including null (TextUtils.equals tolerates null), calls onFailure.
                    if(TextUtils.equals(resultStatus, "9000")){
                        if(callback != null){
                            callback.onSuccess();
                        }
                    }else if(TextUtils.equals(resultStatus, "8000")){
                        if(callback != null){
                            callback.onPending();
                        }
                    } else{
                        if(callback != null){
                            callback.onFailure();
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void payOrder(final String orderInfo) {
        // If the Activity has already been collected, the method returns without paying, and no
        // callback ever fires.
        if(activityRef.get() != null){
            Logger.info(TAG + "---orderInfo = " + orderInfo);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activityRef.get());
                    // This blocking call is the reason the work runs on its own Thread instead of
                    // the caller's.
                    String result = alipay.pay(orderInfo, true);

                    Message msg = new Message();
                    // The what tag routes the message to the SDK_PAY_FLAG case, and obj carries
                    // the unparsed result string. Other what values are ignored.
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    messageHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }



    public static interface PayCallback{

        void onSuccess();

        void onFailure();

        void onPending();
    }

}
