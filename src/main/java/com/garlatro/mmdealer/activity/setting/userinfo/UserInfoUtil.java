/*
 * Sends shop-info requests to the API service asynchronously and reports results through
 * UserInfoCallback or by opening an image viewer. Each request's JSON stamp is built from a map
 * started by ArgumentMap.createMap, plus any request-specific entries. Callers get an instance
 * from getInstance, which builds a fresh object with no state each time, and may pass a null
 * callback. Responses first go through SmsUtil.isResponseOk; when it rejects a response, the
 * handler stops and no callback method runs.
 */
package com.garlatro.mmdealer.activity.setting.userinfo;

import android.content.Context;
import android.util.Log;
import android.support.v4.util.ArrayMap;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.show.ShowImageActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopImageResponse;

import api.ApiClient;
import app.util.SmsUtil;
import app.util.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class UserInfoUtil{

	public final static String KEY_IMAGE="image";
	public final static String KEY_SHOP_NAME="shopname";
	/* 用于修改地区 */
	public static final String KEY_AREA = "area";
	/* 用于修改城市 */
	public static final String KEY_CITY = "city";
	/* 用于修改交流手机 */
	public static final String KEY_LINK_TEL = "linktel";
	/* 用于修改描述 */
	public static final String KEY_DESC = "desr";
	/* 用于修改商家邀请码 */
	public static final String KEY_INVITATION_CODE = "invitation_code";

	private static final String TAG="UserInfoUtil";

	private UserInfoUtil(){
	}

	public static UserInfoUtil getInstance(){
		return new UserInfoUtil();
	}


	/* 上传图片 */
	public void uploadImage(String imgPath, final UserInfoCallback callback){
		File file=new File(imgPath);
		// The file is sent as a multipart form part named "image" carrying the file's own name,
		// and the JSON stamp goes as a separate argument.
		RequestBody requestFile=RequestBody.create(MultipartBody.FORM,file);
		MultipartBody.Part body=MultipartBody.Part.createFormData(UserInfoUtil.KEY_IMAGE,file.getName(),requestFile);
		String stamp= JSON.toJSONString(ArgumentMap.createMap());
		ApiClient.getService().updateShopInfoWithImage(stamp,body).enqueue(new Callback<BaseResponse<Object>>() {
			@Override
			public void onResponse(Call<BaseResponse<Object>> call,Response<BaseResponse<Object>> response){
				if(!SmsUtil.isResponseOk(response)){
					return;
				}
				// Only status 200 counts as success; any other status in the body, like a
				// transport failure below, reports onFailure.
				if(response.body().getStatus() == 200){
					if(callback != null){
						callback.onSuccess();
					}
				}else{
					if(callback != null){
						callback.onFailure();
					}
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<Object>> call,Throwable t){
				if(callback != null){
					callback.onFailure();
				}
			}
		});

	}

	public void updateInfo(ArrayList<IdNameModel> items,final UserInfoCallback callback){
		ArrayMap<String,String> map=ArgumentMap.createMap();
		// With null or empty items no request is made and neither callback method runs.
		if(items == null || items.size() == 0){
			return;
		}
		// Items are flattened into the map by name; if two items share a name, the later value
		// overwrites the earlier one.
		for(IdNameModel item : items){
			map.put(item.getName(),item.getValue());
		}
		String stamp=JSON.toJSONString(map);
		ApiClient.getService().updateShopInfo(stamp).enqueue(new Callback<BaseResponse<Object>>() {
			@Override
			public void onResponse(Call<BaseResponse<Object>> call,Response<BaseResponse<Object>> response){
				if(!SmsUtil.isResponseOk(response)){
					return;
				}

				int status=response.body().getStatus();
				String info=response.body().getInfo();
				// Statuses of 500 and above also show the server's info text: for example, 503
				// shows the toast and then calls onFailure, while 404 calls onFailure without a
				// toast.
				if(status >= 500){
					ToastUtils.showToast(info);
				}
				if(status == 200){
					if(callback != null){
						callback.onSuccess();
					}
				}else{
					if(callback != null){
						callback.onFailure();
					}
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<Object>> call,Throwable t){
				if(callback != null){
					callback.onFailure();
				}
			}
		});
	}

	public void showShopImage(final Context context,String shopId){
		ArrayMap<String,String> map=ArgumentMap.createMap();
		// shop_id is added to the base map to select which shop's images are fetched.
		map.put("shop_id",shopId);
		String stamp=JSON.toJSONString(map);
		ApiClient.getService().getShopOriginalImages(stamp).enqueue(new Callback<BaseResponse<ShopImageResponse>>() {
			@Override
			public void onResponse(Call<BaseResponse<ShopImageResponse>> call,Response<BaseResponse<ShopImageResponse>> response){
				// Any exception while handling the response is logged and reported with a toast.
				try{
					if(!SmsUtil.isResponseOk(response)){
						return;
					}
					String info="";
					info=response.body().getInfo();
					// A non-200 outer status shows the server's info message and opens no viewer.
					if(response.body().getStatus() != 200){
						ToastUtils.showToast(info);
					}else{
						String url;
						ShopImageResponse imageResponse=response.body().getData();
						int status=imageResponse.getStatus();
						url=imageResponse.getUrl();
						// The inner status picks the image: 1 keeps the returned URL, 9 swaps in a
						// bundled illegal-content image, and any other value uses the default
						// portrait resource, so the viewer always gets exactly one URL.
						switch (status){
							case 1:
								/*使用返回的图片地址*/
								break;
							case 9:
								/*违法*/
								url="android.resource://com.garlatro.mmdealer/mipmap/ic_illegal_big";
								break;
							default:
								/*默认图片*/
								url="android.resource://com.garlatro.mmdealer/mipmap/ic_user_portrait_default";
								break;
						}
						//url变量中存放着图片地址(包括资源包图片地址)
						ArrayList<String> list=new ArrayList<>();
						list.add(url);
						ShowImageActivity.start(context,list);
					}
				}catch(Exception e){
					// Errors such as a missing data object are logged and shown as a generic
					// data-error toast instead of escaping the callback.
					Log.e(TAG,"showShopImage failed",e);
					ToastUtils.showToastRes(R.string.data_error);
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<ShopImageResponse>> call,Throwable t){

			}
		});
	}

}
