/*
 * Screen where a dealer re-lists an existing sale entry for distribution. It reads the
 * SaleDetailEntity from the launch intent and prefills the title, content, original price,
 * address, description and cached contact fields. The area and city picker becomes available once
 * an area event arrives over EventBus. Each commit button sets commitAction and calls commit(),
 * which checks price, name and phone in order, stops at the first failure with a toast, and masks
 * sensitive words in the description. Only a clean description reaches submit(), which posts the
 * fields as JSON; on status 200 it caches the contact, reports a share task, and returns the new
 * sell id and the chosen action as RESULT_OK.
 */
package com.garlatro.mmdealer.activity.shop.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.JoinArea;
import com.garlatro.mmdealer.model.normal.JoinCity;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.SimpleTextWatcher;
import com.garlatro.mmdealer.view.text.SensitiveTextView;

import app.manager.ShareTaskManager;

import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DialogHelper;

import app.util.SensitiveWordFilter;

import app.picker.AddressPicker;
import app.listener.OnAddressSelectListener;
import android.arch.lifecycle.Observer;
import api.ApiClient;
import api.ApiResult;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

@ViewIds(R.layout.shop_distribution_input_activity)
public class DistributionInputActivity extends BaseActivity {
	/**
	 * These values are returned as the callbackAction extra, so the caller knows which commit
	 * button was pressed; ACTION_COMMIT is the default.
	 */
	public static final int ACTION_COMMIT = 1;
	public static final int ACTION_COMMIT_AND_SHARE_LINK = 2;
	public static final int ACTION_COMMIT_AND_SHARE_IMAGE = 3;

	@BindView(R.id.tv_origin_title)
	TextView tv_origin_title;
	@BindView(R.id.tv_origin_content)
	TextView tv_origin_content;
	@BindView(R.id.tv_origin_price)
	TextView tv_origin_price;
	@BindView(R.id.et_new_price)
	EditText et_new_price;
	@BindView(R.id.et_contact_name)
	EditText et_contact_name;
	@BindView(R.id.et_contact_phone)
	EditText et_contact_phone;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.et_description)
	EditText et_description;
	@BindView(R.id.stv_description)
	SensitiveTextView stv_description;
	@BindView(R.id.tv_description_number)
	TextView tv_description_number;
	private SaleDetailEntity saleDetail;
	private SimpleTextWatcher priceWatcher;
	private AddressPicker addressPicker;
	private DialogHelper dialogUtil;
	/**
	 * These are set only by the address picker callback; if the user never picks, submit() leaves
	 * the area and city keys out.
	 */
	private String areaId, cityId;

	/**
	 * SPUtils keys that are written only after a successful submit and read back in fillViews to
	 * prefill the next form.
	 */
	private final String contactNameKey = "distribution_contact_name";
	private final String contactPhoneKey = "distribution_contact_phone";

	private static final String TAG = "DistributionInputActivi";
	/**
	 * Validation results: 0 means pass, and the hundreds digit groups the codes by field (1xx
	 * price, 2xx name, 3xx phone); showError maps each code to a toast.
	 */
	private final int ERR_NONE = 0;
	private final int
			//价格
	ERR_PRICE_EMPTY = 101,
			ERR_PRICE_INVALID = 102,
			ERR_PRICE_TOO_HIGH = 103,
			ERR_PRICE_DECIMALS = 104,
			//联系人
	ERR_NAME_EMPTY = 201,
			ERR_NAME_TOO_SHORT = 202,
			ERR_NAME_TOO_LONG = 203,
			//联系人手机
	ERR_PHONE_EMPTY = 301,
			ERR_PHONE_TOO_SHORT = 302,
			ERR_PHONE_TOO_LONG = 303;

	/**
	 * Both launchers store the entity under the "entity" key that loadSaleDetail reads back; use
	 * startForResult when the caller needs newSellId and callbackAction.
	 */
	public static void start(Context context, SaleDetailEntity saleDetailEntity) {
		Intent intent = new Intent(context, DistributionInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", saleDetailEntity);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void startForResult(Activity activity, SaleDetailEntity saleDetailEntity, int reqCode) {
		Intent intent = new Intent(activity, DistributionInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", saleDetailEntity);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * Set by onClick just before commit() and read later in the submit callback, so the last
	 * button pressed decides the returned action.
	 */
	private int commitAction = ACTION_COMMIT;

	@Override
	protected int getContentView() {
		return R.layout.shop_distribution_input_activity;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before init(), so an area event arriving after loadAreas() already finds this
		// subscriber.
		EventBus.getDefault().register(this);
		init();
		// The watcher is kept in a field so onDestroy can detach it.
		et_new_price.addTextChangedListener(priceWatcher = new SimpleTextWatcher(et_new_price));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (et_new_price != null && priceWatcher != null) {
			et_new_price.removeTextChangedListener(priceWatcher);
		}
		super.onDestroy();
	}

	private void init() {
		loadSaleDetail();
		loadAreas();
		fillViews();
	}

	/**
	 * 加载区域信息
	 */
	private void loadAreas() {
		// Starts a service action by name and returns at once; tapping the address does nothing
		// until getAddress has built the picker.
		StoreService.startAction(getApplicationContext(), "com.garlatro.mmdealer.activity.pick.JoinArea");
	}

	/**
	 * province == JoinArea, city == JoinCity
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getAddress(EventBusModel model) {
		// Only events with action 850 are handled. "province" must be a list of JoinArea, and
		// "city" must be a list of city lists, indexed in parallel with it (as StoreService posts).
		if (model == null) {
			return;
		}
		if (model.getAction() == 850) {
			// Raw cast: the event data must be an ArrayMap, or a ClassCastException is thrown on
			// the main thread.
			final ArrayMap map = (ArrayMap) model.getData();
			if (map != null) {
				final ArrayList<JoinArea> areas = (ArrayList<JoinArea>) map.get("province");
				final ArrayList<ArrayList<JoinCity>> cities = (ArrayList<ArrayList<JoinCity>>) map.get("city");
				if (areas != null && cities != null) {
					// The picker is reused when another matching event arrives, and its data and
					// listener are replaced each time.
					if (addressPicker == null) addressPicker = new AddressPicker<>(mContext);
					addressPicker.setTitle(getString(R.string.addressselect));
					addressPicker.setData(areas, cities);
					addressPicker.setOnAddressSelectListener(new OnAddressSelectListener() {
						@Override
						public void onAddressSelect(int p, int manufactureId, int goodsId) {
							// p indexes the area list and manufactureId indexes the city within
							// that area, e.g. p=2, manufactureId=0 picks the first city of the
							// third area; an out-of-range index is caught and the selection is
							// ignored.
							try {
								JoinArea area = areas.get(p);
								JoinCity city = cities.get(p).get(manufactureId);
								if (area != null && city != null) {
									String progressText = area.getAreaName();
									String cityText = city.getCityName();
									areaId = area.getId();
									cityId = city.getId();
									tv_address.setText(progressText + " " + cityText);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	}

	private void loadSaleDetail() {
		// Requires launch extras, as start and startForResult supply; a missing entity leaves
		// saleDetail null, and fillViews then fills nothing.
		saleDetail = (SaleDetailEntity) getIntent().getExtras().getSerializable("entity");
	}

	private void fillViews() {
		if (saleDetail != null) {
			// Registered before the description is set below, so the counter is also filled for
			// the prefilled text.
			et_description.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The current length is put into the format resource, e.g. 37 for a
					// 37-character description.
					String text = String.format(Locale.CHINA, getString(R.string.zhishu200), s.length());
					tv_description_number.setText(text);
				}
			});

			tv_origin_title.setText(saleDetail.generateTitle_inList());
			tv_origin_content.setText(saleDetail.generateContent_inList(mContext));
			tv_origin_price.setText(StringUtils.formatPrice(saleDetail.getPrice()));

			tv_address.setText(saleDetail.getAddress());
			et_description.setText(saleDetail.getDescr());

			//先从缓存中获取姓名
			String contactName = SPUtils.getInstance().getString(contactNameKey, "");
			if (!TextUtils.isEmpty(contactName)) {
				et_contact_name.setText(contactName);
			}

			//先从缓存中获取手机号
			String contactPhone = SPUtils.getInstance().getString(contactPhoneKey, "");
			//再从登陆信息中获取手机号
			if (TextUtils.isEmpty(contactPhone)) {
				contactPhone = MainApp.getInstance().getLoginInfo().getMobile();
			}
			if (!TextUtils.isEmpty(contactPhone)) {
				et_contact_phone.setText(contactPhone);
			}
		}
	}

	@OnClick({R.id.tv_address, R.id.tv_commit_and_share_link, R.id.tv_commit_and_share_image, R.id.tv_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commit:
				commitAction = ACTION_COMMIT;
				commit();
				break;
			case R.id.tv_commit_and_share_link:
				commitAction = ACTION_COMMIT_AND_SHARE_LINK;
				commit();
				break;
			case R.id.tv_commit_and_share_image:
				commitAction = ACTION_COMMIT_AND_SHARE_IMAGE;
				commit();
				break;
			case R.id.tv_address://选择地址
				// Null until the area event has built the picker, so early taps are ignored.
				if (addressPicker != null) {
					addressPicker.show();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Only the first failing check is shown, and submit() runs only if the description had no
	 * sensitive words.
	 */
	private void commit() {
		//检查价格
		int errCode = validatePrice();
		if (errCode != ERR_NONE) {
			showError(errCode);
			return;
		}
		//检查名称
		errCode = validateName();
		if (errCode != ERR_NONE) {
			showError(errCode);
			return;
		}
		//检查电话号码
		errCode = validatePhone();
		if (errCode != ERR_NONE) {
			showError(errCode);
			return;
		}

		//过滤敏感词
		stv_description.setVisibility(View.INVISIBLE);
		String s = et_description.getText()
				.toString();
		Set<String> sensitiveWords = SensitiveWordFilter.findSensitiveWords(s);
		// Found words are replaced in the field and submission is skipped; the user must press
		// commit again to send the edited text.
		if (sensitiveWords.size() != 0) {
			String replacedWords = SensitiveWordFilter.replaceSensitiveWords(s, sensitiveWords);
			et_description.setText(replacedWords);
			stv_description.setVisibility(View.VISIBLE);
			ToastUtils.show(getString(R.string.sensitive_find));
		}
		//提交
		else {
			submit();
		}
	}

	private int validatePrice() {
		return checkPriceError();
	}

	/**
	 * Empty input gives 101, unparsable input 102, a value above 10000 gives 103, and three or
	 * more digits after the first dot give 104. E.g. "12.5" passes, "12.345" gives 104, "20000"
	 * gives 103 and "abc" gives 102.
	 */
	private int checkPriceError() {
		String pStr = et_new_price.getText()
				.toString();
		int errCode = ERR_NONE;
		if (pStr.length() == 0) errCode = ERR_PRICE_EMPTY;
		else {
			errCode = ERR_PRICE_INVALID;
			float price = 0;
			try {
				price = Float.parseFloat(pStr);
			} catch (Exception e) {
				return errCode;
			}
			// The labeled block lets each failing check skip straight past errCode = ERR_NONE.
			COMPARE:
			{
				if (price > 10000) {
					errCode = ERR_PRICE_TOO_HIGH;
					break COMPARE;
				}
				if (pStr.contains(".")) {
					// Limit -1 keeps a trailing empty part, so "12." yields an empty fraction
					// instead of an index error, and it passes.
					String rs = pStr.split("[.]", -1)[1];
					if (rs.length() >= 3) {
						errCode = ERR_PRICE_DECIMALS;
						break COMPARE;
					}
				}
				errCode = ERR_NONE;
			}
		}
		return errCode;
	}

	private int validateName() {
		return checkNameError();
	}

	/**
	 * Accepts 1 to 5 characters; an empty name gives 201, and 6 or more characters give 203.
	 */
	private int checkNameError() {
		String name = et_contact_name.getText()
				.toString();
		int errCode = ERR_NONE;
		if (name.length() == 0) errCode = ERR_NAME_EMPTY;
		else if (name.length() < 1) errCode = ERR_NAME_TOO_SHORT;
		else if (name.length() > 5) errCode = ERR_NAME_TOO_LONG;
		return errCode;
	}

	private int validatePhone() {
		return checkPhoneError();
	}

	/**
	 * Accepts lengths 11 and 12 only; 1 to 10 characters give 302 and more than 12 give 303, and
	 * the characters are not checked for digits.
	 */
	private int checkPhoneError() {
		String phone = et_contact_phone.getText()
				.toString();
		int errCode = ERR_NONE;
		if (phone.length() == 0) errCode = ERR_PHONE_EMPTY;
		else if (phone.length() <= 10) errCode = ERR_PHONE_TOO_SHORT;
		else if (phone.length() > 12) errCode = ERR_PHONE_TOO_LONG;
		return errCode;
	}

	/**
	 * Codes with no case, including ERR_NONE, show nothing.
	 */
	private void showError(int errorCode) {
		switch (errorCode) {
			case ERR_PRICE_EMPTY:
				ToastUtils.show("请输入期望价格");
				break;
			case ERR_PRICE_INVALID:
				ToastUtils.show("请输入正确的价格");
				break;
			case ERR_PRICE_TOO_HIGH:
				ToastUtils.show("价格不能超过1亿");
				break;
			case ERR_PRICE_DECIMALS:
				ToastUtils.show("价格最多填写两位小数");
				break;
			case ERR_NAME_EMPTY:
				ToastUtils.show("请输入联系人名称");
				break;
			case ERR_NAME_TOO_SHORT:
				ToastUtils.show("联系人名称至少1个字符");
				break;
			case ERR_NAME_TOO_LONG:
				ToastUtils.show("联系人名称至多6个字符");
				break;
			case ERR_PHONE_EMPTY:
				ToastUtils.show("请输入联系电话");
				break;
			case ERR_PHONE_TOO_SHORT:
				ToastUtils.show("请输入11位手机号");
				break;
			case ERR_PHONE_TOO_LONG:
				ToastUtils.show("请输入11位手机号");
				break;
		}
	}

	private void submit() {
		// A new loading dialog is created for each submit; the callback dismisses it on every
		// path.
		dialogUtil = DialogHelper.create(mContext);
		dialogUtil.showLoading("正在提交数据...");
		// area and city are sent only after a picker selection; shop_id and sell_id come from the
		// entity passed in.
		ArrayMap<String, String> map = ArgumentMap.createMap();
		map.put("price", et_new_price.getText()
				.toString());
		map.put("linkman", et_contact_name.getText()
				.toString());
		map.put("linktel", et_contact_phone.getText()
				.toString());
		if (!TextUtils.isEmpty(areaId)) {
			map.put("area", areaId);
		}
		if (!TextUtils.isEmpty(cityId)) {
			map.put("city", cityId);
		}
		map.put("descr", et_description.getText()
				.toString());
		map.put("shop_id", saleDetail.getShop_id());
		map.put("sell_id", saleDetail.getSell_id());
		String json = JSON.toJSONString(map);

		ApiClient.getService()
				.addDistribution(json)
				.observe(this, new Observer<ApiResult<BaseResponse<PublishResponse>>>() {

					@Override
					public void onChanged(@Nullable ApiResult<BaseResponse<PublishResponse>> response) {
						// A null response or null body only dismisses the dialog and leaves the
						// screen open for a retry.
						if (response == null || response.data == null) {
							dialogUtil.dismissDialog();
							return;
						}
						try {
							String info = response.data
									.getInfo();
							int status = response.data
									.getStatus();
							ToastUtils.show(info);
							// The server message is shown for any status, and only 200 goes on to
							// caching and setting a result; returning here still runs finally,
							// which closes the screen with no result.
							if (status != 200) return;
							SPUtils.getInstance()
									.putString(contactNameKey, et_contact_name.getText()
											.toString());
							SPUtils.getInstance()
									.putString(contactPhoneKey, et_contact_phone.getText()
											.toString());
							//上报分销任务(类型6 分销)
							ShareTaskManager.getInstance()
									.setShareType(6)
									.shareAndReward();
							//获取发布的分销车的Id
							String newSellId = response.data
									.getData()
									.getSell_id();
							// The caller reads newSellId and callbackAction from this intent;
							// setResult runs before the finish() call in finally.
							Intent intent = new Intent();
							intent.putExtra("newSellId", newSellId);
							intent.putExtra("callbackAction", commitAction);
							setResult(RESULT_OK, intent);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							finish();
							dialogUtil.dismissDialog();
						}
					}
				});

	}


}
