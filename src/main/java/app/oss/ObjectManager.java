/*
 * Sends files to an OSS bucket through the shared OssClient, each upload running asynchronously.
 * uploadMedia attaches a server callback whose JSON body comes from pendingParams, drives the
 * item's progress view, keeps SelectionManager's selection in step with the outcome and posts
 * EventBus events to PublishSaleActivity, tallying finished uploads in uploadCount. uploadFile
 * reports only to its listener, and uploadFirstFrame uploads bytes made from a video thumbnail.
 * The instance is a lazy singleton that release discards together with the OSS client.
 */
package app.oss;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.gallery.adapter.MediaViewHolder;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.gallery.entity.UploadMeaidResponse;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.SelectionManager;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;

import app.util.ImageUtil;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.util.Logger;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ObjectManager {

    private static final String TAG = "ObjectManager";
    /**
     * Counts each failed upload and each success with a non-blank callback reply; it only grows,
     * and only release sets it back to 0.
     */
    private int uploadCount = 0;

    public interface UploadListener {
        void onProgress(float progress);

        void onUploaded(String objectName);
    }

    private static ObjectManager instance;

    private UploadListener uploadListener;
    private LoginInfo loginInfo;
    /**
     * Shared across calls: each uploadMedia overwrites objName, uid and type and turns the map
     * into JSON at once, so every request keeps the values it had when sent.
     */
    private ArrayMap<String, Object> pendingParams;

    private ObjectManager() {
        pendingParams = new ArrayMap<>();
        // The login info reference is taken once, when the instance is built.
        loginInfo = MainApp.getInstance().getLoginInfo();
        uploadCount = 0;
    }

    public static synchronized ObjectManager getInstance() {
        synchronized (ObjectManager.class) {
            if (instance == null) {
                instance = new ObjectManager();
            }
            return instance;
        }
    }

    /**
     * Empties and drops the params, zeroes the count, clears the singleton and releases the OSS
     * client, so the next getInstance builds both anew.
     */
    public void release() {
        if (pendingParams != null) {
            pendingParams.clear();
            pendingParams = null;
        }
        uploadCount = 0;
        instance = null;
        OssClient.getInstance().release();
    }

    /**
     * 上传媒体文件
     *
     * @param objName 文件名
     * @param path    媒体本地路径
     */
    public void uploadMedia(int mode, String objName, String path, LocalMedia data, MediaViewHolder holder) {
        // A blank path or a blank object name stops the upload with a toast before any state is
        // touched.
        if (StringUtils.isBlank(path) || StringUtils.isBlank(objName)) {
            ToastUtils.showToast("缺少必须数据");
            return;
        }
        pendingParams.put("objName", objName);
        pendingParams.put("uid", loginInfo.getUid());
        // Mode 0 maps to type 0; any other mode, such as 2, maps to 1.
        pendingParams.put("type", mode == 0 ? 0 : 1);
        PutObjectRequest request = new PutObjectRequest(ServerConfig.ossMediaBucket, objName, path);

        HashMap<String, String> callbackVars = new HashMap<>();
        // The OSS service calls this server URL after storing the object, posting callbackBody as
        // JSON; the server's reply is the callback return body read in onSuccess.
        callbackVars.put("callbackUrl", ServerConfig.baseUrl + "/business/v7/sell/callBack");
        callbackVars.put("callbackHost", ServerConfig.hostName);
        callbackVars.put("callbackBodyType", "application/json");
        callbackVars.put("callbackBody", JSON.toJSONString(pendingParams));
        request.setCallbackParam(callbackVars);
        // With no network, the item is marked at once with progress 200, the same value a failed
        // upload sets.
        if (!SmsUtil.isNetworkAvailable()) {
            holder.imgMediaPic.setProgress(200);
        }
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long p, long total) {
                if (total != 0) {
                    // Progress is a whole percent: 512 of 2048 bytes gives 512 * 100 / 2048 = 25;
                    // a zero total is skipped so nothing is divided by zero.
                    int progress = (int) (p * 100 / total);
                    holder.imgMediaPic.setProgress(progress);
                    // An event with code 927 and value 0 is posted on every progress step.
                    EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 927, 0));
                }

            }
        });
        OssClient.getInstance().client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String responseData = result.getServerCallbackReturnBody();
                // A blank callback reply counts nothing and changes nothing.
                if (!StringUtils.isBlank(responseData)) {
                    // Uploads end on the SDK's threads: each count is raised and posted in turn.
                    synchronized (ObjectManager.this) {
                        uploadCount++;
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 652, uploadCount));
                    }

                    // When the reply parses into an object, the item is set to 100, stamped with
                    // the server's pic_id and then removed from the selection.
                    UploadMeaidResponse remoteData = JSON.parseObject(responseData, UploadMeaidResponse.class);
                    if (remoteData != null) {
                        holder.imgMediaPic.setProgress(100);
                        data.setProgs(100);
                        data.setPic_id(remoteData.getPic_id());
                        SelectionManager.getInstance().removeMedia(data);
                    }


                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed item is put back into the selection, shown with 200 and counted, and
                // its path is removed for this mode before an event with code 927 and value -1 is
                // posted.
                SelectionManager.getInstance().addMedia(data);
                holder.imgMediaPic.setProgress(200);
                data.setProgs(200);
                synchronized (ObjectManager.this) {
                    uploadCount++;
                }
                SelectionManager.getInstance().removePathOfType(mode, path);
                EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 927, -1));
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Logger.logException(clientExcepion);
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }

            }
        });
    }

    /**
     * Uploads a local file with no server callback; the listener gets whole-percent progress, then
     * objectName on success or null on failure.
     */
    public void uploadFile(String objectName, String path, UploadListener listener) {
        PutObjectRequest request = new PutObjectRequest(ServerConfig.ossMediaBucket, objectName, path);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long p, long total) {
                if (total != 0) {
                    int progress = (int) (p * 100 / total);
                    listener.onProgress(progress);
                }
            }
        });
        OssClient.getInstance().client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                listener.onUploaded(objectName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                listener.onUploaded(null);
            }
        });
    }

    public void uploadFirstFrame(String objectKey, String videoPath) {
        if (StringUtils.isBlank(videoPath)) {
            ToastUtils.showToast("缺少必须数据");
            return;
        }
        // Thumbnail extraction and encoding run on a new thread, and the upload itself is then
        // queued asynchronously from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap temp = ImageUtil.extractVideoThumbnail(videoPath);
                // With no thumbnail nothing is uploaded, and a failed upload is neither logged nor
                // reported.
                if (temp != null) {
                    byte[] data = ImageUtil.bitmapToPngBytes(temp, true);
                    PutObjectRequest request = new PutObjectRequest(ServerConfig.ossMediaBucket, objectKey, data);
                    OssClient.getInstance().client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            Log.i(TAG, "onSuccess: 第一帧上传完成");
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        }
                    });
                }
            }
        }).start();
    }

}
