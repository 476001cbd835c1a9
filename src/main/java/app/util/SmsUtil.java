/*
 * Network helpers: a response check that toasts on missing responses, and an asynchronous request
 * for an SMS verification code that reports through Callback. It also has builders of multipart
 * image parts for uploads and connectivity checks on the active network from the application
 * context. sendSmsCode relies on isResponseOk to screen out null responses and bodies before
 * reading the status itself.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;

import api.ApiClient;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.PhotoInfo;
import com.garlatro.mmdealer.model.normal.SendMessageModel;
import com.garlatro.mmdealer.model.response.BaseResponse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

public class SmsUtil
{
    private static final String TAG = "TimNetUtil";

    public static final int CODE_7 = 7 ;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_8 = 8;



    /**
     * Returns false after a toast only for a null response (591) or a null body (592). Any body
     * passes whatever its status, so callers check getStatus themselves, as sendSmsCode does.
     */
    public static <T> boolean isResponseOk(Response<BaseResponse<T>> response)
    {
        MainApp app = MainApp.getInstance();
        Context context = app.getAppContext();
        if(response == null)
        {
            ToastUtils.showToast("591 服务器繁忙");
            return false;
        }

        BaseResponse<T> baseResponse = response.body();
        if(baseResponse == null)
        {
            ToastUtils.showToast("592 服务器繁忙");
            return  false;
        }

        int status = baseResponse.getStatus();
        String errorMsg = baseResponse.getInfo();

        switch (status) {
            case 200:
                return true;
            default:
                return true;
        }
    }

    public static void noop()
    {
    }


    public static void sendSmsCode(Context context, int key, final String phone, final Callback callback)
    {
        // The key is sent as a string beside the mobile number, and the whole map is serialized to
        // one JSON string that the service call takes as its argument.
        ArrayMap<String, Object> map = ArgumentMap.createMap();
        map.put("key", key + "");
        map.put("mobile", phone);

        String jsonString = JSON.toJSONString(map);
        // Only a weak reference to the context is captured, so the pending request does not keep
        // an Activity alive until the response arrives.
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        ApiClient.getService().sendSmsCode(jsonString).enqueue(new retrofit2.Callback<BaseResponse<SendMessageModel>>()
        {
            @Override
            public void onResponse(Call<BaseResponse<SendMessageModel>> call, Response<BaseResponse<SendMessageModel>> response)
            {
                try
				{
					// For a null response or body the toast has already been shown, and the caller
					// hears onFailure3.
					if (!isResponseOk(response))
					{
						if (callback != null)
						{
							callback.onFailure3();
						}
						return;
					}

					int status = response.body().getStatus();

					// A non-200 status shows the server's info message in a dialog on the weakly
					// held context; the callback is not invoked on this path.
					if (status != 200)
					{
						final String info = response.body().getInfo();
						new AlertDialog.Builder(weakContext.get())
								.setTitle("提示")
								.setMessage(info)
								.setPositiveButton("确定", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
									}
								})
								.show();
					}
					else
					{
						ToastUtils.showToastReuse("验证码已发送");
						if (callback != null)
						{
							// Passes the registered flag from the response data on to the caller.
							callback.onRegistered(response.body().getData().getRegistered());
						}
					}

				} catch (Exception e)
				{
				}

            }

            @Override
            public void onFailure(Call<BaseResponse<SendMessageModel>> call, Throwable t)
            {
                // onFailure3 fires on transport failure or a missing response body, never on a server-side error status.
                if (callback != null)
                {
                    callback.onFailure3();
                }
            }
        });
    }


    /**
     * Wraps each path as a form part named image[] that carries the file name; paths are used as
     * given, with no existence check, unlike buildUploadParts.
     */
    public static ArrayList<MultipartBody.Part> buildPathParts(List<String> paths)
    {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths)
        {
            File file = new File(path);
            RequestBody body = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image[]", file.getName(), body);
            parts.add(part);
        }

        return parts;
    }

    /**
     * Skips entries whose upload path is blank or whose file does not exist, so the result can
     * hold fewer parts than infos, or none.
     */
    public static ArrayList<MultipartBody.Part> buildUploadParts(List<PhotoInfo> infos)
    {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (PhotoInfo info : infos)
        {
            String path = info.getUploadPath();
            if (StringUtils.isBlank(path))
            {
                continue;
            }
            File file;
            file = new File(path);

            if (file == null || !file.exists())
                continue;
            RequestBody body = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("image[]", file.getName(), body);
            parts.add(part);
        }
        return parts;
    }

    public static boolean isWifi()
    {
        Context context = MainApp.getAppContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and its type is Wi-Fi; with no active network it
        // returns false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    public static boolean isNetworkAvailable(){
        Context mContext = MainApp.getAppContext();
        ConnectivityManager
                connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; with no active
        // network it returns false.
        if (info != null) {
            if (info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives sendSmsCode results: onRegistered after a code is sent, and onFailure3 when no
     * usable response arrives.
     */
    public interface Callback
    {
        void onSuccess();

        void onRegistered(int flag);

        void onFailure3();
    }

}
