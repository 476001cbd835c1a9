/*
 * Receives callbacks from the IWXAPI SDK. Each incoming intent, whether at creation or on
 * re-delivery, is passed to handleIntent with this activity as the handler, which leads to onReq
 * or onResp. A request opens MainActivity. A response shows a toast chosen by its error code,
 * grants the share reward only on success, and then finishes this activity.
 */
package com.garlatro.mmdealer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.manager.ShareTaskManager;

import app.util.ToastUtils;

/**
 *微信回调类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API instance comes from the application singleton and must already be set up before
		// handleIntent is called.
		wxApi = MainApp.getInstance().getIwxapi();
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent rather than the launching
		// one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		try {
			Log.i(TAG, "onReq: ");
			Intent intent = new Intent(MainApp.getInstance().getAppContext(), MainActivity.class);
			// NEW_TASK is required because the activity is started from the application context,
			// not from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MainApp.getInstance().getAppContext().startActivity(intent);
		}catch (Exception e){

		}



	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showToastReuse("分享出错");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showToastReuse("取消分享");
				break;
			case BaseResp.ErrCode.ERR_OK:
				ToastUtils.showToastReuse("分享成功");
				// Only ERR_OK triggers the reward. Denied and cancelled results just show a toast.
				ShareTaskManager.getInstance().shareAndReward();
				break;
			default:
				Log.i(TAG, "onResp: baseResp.errCode="+baseResp.errCode);
				break;
		}
		// The activity finishes after every response, including unrecognised codes.
		finish();
	}

}
