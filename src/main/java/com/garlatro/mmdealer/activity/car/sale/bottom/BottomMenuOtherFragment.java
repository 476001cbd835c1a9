/*
 * Provides the bottom action bar of a sale listing, with collect, share, phone and chat actions.
 * Each click first requires login. onActivityCreated reads the SaleDetailEntity passed in by
 * newInstance. It decides whether the viewer owns the listing and whether chat is shown, and
 * builds the sell_id parameter map that the favorite requests send as JSON. Favorites go through
 * SellViewModel and update the checkbox only on a non-null response. Sharing asks for storage
 * permission with request code 11. Calls may show a confirmation the first time. Chat waits for
 * the IM connection before sending the listing card.
 */
package com.garlatro.mmdealer.activity.car.sale.bottom;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.entity.ManagerInfo;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.share.ImageShareActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.CallPhoneDialog;
import com.garlatro.mmdealer.view.dialog.ShareDialog;

import app.sell.DeviceStatus;

import app.callback.ConnectListener;
import app.callback.TaskCallback;

import app.manager.ImChatManager;

import app.util.AnalyticsUtil;
import app.util.LoginUtils;
import app.util.SPUtils;
import app.util.ShareUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomMenuOtherFragment extends BaseFragment {

	@BindView(R.id.ctv_operate_collect)
	CheckedTextView ctv_operate_collect;

	/**
	 * 分享
	 */
	@BindView(R.id.tv_operate_share)
	TextView tv_operate_share;

	@BindView(R.id.tv_operate_phone)
	TextView tv_operate_phone;

	@BindView(R.id.tv_operate_chat)
	TextView tv_operate_chat;

	private SellViewModel viewModel;
	/**
	 * 是否是自己的商品
	 */
	private boolean isOwner;

	/**
	 * Holds just sell_id and is reused by both addCollect and cancelCollect.
	 */
	private ArrayMap<String,String> params;

	private SaleDetailEntity entity;

	/**
	 * Stays null until openChat has to wait for a connection. onDestroy passes it to
	 * removeConnectionListener in every case.
	 */
	private ConnectListener chatConnectListener;

	public static BottomMenuOtherFragment newInstance(SaleDetailEntity detailEntity) {

		Bundle args = new Bundle();
		args.putSerializable("detailEntity",detailEntity);
		BottomMenuOtherFragment fragment = new BottomMenuOtherFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.include_car_detail_operate_others;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(SellViewModel.class);

		if (getArguments() !=null){
			entity = (SaleDetailEntity) getArguments().getSerializable("detailEntity");
			if (entity != null) {
				params = ArgumentMap.createMap();
				params.put("sell_id",entity.getSell_id());
				ManagerInfo managerInfo = entity.getManager_info();
				// Chat is hidden when the listing has manager info or its group counts as
				// inactive. The owner check runs only inside this branch.
				if(managerInfo != null || DeviceStatus.isInactive(entity.getGroup())){
					LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
					if(managerInfo != null && TextUtils.equals(managerInfo.getMobile(),loginInfo.getMobile())){
						isOwner = true;
						tv_operate_phone.setText(entity.getLinktel());
					}
					tv_operate_chat.setVisibility(View.GONE);
				}
				// The collect checkbox starts checked whenever the entity carries any fav object.
				if (entity.getFav() != null) {
					ctv_operate_collect.setChecked(true);
				} else {
					ctv_operate_collect.setChecked(false);
				}
			}
		}
	}

	@OnClick({R.id.ctv_operate_collect, R.id.tv_operate_share, R.id.tv_operate_phone , R.id.tv_operate_chat})
	public void onClock(View view) {
		if(LoginUtils.requireLogin(mContext)) {
			switch (view.getId()) {
				case R.id.ctv_operate_collect:
					AnalyticsUtil.onEvent(mContext,"sale_detail_collection");
					// The current checkbox state picks the action: checked removes the favorite,
					// unchecked adds it. The box itself changes only after the server responds.
					if(ctv_operate_collect.isChecked()) {
						cancelCollect();
					}else {
						addCollect();
					}
					break;

				case R.id.tv_operate_share:
					AnalyticsUtil.onEvent(mContext,"sale_detail_share");
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						showShareDialog();
					} else {
						String[] permissions = new String[1];
						permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
						// Request code 11 must match the check in onRequestPermissionsResult, or
						// the dialog will never open after the permission is granted.
						requestPermissions(permissions, 11);
					}
					break;
				case R.id.tv_operate_phone:
					if (entity != null){
						AnalyticsUtil.onEvent(mContext,"sale_detail_call");
						// The owner gets the system dialer pre-filled with linktel, and no call is
						// placed. Every other user goes through callPhone and the call manager.
						if (isOwner){
							String linktel = entity.getLinktel();
							Intent intent = new Intent(Intent.ACTION_DIAL);
							Uri data = Uri.parse("tel:" + linktel);
							intent.setData(data);
							mContext.startActivity(intent);
							return;
						}
						callPhone();
					}
					break;
				case R.id.tv_operate_chat:
					AnalyticsUtil.onEvent(mContext,"sale_detail_chat");
					openChat();
					break;
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 11) {
			// An empty result array, as happens when the request is interrupted, leaves the dialog
			// closed.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showShareDialog();
			}
		}
	}

	private void addCollect(){
		if (entity     !=     null) {
			// The LiveData is observed with this fragment as lifecycle owner, so the callback
			// stops once the fragment is destroyed.
			viewModel.addSellFavorite(JSON.toJSONString(params)).observe(this, new Observer() {
				@Override
				public void onChanged(@Nullable Object o) {
					handleResponse((BaseResponse)o);
				}

				public void handleResponse(@Nullable BaseResponse result) {
					if(result != null){
						ctv_operate_collect.setChecked(true);
					}
				}
			});
		}
	}


	public void cancelCollect() {
		if(entity != null) {
			// This mirrors addCollect, but it calls the remove endpoint and unchecks the box on a
			// non-null response.
			viewModel.removeSellFavorite(JSON.toJSONString(params)).observe(this, new Observer() {
				@Override
				public void onChanged(@Nullable Object o) {
					handleResponse((BaseResponse)o);
				}

				public void handleResponse(@Nullable BaseResponse result) {
					if(result != null){
						ctv_operate_collect.setChecked(false);
					}
				}
			});
		}
	}


	/**
	 *打开分享对话框
	 */
	public void showShareDialog() {
		if(isDestroyed()) {
			return;
		}
		if(entity == null){return;}
		final ShareDialog shareDialog = new ShareDialog(getContext());
		String title = ShareUtils.buildSaleTitle(entity);
		String content = ShareUtils.buildSaleContent(entity);
		String imageUrl = ShareUtils.getSaleImageUrl(entity);
		// The link is the configured share base plus the sell id, after which appendUid adds the
		// user part.
		String webpageUrl = ShareUtils.appendUid(ServerConfig.shareSellUrl + entity.getSell_id());
		shareDialog.setExportClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				boolean isEnabled = false;
				List<LocalMedia> images = entity.getImages();
				// Export is allowed only if at least one image has status 1. Otherwise a toast is
				// shown and the image share screen does not open.
				for (LocalMedia media:images){
					int status = media.getStatus();
					if (status == 1){
						isEnabled = true;
						break;
					}
				}
				if (!isEnabled){
					ToastUtils.showToast("该设备信息图片有误，无法分享");
				}else {
					ImageShareActivity.start(mContext,entity);
				}
			}
		});
		shareDialog.setTitle(title).setDescription(content)
				.setImageUrl(imageUrl).setWebpageUrl(webpageUrl).setSellId(entity.getSell_id());
		shareDialog.show();
	}

	/**
	 * 拨打电话
	 */
	private void callPhone() {
		if(isDestroyed() || entity == null) {
			return;
		}else {
			// The key is also stored as its own value, so after the first confirmation the stored
			// string is non-blank and later calls skip the dialog.
			String key = "CallPhoneDialog";
			String message = SPUtils.getInstance().getString(key);
			if(StringUtils.isBlank(message)) {
				new CallPhoneDialog(getContext()).showDialog().setOnConfirmListener(new TaskCallback() {
					@Override
					public void onTask() {
						// The seller is contacted before the flag is saved. The flag is set only
						// when the dialog is confirmed, so a dismissed dialog will show again next
						// time.
						contactSeller();
						SPUtils.getInstance().putString(key,key);
					}
				});
			}else {
				contactSeller();
			}
		}

	}

	private void contactSeller() {

		if (entity == null) {
			return;
		}
		String sell_id = entity.getSell_id();
		String shop_id = entity.getShop_id();
		String linktel = entity.getLinktel();

		// A blank linktel stops the call even when manager info would supply a mobile number.
		if(StringUtils.isBlank(linktel)){
			return;
		}

		ManagerInfo managerInfo = entity.getManager_info();
		// With manager info present, the manager's mobile replaces linktel and shop_id is cleared.
		// For example, linktel A with manager mobile B calls B with a null shop id.
		if(managerInfo !=null) {

			linktel = managerInfo.getMobile();
			if(StringUtils.isBlank(linktel)){
				return;
			}

			shop_id = null;

		}

		MikangCallManager mikangCallManager = MikangCallManager.create();
		mikangCallManager.start((BaseActivity) getActivity(),"sell",sell_id,shop_id,linktel);
	}


	@Override
	public void onDestroy() {
		// Removes the listener registered by openChat, so a connection that completes late cannot
		// reopen chat on a destroyed fragment.
		ImChatManager.getInstance().removeConnectionListener(chatConnectListener);
		super.onDestroy();
	}

	public void openChat() {
		if(entity == null){
			return;
		}
		ImChatManager chatManager = ImChatManager.getInstance();
		// onConnected closes the progress dialog and runs openChat again, unless this fragment is
		// destroyed first.
		if(!chatManager.isConnected()) {
			startProgressDialog();
			// Each wait replaces the stored listener. onConnected reruns openChat, which then
			// takes the connected path.
			chatManager.setConnectionListener(chatConnectListener = new ConnectListener() {
				@Override
				public void onConnected() {
					stopProgressDialog();
					openChat();
				}
			});
			return;
		}
		String shopId = entity.getShop_id();
		String title = getString(R.string.sehbei_title2,entity.getBrand_name(),entity.getName(),entity.getCate_name());
		// The literal 1000L makes the multiplication long even if getDate returns an int. This
		// avoids int overflow when seconds are converted to milliseconds.
		String years = DateUtils.format(entity.getDate() * 1000L,"yyyy年");
		String useTime = getString(R.string.string_sy,entity.getUse_time());
		List<LocalMedia> images = entity.getImages();
		String url = null;
		// Only the first image is used as the cover. With no images the cover entry is null.
		if(images != null && images.size() > 0) {
			LocalMedia localMedia = images.get(0);
			String path = localMedia.getPath();
			url = ServerConfig.ossMediaBaseUrl + path;
		}

		// This local map shadows the params field. It carries the card fields for the chat
		// message, not the sell_id map used for favorites.
		Map<String, String> params = new HashMap<>();
		params.put("price",String.valueOf(entity.getPrice()));
		params.put("years",getString(R.string.string_years,years));
		params.put("useTime",useTime);
		params.put("address",entity.getAddress());
		params.put("id",String.valueOf(entity.getSell_id()));
		params.put("cover",url);
		params.put("name",title);
		params.put("type","sell");

		chatManager.sendSellInfo(getContext(),entity.getShopname(),shopId, params);

	}


}
