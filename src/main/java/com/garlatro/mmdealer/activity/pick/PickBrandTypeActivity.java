/*
 * Lets the user pick a brand and then one of its models, and returns the choice to the caller as
 * activity result extras. onCreate reads the "cid" extra, and loadBrands fetches the brand list
 * for it. Clicking a brand group makes loadCarModels fetch that brand's models and fill the
 * group's children. The adapter reports a chosen model through onChildSelected, and the title's
 * right button sends back selectedBrand and selectedChild. Both requests share the params map, and
 * text typed into the search box is only logged after a 400 ms pause.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.CarNameResponse;
import com.garlatro.mmdealer.model.response.DeviceBrandResponse;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;
import app.util.Logger;
import android.os.Handler;
import app.util.SmsUtil;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickBrandTypeActivity extends BaseActivity implements PickBrandTypeAdapter.OnBrandTypeSelectListener{
	private static final String TAG = "DeviceSelectBrandActivity";

	@BindView(R.id.expandableListView)
	ExpandableListView expandableListView;
	
	@BindView(R.id.selectJobCarTitle)
	CommonTitleView selectJobCarTitle;
	
	@BindView(R.id.empty_layout)
	View emptyLayout;

	@BindView(R.id.recyclerMondel)
	RecyclerView recyclerMondel;
	
	@BindView(R.id.edt_mondel_value)
	EditText edtMondelValue;

	@BindView(R.id.indexBar)
	IndexBar mIndexBar;

	@BindView(R.id.tvSideBarHint)
	TextView tvSideBarHint;

	private PickBrandTypeAdapter brandAdapter;
	/**
	 * Set by a group click and again by onChildSelected, so it holds the last brand the user
	 * touched.
	 */
	private PickBrandTypeGroupModel selectedBrand ;
	/**
	 * Set only by onChildSelected; it stays null until a model has been picked.
	 */
	private PickBrandTypeChildModel selectedChild ;
	/**
	 * Base request parameters. loadBrands adds "cid" and loadCarModels adds "bid" to this same
	 * map, so each model request also carries the cid, and each new bid replaces the last one.
	 */
	private ArrayMap<String, Object> params;

	@Override
	protected int getContentView() {
		return R.layout.activity_pick_brand_type;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		String cid = getIntent().getStringExtra("cid");
		String modelName = getIntent().getStringExtra("modelName");
		// A non-blank modelName hides this part of the title at start; onChildSelected shows it
		// again once a model is picked.
		if(!StringUtils.isBlank(modelName)){
			selectJobCarTitle.setHeaderVisibility(0, 0, View.GONE);
		}
		brandAdapter = new PickBrandTypeAdapter(this, modelName,this);

		expandableListView.setEmptyView(emptyLayout);
		expandableListView.setGroupIndicator(null);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
		recyclerMondel.setLayoutManager(layoutManager);

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				selectedBrand = brandAdapter.getGroupModel(groupPosition);
				// The brand named 其它 has no model list, so it is returned at once. Returning true
				// consumes the click, so the group does not expand.
				if("其它".equals(selectedBrand.getName())){
					Intent intent = new Intent();
					intent.putExtra("selectBrand", selectedBrand);
					setResult(RESULT_OK, intent);
					finish();
					return true;
				}
				// Models are fetched again on every click. Returning false lets the list expand
				// the group as usual, and the children appear when the request completes.
				loadCarModels(selectedBrand,selectedBrand.getId());
                return false;
            }
        });
		// Must be set before loadBrands runs at the end of onCreate, because both loaders write
		// into it.
		params = ArgumentMap.getInstance().getBaseParams();
		edtMondelValue.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				String search = v.getText().toString();
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					handled = true;
					logSearch(search);
				}
				return handled;
			}

		});
		// Created before the text watcher is added, because afterTextChanged uses it on the first
		// keystroke. Each delayed MSG_SEARCH reads the text when it fires, not when it was queued.
		searchHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String str = edtMondelValue.getText().toString();
				logSearch(str);
			}
		};

		edtMondelValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing again while a search is pending cancels it. A new 400 ms search is then
				// queued for the current text, and blank text hides the result list instead.
				if(searchHandler.hasMessages(MSG_SEARCH)){
					searchHandler.removeMessages(MSG_SEARCH);
				}
				if (!StringUtils.isBlank(s.toString())){
					searchHandler.sendEmptyMessageDelayed(MSG_SEARCH,400);
				}else{
					recyclerMondel.setVisibility(View.GONE);
				}
				
			}
		});

		// The hint view shows the letter being pressed on the index bar.
		mIndexBar.setmPressedShowTextView(tvSideBarHint).setNeedRealIndex(true);
		loadBrands(cid);
		
	}

	private Handler searchHandler;
	private final static int MSG_SEARCH = 1;
	private void logSearch(String search) {
		Log.d(TAG, "sendSearch: "+search);
	}

	private void loadBrands(String cid) {
		params.put("cid", cid);
		startProgressDialog();
		ApiClient.getService().getBrandList(JSON.toJSONString(params)).enqueue(new Callback<BaseResponse<DeviceBrandResponse>>() {
			@Override
			public void onResponse(Call<BaseResponse<DeviceBrandResponse>> call, Response<BaseResponse<DeviceBrandResponse>> response) {
				// The dialog is closed on every path, including a response that SmsUtil rejects.
				stopProgressDialog();
				if(SmsUtil.isResponseOk(response)){
					DeviceBrandResponse deviceBrandResponse = response.body().getData();
					ArrayList<IdNameModel> brandList = deviceBrandResponse.getBrandList();
					// With no brands, showBrands never runs and no adapter is set, so the list
					// keeps showing the empty layout.
					if(brandList == null || brandList.isEmpty()) return;
					ArrayList<PickBrandTypeGroupModel> datas = new ArrayList<>();
					for (IdNameModel item : brandList) {
						// Brands with a zero count are dropped, and 其它 is kept whatever its count.
						// For example, counts of 3, 0 and 0 for A, B and 其它 leave A and 其它.
						if(item.getNum() >0|| "其它".equals(item.getName())){
							datas.add(new PickBrandTypeGroupModel(item.getId(),item.getName(),item.getNum()));
						}
					}
					showBrands(datas);
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<DeviceBrandResponse>> call, Throwable t) {
				stopProgressDialog();
			}
		});
	}

	private void loadCarModels(final PickBrandTypeGroupModel group, final String brandId) {
		params.put("bid", brandId);
		// No progress dialog is shown here, and a failed request leaves the group's children as
		// they were.
		ApiClient.getService().getModelList(JSON.toJSONString(params)).enqueue(new Callback<BaseResponse<CarNameResponse>>() {
			@Override
			public void onResponse(Call<BaseResponse<CarNameResponse>> call, Response<BaseResponse<CarNameResponse>> response) {
				if(SmsUtil.isResponseOk(response)){
					CarNameResponse carNameResponse = response.body().getData();
					List<CarNameResponse.Sub> modelList = carNameResponse.getModelList();
					PickBrandTypeChildModel child;
					ArrayList<PickBrandTypeChildModel> list = new ArrayList<>();
					for (CarNameResponse.Sub item : modelList) {
						String id = item.getCar_id();
						String name = item.getName();
						child = new PickBrandTypeChildModel();
						child.setId(id);
						child.setName(name);
						list.add(child);
					}
					// The models are stored on the same group object the click read from the
					// adapter, so notifyDataSetChanged is enough to show them.
					group.setSub(list);
					brandAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Call<BaseResponse<CarNameResponse>> call, Throwable t) {

			}
		});
	}


	private void showBrands(List<PickBrandTypeGroupModel> datas) {
		// The index bar gets the same list as the adapter, so its letters line up with the groups.
		mIndexBar.setmSourceDatas(datas).invalidate();
		brandAdapter.setGroups(datas);
		expandableListView.setAdapter(brandAdapter);
	}
	
	@OnClick({R.id.btn_title_right})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_right:
				Intent intent = new Intent();
				// Either extra may be null if the button is pressed before a brand or model was
				// chosen.
				intent.putExtra("selectNameChild",selectedChild);
				intent.putExtra("selectBrand",selectedBrand);
				setResult(RESULT_OK,intent);
				finish();
				break;
			default:
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending MSG_SEARCH so the handler does not read the text box after the activity
		// is gone.
		searchHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onChildSelected(PickBrandTypeGroupModel group, PickBrandTypeChildModel childData) {
		// The two flags only feed the log line below.
		boolean flag = group==null;
		boolean flag1 = childData==null;
		selectJobCarTitle.setHeaderVisibility(0,0,View.VISIBLE);
		brandAdapter.notifyDataSetChanged();
		Logger.info(TAG+"---"+flag+"----"+flag1);
		this.selectedBrand = group;
		this.selectedChild = childData;
	}
}
