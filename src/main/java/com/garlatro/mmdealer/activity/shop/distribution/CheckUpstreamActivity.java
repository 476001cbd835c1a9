/*
 * Looks up the shop that sells an item and shows the item together with that shop's profile.
 * openBySellId starts a chain of steps: load the sale detail, then load the shop, then launch this
 * page with both results in the intent. A single static loading dialog is passed from step to
 * step, and whichever step ends the chain dismisses it. Once the page opens, bindData fills the
 * shop and user views from the extras. The click handlers then open the item, follow the shop,
 * start a chat or visit the shop, and tapping the phone number places a call.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.shop.ShopPreviewActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.manager.mikang.MikangCallManager;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;
import com.garlatro.mmdealer.view.itemview.SellItemView;

import app.manager.ShopFollowHelper;
import app.manager.ImChatManager;

import api.ApiClient;
import api.ApiResult;

import app.util.DateUtils;
import app.util.DialogHelper;
import app.util.SmsUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckUpstreamActivity extends BaseActivity {
	@BindView(R.id.sellItemView)
	SellItemView sellItemView;
	@BindView(R.id.tv_shop_name)
	TextView tv_shop_name;
	@BindView(R.id.tv_shop_address)
	TextView tv_shop_address;
	@BindView(R.id.tv_shop_phone)
	TextView tv_shop_phone;
	@BindView(R.id.tv_shop_time)
	TextView tv_shop_time;
	@BindView(R.id.tv_shop_description)
	TextView tv_shop_description;
	@BindView(R.id.portraitImageView)
	PortraitImageView portraitImageView;
	@BindView(R.id.tv_user_name)
	TextView tv_user_name;
	@BindView(R.id.iv_verify_status)
	ImageView iv_verify_status;
	@BindView(R.id.tv_user_care)
	TextView tv_user_care;
	@BindView(R.id.tv_user_fans)
	TextView tv_user_fans;
	@BindView(R.id.iv_operate_care)
	ImageView iv_operate_care;

	SaleDetailEntity saleDetail;
	ShopDetailsResponse shopDetails;

	/**
	 * At most one step of the chain holds this at a time. Each step moves it into a local and
	 * clears the field, then puts it back just before handing off to the next step.
	 */
	private static DialogHelper loadingDialog; //查询中的加载框，链路结束时关闭

	/**
	 * The dialog must be stored before fetchSaleDetail runs, because that method takes it from the
	 * static field.
	 */
	public static void openBySellId(final Activity activity, String sell_id) {
		loadingDialog = DialogHelper.create(activity);
		loadingDialog.showLoading("正在查询中");
		fetchSaleDetail(activity, sell_id);
	}

	private static void fetchSaleDetail(final Activity activity, String sell_id) {
		final DialogHelper dialog = loadingDialog;
		loadingDialog = null;
		ArrayMap<String, String> maps = ArgumentMap.createMap();
		maps.put("sell_id", sell_id);
		String msg = JSON.toJSONString(maps);
		final LiveData<ApiResult<BaseResponse<SaleDetailEntity>>> liveData = ApiClient.getService().getSellDetail(msg);
		// Not bound to a lifecycle: the observer removes itself after the one reply.
		liveData.observeForever(new Observer<ApiResult<BaseResponse<SaleDetailEntity>>>() {
			@Override
			public void onChanged(ApiResult<BaseResponse<SaleDetailEntity>> response) {
				liveData.removeObserver(this);
				// Continues only when the reply has a body with data. Otherwise the local dialog
				// is the only reference left, so it is dismissed here.
				if (response.data != null && response.data.getData() != null) {
					SaleDetailEntity saleDetailEntity = response.data.getData();
					loadingDialog = dialog;
					fetchShopDetails(activity, saleDetailEntity);
				} else {
					// A failure or an empty result ends the chain here, so the loading dialog is closed.
					dialog.dismissDialog();
				}
			}
		});
	}

	/**
	 * Sends the sale's shop id as a JSON-encoded argument map and handles the reply on the
	 * Retrofit callback.
	 */
	private static void fetchShopDetails(final Activity activity, final SaleDetailEntity saleDetailEntity) {
		final DialogHelper dialog = loadingDialog;
		loadingDialog = null;
		ArrayMap<String, String> maps = ArgumentMap.createMap();
		maps.put("shop_id", saleDetailEntity.getShop_id());
		String msg = JSON.toJSONString(maps);
		ApiClient.getService().getShopInfo(msg).enqueue(new Callback<BaseResponse<ShopDetailsResponse>>() {
			@Override
			public void onResponse(Call<BaseResponse<ShopDetailsResponse>> call, Response<BaseResponse<ShopDetailsResponse>> response) {
				// Data inside an accepted reply may still be null. launchPage then passes null
				// shop info, and bindData returns early.
				if (SmsUtil.isResponseOk(response)) {
					ShopDetailsResponse shopDetailsResponse = response.body().getData();
					loadingDialog = dialog;
					launchPage(activity, saleDetailEntity, shopDetailsResponse);
				} else {
					// A rejected reply or a network failure ends the chain, so the dialog this
					// step took is closed.
					dialog.dismissDialog();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<ShopDetailsResponse>> call, Throwable t) {
				dialog.dismissDialog();
			}
		});
	}

	/**
	 * Final step of the chain. It closes the restored dialog, then starts this activity with the
	 * sale under "sell_info" (serializable) and the shop under "shop_info" (parcelable).
	 */
	private static void launchPage(Activity activity, SaleDetailEntity saleDetailEntity, ShopDetailsResponse shopDetails) {
		loadingDialog.dismissDialog();
		loadingDialog = null;
		Intent intent = new Intent(activity, CheckUpstreamActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sell_info", saleDetailEntity);
		bundle.putParcelable("shop_info", shopDetails);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.shop_distribution_upstream;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindData();
	}

	/**
	 * Both extras are required: if either is missing, no views are filled and the page shows its
	 * layout defaults.
	 */
	private void bindData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			saleDetail = (SaleDetailEntity) bundle.getSerializable("sell_info");
			shopDetails = bundle.getParcelable("shop_info");
			if (saleDetail == null || shopDetails == null) {
				return;
			}
			checkSaleStatus();
			sellItemView.bind(JSON.parseObject(JSON.toJSONString(saleDetail), SellItemModel.class)); //同名字段转成列表项显示
			portraitImageView.setImage(shopDetails.getIcon());
			tv_user_name.setText(shopDetails.getShopname());
			tv_user_name.setVisibility(View.VISIBLE);
			// Values 0 to 3 each select a badge image. Any other value leaves the image view as
			// the layout set it.
			switch (shopDetails.getIs_true()) {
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
			LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
			// The shop id is compared as a string with the logged-in uid. On your own shop the
			// follow button is hidden, but INVISIBLE keeps its space in the layout.
			if (String.valueOf(shopDetails.getShop_id()).equals(loginInfo.getUid())) {
				iv_operate_care.setVisibility(View.INVISIBLE);
			} else {
				iv_operate_care.setVisibility(View.VISIBLE);
				// 1 and 2 pick the one-way and mutual follow icons; any other value shows the add
				// icon.
				switch (shopDetails.getFans()) {
					case 1:
						iv_operate_care.setImageResource(R.mipmap.ic_care_single);
						break;
					case 2:
						iv_operate_care.setImageResource(R.mipmap.ic_care_both);
						break;
					default:
						iv_operate_care.setImageResource(R.mipmap.ic_care_add);
				}
			}
			tv_user_care.setText("关注: " + shopDetails.getAttention_num());
			tv_user_fans.setText("粉丝: " + shopDetails.getFans_num());
			tv_shop_name.setText(shopDetails.getShopname());
			tv_shop_address.setText(StringUtils.isEmpty(shopDetails.getAddress()) ?
					getString(R.string.zanweitianxie) :
					shopDetails.getAddress());
			tv_shop_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callShop();
				}
			});
			// The shop time is multiplied by 1000, so a value of 1500000000 becomes 1500000000000
			// before formatting. The L suffix keeps the product in long arithmetic.
			long time = shopDetails.getShop_time() * 1000L;
			tv_shop_time.setText(DateUtils.format(time, "yyyy-MM-dd"));
			tv_shop_description.setText(StringUtils.isEmpty(shopDetails.getDesr())
					? getString(R.string.zanweitianxie)
					: shopDetails.getDesr());

		}
	}

	/**
	 * Only statuses 0, 2 and 3 show a toast. Status 1 and any other value show nothing.
	 */
	private void checkSaleStatus() {
		switch (this.saleDetail.getStatus()) {
			case 0:
				ToastUtils.show("该设备已删除");
				break;
			case 2:
				ToastUtils.show("该设备已下架");
				break;
			case 3:
				ToastUtils.show("该设备已售出");
				break;
		}
	}

	//拨打电话
	private void callShop() {
		// The shop id, as a string, serves as both the called name and the user id. The phone
		// number comes from the shop's link telephone.
		String calledName = "" + shopDetails.getShop_id();
		String sUserId = "" + shopDetails.getShop_id();
		String phone = shopDetails.getLinktel();
		MikangCallManager.create().start(this, "shop", calledName, sUserId, phone);
	}

	@OnClick({R.id.sellItemView,
			R.id.iv_operate_care,
			R.id.tv_operate_im,
			R.id.tv_operate_visit})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sellItemView:
				// Only status 1 opens the sale detail. Any other status falls through to
				// checkSaleStatus, which may show a toast or do nothing.
				if (saleDetail.getStatus() != 1) {
					checkSaleStatus();
				} else {
					NewSellDetailActivity.start(mActivity, saleDetail.getSell_id());
				}
				break;
			case R.id.iv_operate_care:
				// A new helper is built on every click with the current shop and the follow
				// button, so the helper can update that button.
				ShopFollowHelper.create(mContext, shopDetails, iv_operate_care).onFollowClick();
				break;
			case R.id.tv_operate_im:
				if (shopDetails != null) {
					ImChatManager.getInstance().startPrivateChat2(mActivity, String.valueOf(shopDetails.getShop_id()), shopDetails.getShopname());
				}
				break;
			case R.id.tv_operate_visit:
				ShopPreviewActivity.start(mContext, "" + shopDetails.getShop_id());
				break;
		}
	}

}
