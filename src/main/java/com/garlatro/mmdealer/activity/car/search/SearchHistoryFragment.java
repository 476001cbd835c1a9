/*
 * Shows a search type's saved keywords and the server's hot keywords as two tag lists, and lets
 * the user clear the saved ones. The type comes from the "type" argument written by newInstance.
 * loadData reads it and refreshes both lists; it runs when the view is created and whenever
 * SearchActivity shows this panel again. History is read at once from SearchEntityHelper, while
 * hot words arrive later from an enqueued request. Tapping any tag posts an EventBusModel to
 * SearchActivity, which fills its box and searches.
 */
package com.garlatro.mmdealer.activity.car.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.dao.help.SearchEntityHelper;
import com.garlatro.mmdealer.entity.SearchEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopHotResponse;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagAdapter;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

import api.ApiClient;
import util.DialogUtil;
import util.ResponseChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 搜索历史页
 */
public class SearchHistoryFragment extends BaseFragment {

  public static final int TYPE_SELL = 11;
  public static final int TYPE_BUY = 12;

  /**
   * Rebuilt on each loadHistory call, with the newest keyword first.
   */
  ArrayList<String> historyList;
  /**
   * Replaced only when a hot-word request returns a non-empty list.
   */
  ArrayList<String> hotList;
  int searchType = TYPE_SELL;
  HistoryTagAdapter historyAdapter;
  HotTagAdapter hotAdapter;

  @BindView(R.id.fl_history)
  TagFlowLayout fl_history;
  @BindView(R.id.fl_hot)
  TagFlowLayout fl_hot;

  @BindView(R.id.ll_history)
  View ll_history;
  @BindView(R.id.iv_clear_histroy)
  ImageView iv_clear_histroy;
  @BindView(R.id.tv_empty_history)
  TextView tv_empty_history;

  /**
   * Shared by both adapters; the tag's text travels as the event data with action
   * ACTION_SET_KEYWORD, addressed to SearchActivity.
   */
  View.OnClickListener tagClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      EventBusModel eventBusModel = new EventBusModel(SearchActivity.class, SearchActivity.ACTION_SET_KEYWORD, ((TextView) v).getText().toString());
      EventBus.getDefault().post(eventBusModel);
    }
  };


  public static SearchHistoryFragment newInstance(int searchType) {
    SearchHistoryFragment fragment = new SearchHistoryFragment();
    Bundle bundle = new Bundle();
    // Stored under the same key that readArguments reads, so the type survives fragment
    // recreation.
    bundle.putInt("type", searchType);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_search_history;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadData();
  }

  public void loadData() {
    readArguments();
    loadHistory(searchType);
    loadHotWords(searchType);
  }

  /**
   * A missing bundle, or a "type" that is absent or 0, keeps the current searchType, which is
   * TYPE_SELL by default.
   */
  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      int type = bundle.getInt("type", 0);
      if (type != 0) {
        searchType = type;
      }
    }
  }

  /**
   * 加载历史记录
   */
  private void loadHistory(int type) {
    // The bound views must exist before this runs, since it sets their visibility.
    historyList = new ArrayList<>();

    List<SearchEntity> lastList = SearchEntityHelper.getInstance().getDataByType(type);
    // With no records, the list area is hidden and the empty message shown. The clear icon is made
    // invisible but keeps its space, and the previous adapter stays on fl_history.
    if (lastList == null || lastList.size() == 0) {
      ll_history.setVisibility(View.GONE);
      tv_empty_history.setVisibility(View.VISIBLE);
      iv_clear_histroy.setVisibility(View.INVISIBLE);
    } else {
      ll_history.setVisibility(View.VISIBLE);
      tv_empty_history.setVisibility(View.GONE);
      iv_clear_histroy.setVisibility(View.VISIBLE);
      String value;
      for (int i = 0; i < lastList.size(); i++) {
        value = lastList.get(i).getContent();
        // Inserting at index 0 reverses the order: records a, b, c become c, b, a.
        historyList.add(0, value);
      }
      historyAdapter = new HistoryTagAdapter(historyList);
      fl_history.setAdapter(historyAdapter);

    }

  }

  /**
   * 加载热门搜索
   */
  public void loadHotWords(int type) {
    ArrayMap<String, String> arrayMap = new ArrayMap<>();
    String typeValue;
    // Any type other than TYPE_BUY is sent as "sell"; the request body is JSON such as
    // {"type":"buy"}.
    switch (type) {
      case TYPE_SELL:
        typeValue = "sell";
        break;
      case TYPE_BUY:
        typeValue = "buy";
        break;
      default:
        typeValue = "sell";
        break;
    }

    arrayMap.put("type", typeValue);
    String json = JSON.toJSONString(arrayMap);
    ApiClient.getApi().getShopHot(json)
        .enqueue(new Callback<BaseResponse<ShopHotResponse>>() {
          @Override
          public void onResponse(Call<BaseResponse<ShopHotResponse>> call, Response<BaseResponse<ShopHotResponse>> response) {
            // The hot list changes only for a valid response with status 200 and a non-empty list.
            // Otherwise, after a caught exception, or on failure, the tags already shown stay.
            if (ResponseChecker.isValid(response)) {
              try {
                if (response.body().getStatus() == 200) {
                  // This local list shadows the field, hence the qualified
                  // SearchHistoryFragment.this.hotList below.
                  ArrayList<IdNameModel> hotList = response.body().getData().getThisList();
                  if (hotList != null && hotList.size() != 0) {
                    SearchHistoryFragment.this.hotList = new ArrayList<>();
                    for (IdNameModel model : hotList) {
                      SearchHistoryFragment.this.hotList.add(model.getName());
                    }
                    hotAdapter = new HotTagAdapter(SearchHistoryFragment.this.hotList);
                    fl_hot.setAdapter(hotAdapter);
                  }
                }
              } catch (Exception e) {

              }
            }
          }

          @Override
          public void onFailure(Call<BaseResponse<ShopHotResponse>> call, Throwable t) {
          }
        });
  }

  @OnClick({R.id.iv_clear_histroy})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_clear_histroy:
        showClearDialog();
        break;
    }
  }

  private void showClearDialog() {
    // Clearing runs only from the dialog's confirm button.
    DialogUtil.with(mContext).showConfirm("提示", "确定删除所有历史记录?", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        clearHistory();
      }
    });
  }

  private void clearHistory() {
    // Deletes only the current type's records, then reloads to show the empty state.
    SearchEntityHelper.getInstance().delete(searchType);
    loadHistory(searchType);
  }

  class HotTagAdapter extends TagAdapter<String> {

    public HotTagAdapter(List<String> datas) {
      super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String name) {
      // Hot and history tags differ only in their item layout; both use the shared
      // tagClickListener.
      TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.activity_search_hot_item, parent, false);
      textView.setText(name);
      textView.setOnClickListener(tagClickListener);
      return textView;
    }
  }


  class HistoryTagAdapter extends TagAdapter<String> {

    public HistoryTagAdapter(List<String> datas) {
      super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String name) {
      TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.activity_search_history_item, parent, false);
      textView.setText(name);

      textView.setOnClickListener(tagClickListener);
      return textView;
    }
  }

  /**
   * Changes the type without updating the arguments, so a later loadData resets it to the argument
   * type if one was given.
   */
  public void setSearchType(int type) {

    searchType = type;

    loadHistory(searchType);
    loadHotWords(searchType);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
