/*
 * Builds the dealer home screen: a banner slider, a search box, a grid of top entries, hot
 * categories, a list of sell items, a marquee and an unread-message badge. When the view is
 * created with no network, each section is filled from objects cached in SPUtils. Otherwise
 * observers are attached to HomeViewModel LiveData, and each handler renders its result and writes
 * it back to the same cache key for the next offline start. Pull-to-refresh re-attaches the same
 * observers. EventBus delivers unread-count updates between onActivityCreated and onDestroy, and
 * the app-bar offset listener is attached only while the fragment is resumed.
 */
package com.garlatro.mmdealer.activity.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.device.SearchActivity;
import com.garlatro.mmdealer.activity.device.adapter.SellListAdapter;
import com.garlatro.mmdealer.activity.home.adapter.HotCarAdapter;
import com.garlatro.mmdealer.activity.home.adapter.TabExitAdapter;
import com.garlatro.mmdealer.activity.home.adapter.ViewpageAdapter;
import com.garlatro.mmdealer.activity.home.entity.BrandListEntity;
import com.garlatro.mmdealer.activity.home.entity.HomeHotBean;
import com.garlatro.mmdealer.activity.home.entity.TabExitEntity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.SearchHintResponse;
import com.garlatro.mmdealer.view.MarqueeViewLayout;
import com.garlatro.mmdealer.view.bannerview.ViewPageAdvSlider;
import com.garlatro.mmdealer.view.divider.ListDivider;
import com.garlatro.mmdealer.view.divider.WrapContentGridLayoutManager;
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.util.AnalyticsUtil;
import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.ToastUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LoginUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiClient;

import app.manager.MessageNumberManager;

import app.adapter.EmptyViewAdapter;

/**
 * Implements AppBarLayout.OnOffsetChangedListener so that collapsing the app bar changes the
 * search box alpha.
 */
public class HomePageFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {


	/*******************************************************************
	 *   常量静态变量
	 *******************************************************************/
	private static final String TAG = "HomePageFragment";
	public static final int REQUEST_CODE = 168;

	/*******************************************************************
	 *   引用外部类变量
	 *******************************************************************/
	@BindView(R.id.recyclerview)
	RecyclerView recyclerView;
	@BindView(R.id.recyclerviewHot)
	RecyclerView recyclerviewHot;
	@BindView(R.id.recyclerviewTop)
	RecyclerView recyclerviewTop;
	@BindView(R.id.nestedScrollView)
	NestedScrollView nestedScrollView;
	@BindView(R.id.edit_home_query)
	EditText editHomeQuery;
	@BindView(R.id.toolbar)
	View toolbar;
	@BindView(R.id.cl)
	View cl;
	@BindView(R.id.message_txt)
	TextView message_txt;
	@BindView(R.id.message_btn)
	View message_btn;
	@BindView(R.id.appbar_home_layout)
	AppBarLayout appbarLayout;
	@BindView(R.id.lay_home_search_root)
	LinearLayout layViewSearchRoot;
	@BindView(R.id.advViewPage)
	ViewPageAdvSlider advViewPage;
	@BindView(R.id.marqueeLayout)
	MarqueeViewLayout marqueeLayout;
	@BindView(R.id.img_home_calender)
	ImageView imgHomeCalender;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.lay_marquee_root)
	View layMarqueeRoot;
	/*******************************************************************
	 *   内部类变量引用
	 *******************************************************************/
	private SPUtils spUtils;
	/**
	 * JSON form of ArgumentMap's base params, passed to getSellItems; it is built both in
	 * onActivityCreated and in the online branch of onViewCreated.
	 */
	private String baseParamsJson;
	/**
	 * Obtained through ViewModelProviders, which scopes it to this fragment so it outlives
	 * configuration changes.
	 */
	private HomeViewModel viewModel;

	public static HomePageFragment newInstance() {
		return new HomePageFragment();
	}


	/**
	 * The generated binding wires these three ids to this method, each through a debouncing
	 * listener.
	 */
	@OnClick(value = {R.id.img_home_calender, R.id.tv_home_car_all, R.id.message_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_home_calender:
				IWXAPI iwxapi = MainApp.getInstance().getIwxapi();
				// Without the WeChat client only a toast is shown and no dialog opens.
				if (!iwxapi.isWXAppInstalled()) {
					ToastUtils.showToast("您还未安装微信客户端");
					return;
				}
				// The mini program is launched only from the positive button; the negative button
				// just closes the dialog.
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("点击确定将打开示例应用小程序")
						.setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
						.setPositiveButton("确定", (dialog, which) -> {
					dialog.dismiss();
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = "YOUR_MINI_PROGRAM_ID";
					req.miniprogramType = 0;
					iwxapi.sendReq(req);
						})
						.show();
				break;
			case R.id.message_btn:
				AnalyticsUtil.onEvent(mContext, "home_message");
					// The event is posted only when requireLogin returns true; it targets
					// MainActivity with action 497 and no data.
					if (LoginUtils.requireLogin(mContext))
					{
						EventBusModel busModel = new EventBusModel(MainActivity.class, 497, null);
						EventBus.getDefault().post(busModel);
					}
				break;
			case R.id.tv_home_car_all:
				SelectCarDeviceActivity.start(mContext);
				break;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Support-library fragments call onViewCreated before onActivityCreated, so on first
		// creation onViewCreated has already set this field and the provider returns that same
		// instance.
		viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
		baseParamsJson = JSON.toJSONString(ArgumentMap.getInstance().getBaseParams());
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (appbarLayout != null)
		{
			// Added here and removed in onPause, so offset callbacks arrive only while the
			// fragment is resumed and the listener is never added twice.
			appbarLayout.addOnOffsetChangedListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (appbarLayout != null)
		{
			appbarLayout.removeOnOffsetChangedListener(this);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_home_page;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Seeds the badge from MessageNumberManager's current total before any count event
		// arrives.
		setMessageCount(MessageNumberManager.getInstance().getTotalCount());
		spUtils = SPUtils.getInstance();
		setupRecyclerViews();

		ViewGroup.LayoutParams layoutParams = advViewPage.getLayoutParams();
		layoutParams.width = DensityUtil.getScreenWidth(mContext);
		// Banner height follows width at a 270:464 ratio with integer division, e.g. width 1080
		// gives 291600 / 464 = 628 (628.4 truncated).
		layoutParams.height = DensityUtil.getScreenWidth(mContext) * 270 / 464;
		ViewGroup.LayoutParams layoutParams1 = cl.getLayoutParams();
		// The view bound as cl gets the same height as the banner.
		layoutParams1.height = layoutParams.height;

		// Only pull-to-refresh is enabled; there is no load-more paging on this screen.
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Without a network only a toast is shown. Both branches call finishRefresh() on the layout.
				if (!SmsUtil.isNetworkAvailable()) {
					ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
					if (refreshLayout != null) {
						refreshLayout.finishRefresh();
					}
				} else {
					// refreshData only attaches observers and returns, so the indicator is closed
					// right away, before results arrive.
					refreshData();
					if (refreshLayout != null) {
						refreshLayout.finishRefresh();
					}
				}
			}
		});

		if (!SmsUtil.isNetworkAvailable())
		{
			// Reads each cached section under the keys the observer handlers write. An exception
			// from any step skips the remaining steps and is swallowed, so later sections stay
			// empty.
			try {
				showSearchHint(spUtils.getObject("CACHE_SEARCH_HINT", SearchHintResponse.class));
				showSellItems(spUtils.getSellItemList("CACHE_GOOD_CAR"));
				showBanners(spUtils.getObject("CACHE_BANNER", BrandListEntity.class));
				showHotCategories(spUtils.getList("CACHE_HOTCATE", HomeHotBean.class));
			}catch (Exception e){}

			// The marquee has no cache, so it is hidden offline.
			layMarqueeRoot.setVisibility(View.GONE);
		} else {
			// Normally already set, because onViewCreated runs before onActivityCreated.
			if (viewModel == null)
			{
				viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
			}
			// Rebuilt here for the same ordering reason, since the sell-item request below needs
			// it.
			baseParamsJson = JSON.toJSONString(ArgumentMap.getInstance().getBaseParams());

			observeSearchHints();//搜索提示
			observeSellItems();//推荐车辆
			observeBanners();//广告列表
			observeHotCategories();//热搜品牌
			observeMarquee();//跑马灯
		}
	}

	/**
	 * Sets up three lists with nested scrolling off, so the outer NestedScrollView scrolls them as
	 * one page: a 3-column grid of top entries, a 2-column hot grid and a vertical sell list. Only
	 * the top grid gets its adapter here; the other two get theirs when data arrives.
	 */
	private void setupRecyclerViews() {
		WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(mContext, 3);
		recyclerviewTop.setLayoutManager(layoutManager);
		recyclerviewTop.setHasFixedSize(true);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		recyclerviewTop.setNestedScrollingEnabled(false);
		// The top grid is filled at once from TabExitEntity.getTabSize() and needs no network
		// data.
		TabExitAdapter tabExitAdapter = new TabExitAdapter(mContext, R.layout.item_tab_exit_layout, TabExitEntity.getTabSize());
		recyclerviewTop.setAdapter(tabExitAdapter);

		WrapContentGridLayoutManager layoutManagers = new WrapContentGridLayoutManager(mContext, 2);
		recyclerviewHot.addItemDecoration(new ListDivider(mContext, R.drawable.divider_heigth_1px));
		recyclerviewHot.setLayoutManager(layoutManagers);
		recyclerviewHot.setHasFixedSize(true);
		layoutManagers.setSmoothScrollbarEnabled(true);
		recyclerviewHot.setNestedScrollingEnabled(false);

		WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
		recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
		recyclerView.setHasFixedSize(true);
		ListDividerDecoration listDividerDecoration = new ListDividerDecoration(mContext, 1, R.drawable.divider_heigth_1px);
		// Indents the sell-list divider from the left by 15.
		listDividerDecoration.setLeftPadding(15);
		recyclerView.addItemDecoration(listDividerDecoration);
		wrapContentLinearLayoutManager.setSmoothScrollbarEnabled(true);
		recyclerView.setNestedScrollingEnabled(false);

		// The search box acts as a button: gaining focus opens SearchActivity with the current
		// hint. Hiding the cursor and clearing focus lets the next tap trigger it again.
		editHomeQuery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					AnalyticsUtil.onEvent(mContext, "home_search");
					Intent intent = new Intent(getActivity(), SearchActivity.class);
					intent.putExtra("hint", editHomeQuery.getHint());
					startActivity(intent);
					editHomeQuery.setCursorVisible(false);////失去光标,不获取焦点
					editHomeQuery.clearFocus();
				}
			}
		});
	}

	/**
	 * Re-attaches all five observers. If viewModel is still null it is built directly with
	 * ApiClient's service instead of through the provider.
	 */
	private void refreshData() {
		if (viewModel == null) {
			viewModel = new HomeViewModel(ApiClient.getService());
		}
		observeSearchHints();//搜索提示
		observeBanners();//广告列表
		observeSellItems();//推荐车辆
		observeHotCategories();//热搜品牌
		observeMarquee();//跑马灯
	}

	/**
	 * The raw Observer receives an Object that is cast to BaseListResponse. The handler renders
	 * first and caches only non-null responses.
	 */
	private void observeSellItems() {
		viewModel.getSellItems(baseParamsJson).observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object baseListResponse) {
				handleSellItems((BaseListResponse) baseListResponse);
			}

			public void handleSellItems(@Nullable BaseListResponse<SellItemModel> baseListResponse) {
				HomePageFragment.this.showSellItems(baseListResponse);

				if (baseListResponse != null)
				{
					// Written with the synchronous putObject, while the other handlers use the
					// async put variants.
					spUtils.putObject("CACHE_GOOD_CAR", baseListResponse);
				}
			}
		});
	}

	/**
	 * Sets a new adapter only for a non-empty list; a null response or an empty list leaves the
	 * current adapter in place.
	 */
	private void showSellItems(BaseListResponse<SellItemModel> baseList) {
		if (baseList != null) {
			ArrayList<SellItemModel> items = baseList.getThisList();
			if (items != null && !items.isEmpty()) {
				recyclerView.setAdapter(new SellListAdapter(getActivity(), items, 160));
			}
		}
	}

	/**
	 * A null result is neither shown nor cached, so the previous banners stay.
	 */
	private void observeBanners() {
		viewModel.getBrandList().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object brandListEntity) {
				handleBanners((BrandListEntity) brandListEntity);
			}

			public void handleBanners(@Nullable BrandListEntity brandListEntity) {
				if (brandListEntity != null) {
					HomePageFragment.this.showBanners(brandListEntity);
					spUtils.putObjectAsync("CACHE_BANNER", brandListEntity);
				}
			}
		});
	}

	/**
	 * A null entity, null list or empty list leaves the slider untouched. Otherwise the adapter,
	 * item count and auto-play are set in that order.
	 */
	private void showBanners(BrandListEntity brandListEntity) {
		if (brandListEntity != null) {
			List<AdvInfoModel> advBanners = brandListEntity.getBannerList();
			if(advBanners==null)return;

			int listSize = advBanners.size();
			if (listSize > 0) {
				advViewPage.setAdapter(new ViewpageAdapter(advBanners, mContext));
				advViewPage.setItemCount(listSize);
				advViewPage.setAutoPlay(true, 3500);
			}
		}
	}

	/**
	 * A null list is ignored; otherwise it is rendered and then cached under CACHE_HOTCATE.
	 */
	private void observeHotCategories() {
		viewModel.getHotCategories().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object homeHotBeans) {
				handleHotCategories((List) homeHotBeans);
			}

			public void handleHotCategories(@Nullable List<HomeHotBean> homeHotBeans) {
				if (homeHotBeans != null)
				{
					HomePageFragment.this.showHotCategories(homeHotBeans);
					spUtils.putListAsync("CACHE_HOTCATE", homeHotBeans);
				}
			}
		});
	}

	/**
	 * Wraps HotCarAdapter in EmptyViewAdapter with a centred empty layout; a null or empty list
	 * leaves the grid's current adapter.
	 */
	private void showHotCategories(List<HomeHotBean> homeHotBeans) {
		if (homeHotBeans != null && !homeHotBeans.isEmpty()) {
			HotCarAdapter hotCarAdapter = new HotCarAdapter(mContext, R.layout.item_home_hotcar_layout, homeHotBeans);
			EmptyViewAdapter adapter = new EmptyViewAdapter<>(hotCarAdapter);
			adapter.setEmptyLayout(R.layout.empty_center_layout);
			recyclerviewHot.setAdapter(adapter);
		}
	}

	/**
	 * A null response is ignored; otherwise the hint is shown and cached under CACHE_SEARCH_HINT.
	 */
	private void observeSearchHints() {
		viewModel.getSearchHints().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object searchHintResponse) {
				handleSearchHint((SearchHintResponse) searchHintResponse);
			}

			public void handleSearchHint(@Nullable SearchHintResponse searchHintResponse) {
				if (searchHintResponse != null) {
					HomePageFragment.this.showSearchHint(searchHintResponse);
					spUtils.putObjectAsync("CACHE_SEARCH_HINT", searchHintResponse);
				}
			}
		});
	}

	/**
	 * Changes only the hint text and does nothing once unbind has cleared the field.
	 */
	private void showSearchHint(SearchHintResponse data) {
		if (editHomeQuery != null) {
			editHomeQuery.setHint(data.getText());
		}
	}

	/**
	 * Resumes the image loader, ignoring any error, then empties the marquee and slider and drops
	 * the slider adapter before super runs. The nulled fields make later null checks skip these
	 * views.
	 */
	@Override
	public void onDestroyView() {
		try
		{
			GlideImageLoader.getInstance().resumeLoading(MainApp.getAppContext());
		}catch (Exception e) {
		}

		if (marqueeLayout != null)
		{
			marqueeLayout.removeAllViews();
			marqueeLayout = null;
		}
		if (advViewPage != null) {
			advViewPage.removeAllViews();
			advViewPage.setAdapter(null);
			advViewPage = null;
		}
		super.onDestroyView();
	}

	/**
	 * 设置消息条数
	 *
	 * @param count
	 */
	private void setMessageCount(int count) {
		// Examples: 0 hides the badge; 5 shows "5"; 150 shows "...". The message button is made
		// visible in every case.
		message_txt.setText(String.valueOf(count));
		message_txt.setVisibility(View.VISIBLE);
		if (count == 0) {
			message_txt.setVisibility(View.GONE);
		}
		if (count > 99) {
			message_txt.setText("...");
		}
		message_btn.setVisibility(View.VISIBLE);
	}

	/**
	 * MAIN thread mode lets setMessageCount touch views from events posted on any thread; action
	 * 300 expects an Integer as its data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventBusModel msgModel) {
		switch (msgModel.getAction()) {
			case 300://更新未读消息数字
				setMessageCount((Integer) msgModel.getData());
				break;
		}
	}

	private void observeCalendarStatus() {
		viewModel.getRequestStatus(JSON.toJSONString(ArgumentMap.createMap())).observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object integer) {
				showCalendarStatus((Integer) integer);
			}

			public void showCalendarStatus(@Nullable Integer integer) {
				// The checked calendar icon is shown only when the status equals 200; any other
				// value shows the plain icon.
				if (integer == 200) {
					imgHomeCalender.setImageResource(R.mipmap.img_calendar_icon_true);
				} else {
					imgHomeCalender.setImageResource(R.mipmap.img_calendar_icon);
				}
			}
		});
	}

	/**
	 * A null list hides the marquee row; any non-null list, empty included, shows the row and
	 * hands the titles to the marquee.
	 */
	private void observeMarquee()
	{
		viewModel.getMarqueeNews().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object titles) {
				showMarquee((List<String>) titles);
			}

			public void showMarquee(@Nullable List<String> titles) {
				if (titles == null)
				{
					layMarqueeRoot.setVisibility(View.GONE);
				} else {
					if (layMarqueeRoot.getVisibility() == View.GONE)
					{
						layMarqueeRoot.setVisibility(View.VISIBLE);
					}
					marqueeLayout.setMarqueeData(titles);
				}

			}
		});
	}

	/**
	 * 搜索框渐变alpha值
	 * @param appBarLayout
	 * @param verticalOffset verticalOffset==0完全展开
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (verticalOffset < 400) { //当verticalOffset < 400 的时候开始改变透明度
			//总滑动宽度
			int scrollRange = appBarLayout.getTotalScrollRange();
			//滑动比例
			float alpha = (float) Math.abs(verticalOffset) / scrollRange;
			// Worked cases: offset 0 gives ratio 0 and alpha 0.8; with a scroll range of 400,
			// offset -400 gives ratio 1 and alpha 1.
			if (editHomeQuery != null) {
				if (alpha <= 0) {
					editHomeQuery.setAlpha(0.8f);
				} else if (alpha > 0 && alpha < 1f) {
					editHomeQuery.setAlpha(255 * (alpha / 1));
				} else {
					editHomeQuery.setAlpha(1f);
				}
			}
		}
	}

	/**
	 * Starts the pull-to-refresh animation from code, which fires the onRefresh listener set in
	 * onViewCreated; it does nothing after unbind has cleared the layout.
	 */
	public void startRefresh() {
		if (refreshLayout != null)
			refreshLayout.autoRefresh();

	}

}
