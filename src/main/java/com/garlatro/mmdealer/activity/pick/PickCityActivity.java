/*
 * Lets the user pick up to six areas or cities and returns them as a comma-joined name string plus
 * a list of CityInfo records. onCreate shows the area list from the cache entry "city" or, if
 * there is none, from the network. The list header holds a tag flow that renders selectedNames.
 * The adapter calls onChildToggled and onGroupToggled, and a group click calls onGroupToggled
 * itself; both keep selectedNames and selectedCities in step and refresh the tags. The right title
 * button sends both back, and the left one closes without a result.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PickCityResponse;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import api.ApiClient;
import app.util.CacheManager;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickCityActivity extends BaseActivity implements PickCityAdapter.OnCityPickListener{

	private static final String TAG = "PickCityActivity";

	@BindView(R.id.expandCity)
	ExpandableListView expandableListView;
	@BindView(R.id.selectCityTitle)
	CommonTitleView selectCityTitle;
	
	private View headerView;
	private TagFlowLayout flowLayout;
	private PickCityAdapter cityAdapter;
	/**
	 * Backs the tag flow directly, so every change must be followed by
	 * tagAdapter.notifyDataChanged. Areas and cities share the six places, because the limit
	 * counts names.
	 */
	private List<String> selectedNames;
	/**
	 * The CityInfo records returned to the caller: area-only records for picked areas and
	 * area-plus-city records for picked cities.
	 */
	private ArrayList<CityInfo> selectedCities;

	private FlowItemAdapter<String> tagAdapter;

	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getSelectedNames() {
		return selectedNames;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_pick_city;
	}
	
	
	
	
	
	private CacheManager cache;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		String title = getIntent().getStringExtra("title");
		if(title!=null){
			selectCityTitle.setTitleText(title);
		}
		headerView = LayoutInflater.from(mContext).inflate(R.layout.pick_city_header, null);
		// The header is added before showAreas sets the adapter, which older ListView versions
		// require.
		expandableListView.addHeaderView(headerView);
		// Must run before any toggle, because both toggle methods use selectedNames and
		// tagAdapter.
		initTagFlow();
		expandableListView.setGroupIndicator(null);
		selectedCities = new ArrayList<>();
		cache = MainApp.getInstance().getAcache();
		// The cached response is used as is; loadCities only runs when there is none.
		PickCityResponse pickCityResponse = (PickCityResponse)cache.getAsObject("city");
		if(pickCityResponse != null){
			showAreas(pickCityResponse.getAreaList());
		}else{
			loadCities();
		}

		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				PickCtiyGroup groupItem = cityAdapter.getGroupItem(groupPosition);
				if(groupItem != null){
					// The adapter reports no toggle while it binds, so the click reports it here, and
					// the box then shows whether the area was taken.
					onGroupToggled(groupItem, null);
					// Because null was passed for the children, the area's picked cities keep
					// their names and records on this path.
					groupItem.setChecked(selectedNames.contains(groupItem.getName()));
					cityAdapter.notifyDataSetChanged();
				}
				
				// 返回true 禁止able自己收缩
				return true;
			}
		});
	}
	
	

	private void loadCities() {
		ApiClient.getService().getCityList().enqueue(new Callback<BaseResponse<PickCityResponse>>() {
			@Override
			public void onResponse(Call<BaseResponse<PickCityResponse>> call, Response<BaseResponse<PickCityResponse>> response) {
				// A response without a body is ignored, as is a failed call, and the list then
				// stays empty.
				if(response.body() == null) return;
				List<PickCtiyGroup> areaList = response.body().getData().getAreaList();
				showAreas(areaList);
			}

			@Override
			public void onFailure(Call<BaseResponse<PickCityResponse>> call, Throwable t) {

			}
		});
	}

	private void showAreas(List<PickCtiyGroup> areaList) {
		if(areaList == null || areaList.isEmpty()) return;
		// A new adapter is built on each call, and it also serves as the child click listener.
		cityAdapter = new PickCityAdapter(this,areaList,this);
		expandableListView.setAdapter(cityAdapter);
		expandableListView.setOnChildClickListener(cityAdapter);
	}

	/**
	 * 初始化Tag流容器
	 */
	private void initTagFlow(){
		flowLayout = (TagFlowLayout)headerView.findViewById(R.id.flowLayout);
		selectedNames = new ArrayList<>();
		tagAdapter = new FlowItemAdapter<String>(selectedNames) {
			@Override
			public View getView(FlowLayout parent, int position, String item) {
				View view = LayoutInflater.from(PickCityActivity.this).inflate(R.layout.pick_city_selected_text2, parent, false);
				TextView tvName = (TextView)view.findViewById(R.id.tv_name);
				tvName.setText(item);
				return view;
			}
		};
		flowLayout.setAdapter(tagAdapter);
	}

	/**
	 * 当选中的城市改变时候
	 * 思路：当点击当前选择item的时候，如果选择列表中不包含此item，则先判断所属父item是否已经被选择，
	 * 如果被选择，则去除，如果没有，则将item加入，同样加入之前，判断选择数量。
	 * 如果点击的item是之前已经包含的，则将此内容去除
	 * @param groupItem
	 * @param childItem
	 */
	@Override
	public synchronized void onChildToggled(PickCtiyGroup groupItem, PickCityChild childItem) {

        // Example at the limit: with six names that include this city's area, the area's name and
        // record are removed first, leaving five. The city then still fits, and the count stays
        // six.
        if(!selectedNames.contains(childItem.getName())){
			if(selectedNames.contains(groupItem.getName())) {
				selectedNames.remove(groupItem.getName());
				CityInfo areaInfo = new CityInfo();
				areaInfo.setArea(groupItem.getId());
				areaInfo.setArea_name(groupItem.getName());
				selectedCities.remove(areaInfo);
			}

            if(selectedNames.size()>=6 ){
                ToastUtils.showToast("求购省市最多为6个");
                return;
            }

            selectedNames.add(childItem.getName());
        }else{
            selectedNames.remove(childItem.getName());
        }

        // The record carries both area and city fields. It is toggled in selectedCities the same
        // way as the name, using CityInfo's own equality.
        CityInfo cityInfo = new CityInfo();
        cityInfo.setArea(groupItem.getId());
        cityInfo.setArea_name(groupItem.getName());

        cityInfo.setCity(childItem.getId());
        cityInfo.setCity_name(childItem.getName());

        if(selectedCities.contains(cityInfo)){
            selectedCities.remove(cityInfo);
        }else{
            selectedCities.add(cityInfo);
        }
	    tagAdapter.notifyDataChanged();
    }

	/**
	 * 当选中的大区改变时候
	 * 思路：当前item是否已经在选择队列中，如果在，则将此item及其下属的城市删除，反之，则加入，并判断选择数量
	 * @param groupItem
	 * @param childItem
	 */
	@Override
	public synchronized void onGroupToggled(final PickCtiyGroup groupItem, List<PickCityChild> childItem) {

		// Only the area's name is checked here; its cities may still be in the list.
		if(selectedNames.contains(groupItem.getName())){
			selectedNames.remove(groupItem.getName());
		}else{

			// The count is checked before the name is added. The 6th pick is kept and the list
			// stays enabled.
			if(selectedNames.size()>=6){
                ToastUtils.showToast("求购省市最多为6个");
				return;
			}

			selectedNames.add(groupItem.getName());
			// Picking an area resets its selection count to 0.
			groupItem.setSelectNum(0);
			expandableListView.setEnabled(true);
		}

		// When the caller passes the area's cities, each city's name and area-plus-city record are
		// cleared. This happens both when the area is picked and when it is dropped.
		if(childItem!=null){
			for (int i = 0;i<childItem.size();i++){
				PickCityChild cityChild = childItem.get(i);
				if(selectedNames.contains(cityChild.getName())){
					selectedNames.remove(cityChild.getName());
				}

				CityInfo cityInfo = new CityInfo();
				cityInfo.setArea(groupItem.getId());
				cityInfo.setArea_name(groupItem.getName());

				cityInfo.setCity(cityChild.getId());
				cityInfo.setCity_name(cityChild.getName());

				if(selectedCities.contains(cityInfo)){
					selectedCities.remove(cityInfo);
				}
			}
		}


		// The area-only record is added or removed to match the name change above.
		CityInfo cityInfo = new CityInfo();
		cityInfo.setArea(groupItem.getId());
		cityInfo.setArea_name(groupItem.getName());

		if(selectedCities.contains(cityInfo)){
			selectedCities.remove(cityInfo);
		}else{
			selectedCities.add(cityInfo);
		}
		tagAdapter.notifyDataChanged();

	}

	/**
	 * Counts CityInfo records, not names.
	 */
	public int getSelectedCount(){
		return selectedCities.size();
	}
	
	@OnClick({R.id.btn_title_left, R.id.btn_title_right})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
				break;
			case R.id.btn_title_right:
				StringBuffer sb = new StringBuffer();
				// Names are joined with commas and no trailing one. For ["A", "B"] the result is
				// "A,B", and no names give an empty string.
				for (int i = 0;i<selectedNames.size();i++){
					sb.append(selectedNames.get(i));
					if(i+1!=selectedNames.size())
						sb.append(",");
				}
				Logger.info(TAG+"----"+selectedCities.toString());
				Intent intent = new Intent();
				intent.putExtra("buffer",sb.toString());
				intent.putExtra("cityInfos",selectedCities);
				setResult(RESULT_OK,intent);
				finish();
				break;
			default:
		}
	}

}
