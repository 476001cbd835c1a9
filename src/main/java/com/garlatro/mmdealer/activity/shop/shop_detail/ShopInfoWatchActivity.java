/*
 * Shows one shop's details, which arrive as a Parcelable extra, and lets the viewer follow or
 * unfollow the shop, call it, open its portrait image or open the dealer info screen. onCreate
 * hands the intent to readIntentData, which stores the shop in shopDetailsResponse and has
 * showShopDetails fill every view from it. That one field is shared state: toggleCare reads its
 * fans value to choose follow or unfollow, and the request callbacks write the value back so the
 * next tap takes the other branch. Leaving the screen always reports RESULT_OK to the caller.
 */
package com.garlatro.mmdealer.activity.shop.shop_detail;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.CarDealerInfoActivity;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.setting.userinfo.UserInfoUtil;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;
import api.ApiResult;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DateUtils;

/**
 * Function: 店家详情页（店家）
 */

public class ShopInfoWatchActivity extends BaseActivity {

	private static final String TAG = "ShopInfoWatchActivity";

	/**
	 * Stores the shop under the "data" key that readIntentData reads back, and starts the screen
	 * for a result with request code 100.
	 */
	public static void start(Activity activity, ShopDetailsResponse shopDetailsResponse) {
		Intent intent = new Intent(activity, ShopInfoWatchActivity.class);
		intent.putExtra("data", shopDetailsResponse);
		activity.startActivityForResult(intent, 100);
	}

	@BindView(R.id.portraitImageView)
	PortraitImageView portraitImageView;
	@BindView(R.id.iv_user_vip)
	ImageView iv_user_vip;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.iv_verify_status)
	ImageView iv_verify_status;
	@BindView(R.id.ctv_care)
	CheckedTextView ctv_care;
	@BindView(R.id.ll_care)
	LinearLayout ll_care;
	@BindView(R.id.ll_fans)
	LinearLayout ll_fans;
	@BindView(R.id.tv_shop_name)
	TextView tv_shop_name;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.tv_description)
	TextView tv_description;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.tv_care_number)
	TextView tv_care_number;
	@BindView(R.id.tv_fans_number)
	TextView tv_fans_number;
	@BindView(R.id.watch_title)
	CommonTitleView watchTitle;
	@BindView(R.id.tv_user_level_info)
	TextView tv_user_level_info;

	/**
	 * Null when the intent carried no "data" parcel, in which case no view is filled. Its fans
	 * value is changed locally after each successful follow or unfollow request.
	 */
	ShopDetailsResponse shopDetailsResponse;


	@Override
	protected int getContentView() {
		return R.layout.shop_info_watch;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because showShopDetails writes to the bound view fields.
		readIntentData();

		// The title bar's back button goes through onBackPressed so that it sets the same result
		// as the system back key.
		watchTitle.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}


	/**
	 * With no extras or no "data" parcel, the screen stays unfilled and no message is shown.
	 */
	private void readIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			shopDetailsResponse = bundle.getParcelable("data");
			if (shopDetailsResponse != null) {
				showShopDetails();
			}
		}
	}

	/**
	 * One handler for the four clickable views wired in the binding class, dispatching on the view
	 * id.
	 */
	@OnClick({R.id.portraitImageView, R.id.ctv_care, R.id.tv_phone, R.id.tv_user_level_info})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.portraitImageView:
				String sidStr = String.valueOf(shopDetailsResponse.getShop_id());
				if (!StringUtils.isEmpty(sidStr)) {
					UserInfoUtil.getInstance().showShopImage(mContext, sidStr);
				}
				break;
			case R.id.ctv_care:
				// Taps are ignored when no shop data was loaded.
				if (shopDetailsResponse != null) {
					toggleCare();
				}
				break;
			case R.id.tv_phone:
				callShop();
				break;

			case R.id.tv_user_level_info:
				// Only is_true 1 opens the dealer info screen, passing this class name as the
				// source plus the shop id and icon. That is the one value for which
				// showShopDetails makes this label visible. Other values do nothing.
				switch (shopDetailsResponse.getIs_true()) {
					case 1:
						CarDealerInfoActivity.startWithExtras(this, "ShopInfoWatchActivity",
								shopDetailsResponse.getShop_id(), shopDetailsResponse.getIcon());
						break;
				}
				break;
		}
	}

	/**
	 * fans 0 means not followed, so the tap follows at once. Any other value (1 or 2 in
	 * showShopDetails) asks for confirmation first, and cancelling leaves the state unchanged.
	 */
	private void toggleCare() {
		if (shopDetailsResponse.getFans() == 0) {
			// 加关注
			followShop();
		} else {
			// 弹框提示
			new AlertDialog.Builder(mContext)
					.setTitle(R.string.quxiaoguanzhu)
					.setMessage(R.string.querenbuzaiguanzhu)
					.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The unfollow request is only sent here. Its result arrives later
							// through the observer in unfollowShop.
							unfollowShop();
							dialog.dismiss();
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();
		}
	}

	/**
	 * 加关注
	 */
	private void followShop() {
		// shop_id is added as a string to the map from ArgumentMap.createMap, and the whole map is
		// serialized to JSON with fastjson as the request body.
		ArrayMap<String, String> argMap = ArgumentMap.createMap();
		argMap.put("shop_id", String.valueOf(shopDetailsResponse.getShop_id()));

		String json = JSON.toJSONString(argMap);
		// Observing with this activity as the lifecycle owner ties delivery to the screen's
		// lifecycle. Only a response with non-null data changes the button. Setting fans to 1
		// makes the next tap take the confirm-and-unfollow branch.
		ApiClient.getService().addShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
			@Override
			public void onChanged(ApiResult<BaseResponse> response) {
				if (response.data != null) {
					ToastUtils.show(response.data.getInfo());
					ctv_care.setChecked(true);
					ctv_care.setText(R.string.string_ygz);
					shopDetailsResponse.setFans(1);
				}
			}
		});
	}

	/**
	 * 取消关注
	 */
	private void unfollowShop() {
		ArrayMap<String, String> argMap = ArgumentMap.createMap();
		argMap.put("shop_id", String.valueOf(shopDetailsResponse.getShop_id()));

		String json = JSON.toJSONString(argMap);


		// Mirrors followShop. On success, fans is reset to 0, so the next tap follows directly
		// without a dialog.
		ApiClient.getService().removeShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
			@Override
			public void onChanged(ApiResult<BaseResponse> response) {
				if (response.data != null) {
					ToastUtils.show(response.data.getInfo());
					ctv_care.setChecked(false);
					ctv_care.setText(R.string.string_gz);
					shopDetailsResponse.setFans(0);
				}
			}
		});
	}


	/**
	 * Needs a non-null shopDetailsResponse and bound views, and readIntentData guarantees both.
	 */
	private void showShopDetails() {
		portraitImageView.setImage(shopDetailsResponse.getIcon());

		// The VIP badge shows only when is_vip is exactly 1.
		if (shopDetailsResponse.getIs_vip() == 1) {
			iv_user_vip.setVisibility(View.VISIBLE);
		} else {
			iv_user_vip.setVisibility(View.GONE);
		}

		tv_user_name.setText(shopDetailsResponse.getShopname());
		tv_user_name.setVisibility(View.VISIBLE);

		/*
		0：未认证，1：诚信店铺，2：实名店铺，3：经销商
		 */
		int is_true = shopDetailsResponse.getIs_true();
		// The icon is made visible for every value, but only 0 to 3 set an image. Any other value
		// keeps whatever image the layout supplies.
		iv_verify_status.setVisibility(View.VISIBLE);
		switch (is_true) {
			case 0:
				iv_verify_status.setImageResource(R.mipmap.ic_verify_status_not_verified);
				break;
			case 1:
				iv_verify_status.setImageResource(R.mipmap.ic_verify_status_honest_shop);
				break;
			case 2:
				iv_verify_status.setImageResource(R.mipmap.ic_verify_status_real_name);
				break;
			case 3:
				iv_verify_status.setImageResource(R.mipmap.ic_verify_status_maimai_amaldar);
				break;
		}

		// Hidden first, then shown only for is_true 1, the case onClick acts on.
		tv_user_level_info.setVisibility(View.GONE);
		switch (is_true) {
			case 1:
				tv_user_level_info.setVisibility(View.VISIBLE);
				break;
		}

		LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
		// The shop id, as a string, is compared with the logged-in uid. On the viewer's own shop,
		// the follow button is made INVISIBLE, so it keeps its space in the layout.
		if (String.valueOf(shopDetailsResponse.getShop_id()).equals(loginInfo.getUid())) {
			ctv_care.setVisibility(View.INVISIBLE);
		} else {
			ctv_care.setVisibility(View.VISIBLE);
			// 1 means followed, 2 means mutual follow, and any other value, including 0, is shown
			// as not followed.
			switch (shopDetailsResponse.getFans()) {
				default:
					// 未关注
					ctv_care.setChecked(false);
					ctv_care.setText(R.string.string_gz);
					break;
				case 1:
					// 1：关注，
					ctv_care.setChecked(true);
					ctv_care.setText(R.string.string_ygz);
					break;
				case 2:
					// 2：相互关注
					ctv_care.setChecked(true);
					ctv_care.setText(R.string.string_xhgz);
					break;
			}
		}

		tv_care_number.setText(String.valueOf(shopDetailsResponse.getAttention_num()));
		tv_fans_number.setText(String.valueOf(shopDetailsResponse.getFans_num()));
		tv_shop_name.setText(shopDetailsResponse.getShopname());
		// An empty address or description is replaced by a placeholder string resource.
		tv_address.setText(StringUtils.isEmpty(shopDetailsResponse.getAddress()) ? getString(R.string.zanweitianxie) : shopDetailsResponse.getAddress());
		tv_description.setText(StringUtils.isEmpty(shopDetailsResponse.getDesr()) ? getString(R.string.zanweitianxie) : shopDetailsResponse.getDesr());

		// shop_time is in seconds. Multiplying by 1000L does the math in long, so 1,500,000,000 s
		// becomes 1,500,000,000,000 ms without overflowing int.
		long millis = shopDetailsResponse.getShop_time() * 1000L;
		tv_time.setText(DateUtils.format(millis, "yyyy-MM-dd"));
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller gets
		// RESULT_OK whether or not anything changed.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	private void callShop() {
		// The shop id is passed as both the id and the type argument, with "shop" as the kind and
		// linktel as the number.
		String sId = "" + shopDetailsResponse.getShop_id();
		String sType = "" + shopDetailsResponse.getShop_id();
		String sPhone = shopDetailsResponse.getLinktel();
		MikangCallManager.create().start(this, "shop", sId, sType, sPhone);
	}

}
