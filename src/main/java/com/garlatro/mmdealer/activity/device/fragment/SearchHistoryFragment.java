/*
 * Shows two tag clouds for a search screen: the stored search history for the current type, read
 * through SearchEntityHelper, and hot search words fetched from the server. Both clouds use
 * FlowItemAdapter subclasses whose tags share one click listener, which posts the tapped text on
 * the default EventBus for SearchActivity. The type comes from the "type" argument, defaults to
 * TYPE_SELL, and can be changed later through setType, which reloads both clouds. The clear icon
 * asks for confirmation, deletes the stored history for the type, then rereads it so the empty
 * state shows.
 */
package com.garlatro.mmdealer.activity.device.fragment;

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
import com.garlatro.mmdealer.activity.device.SearchActivity;
import com.garlatro.mmdealer.dao.help.SearchEntityHelper;
import com.garlatro.mmdealer.entity.SearchEntity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopHotResponse;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

import api.ApiClient;

import app.util.DialogHelper;
import app.util.SmsUtil;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchHistoryFragment extends BaseFragment {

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
     * Starts as TYPE_SELL (11); only a nonzero "type" argument or a call to setType replaces it.
     */
    int type = TYPE_SELL;
    HistoryTagAdapter historyAdapter;
    HotTagAdapter hotAdapter;
    ArrayList<String> historyList;
    ArrayList<String> hotList;

    /**
     * The type is stored in the arguments bundle so that readArguments picks it up each time
     * loadData runs.
     */
    public static SearchHistoryFragment newInstance(int type){
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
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
        // Both clouds are reloaded every time the view is created.
        loadData();
    }

    /**
     * Rereads the arguments before loading, so a type set through setType is overwritten here
     * whenever the arguments carry a nonzero type.
     */
    public void loadData(){
        readArguments();
        loadHistory(type);
        loadHotTags(type);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if(arguments != null){
            int type = arguments.getInt("type", 0);
            // A missing key yields 0, which counts as no type, so the field keeps its current
            // value.
            if(type !=0) {
                this.type = type;
            }
        }
    }

    private void loadHistory(int type) {
        if(isDestroyed())return;
        try {
            // A fresh list is made on each call, so a reload never appends to earlier contents.
            historyList = new ArrayList<>();
            List<SearchEntity> dataList = SearchEntityHelper.getInstance().getDataByType(type);
            // With no stored entries the tag area and clear icon are hidden; INVISIBLE keeps the
            // icon's space in the layout while the empty text shows.
            if(dataList == null || dataList.size() == 0){
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
                iv_clear_histroy.setVisibility(View.INVISIBLE);
            }else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                iv_clear_histroy.setVisibility(View.VISIBLE);
                for (int i = 0; i < dataList.size(); i++) {
                    String content = dataList.get(i).getContent();
                    // Inserting at index 0 reverses the returned order: entries A, B, C from the
                    // store are shown as C, B, A.
                    historyList.add(0, content);
                }
                historyAdapter = new HistoryTagAdapter(historyList);
                fl_history.setAdapter(historyAdapter);
            }
        }catch (Exception e){
            // A failure while reading the store is logged, and the views keep whatever state they
            // had.
            Logger.error(e);
        }
    }

    /**
     * Sends {"type": "buy"} for TYPE_BUY and {"type": "sell"} for any other type, then fills the
     * hot cloud when the response arrives.
     */
    public void loadHotTags(int type){
        ArrayMap map = new ArrayMap();
        String string = "sell";
        switch (type) {
            case SearchHistoryFragment.TYPE_BUY:
                string = "buy";
                break;
            case SearchHistoryFragment.TYPE_SELL:
                string = "sell";
                break;
        }
        map.put("type", string);
        String jsonBody = JSON.toJSONString(map);
        Call<BaseResponse<ShopHotResponse>> call = ApiClient.getService().getHotSearchWords(jsonBody);
        call.enqueue(new Callback<BaseResponse<ShopHotResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ShopHotResponse>> call, Response<BaseResponse<ShopHotResponse>> response) {
                if (SmsUtil.isResponseOk(response)) {
                    try {
                        // The HTTP response must pass SmsUtil.isResponseOk and the body status
                        // must also be 200 before the data is used.
                        if (response.body().getStatus() == 200) {
                            ShopHotResponse data = response.body().getData();
                            ArrayList<IdNameModel> thisList = data.getThisList();
                            // An empty or missing list returns early, leaving any earlier hot tags
                            // on screen.
                            if (thisList == null || thisList.size() == 0) return;
                            hotList = new ArrayList<>();
                            for (IdNameModel temp : thisList) {
                                // Only each entry's name becomes a tag; its id is not kept.
                                hotList.add(temp.getName());
                            }
                            hotAdapter = new HotTagAdapter(hotList);
                            fl_hot.setAdapter(hotAdapter);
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

    /**
     * Bound by the annotation to the clear icon, the only id the switch handles.
     */
    @OnClick({R.id.iv_clear_histroy})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_clear_histroy:
                confirmClearHistory();
                break;
        }
    }

    /**
     * The dialog's confirm listener is the only path into clearHistory.
     */
    private void confirmClearHistory() {
        DialogHelper.create(mContext).showConfirm("提示", "确定删除所有历史记录?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearHistory();
            }
        });
    }

    private void clearHistory() {
        // Deletes every stored entry for the current type, then reloads so the empty-state views
        // appear.
        SearchEntityHelper.getInstance().delete(type);
        loadHistory(type);
    }

    /**
     * Changes the type without touching the arguments and reloads both clouds straight away.
     */
    public void setType(int type){
        this.type = type;
        loadHistory(this.type);
        loadHotTags(this.type);
    }

    public static final int TYPE_SELL = 11;
    public static final int TYPE_BUY = 12;
    /**
     * Shared by both adapters: each tag view is the inflated TextView, and its text is posted as
     * an EventBusModel for SearchActivity with action 10.
     */
    View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            EventBusModel msg = new EventBusModel(SearchActivity.class, 10, tv.getText().toString());
            EventBus.getDefault().post(msg);
        }
    };
    /**
     * Each hot tag is inflated from the hot item layout and cast to TextView, so that layout's
     * root must be a TextView.
     */
    class HotTagAdapter extends com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter<String>{

        public HotTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.activity_search_hot_item, parent, false);
            tv.setText(s);
            tv.setOnClickListener(tagClickListener);
            return tv;
        }

    }

    /**
     * Works like HotTagAdapter but inflates the history item layout.
     */
    class HistoryTagAdapter extends com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter<String>{

        public HistoryTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.activity_search_history_item, parent, false);
            tv.setText(s);
            tv.setOnClickListener(tagClickListener);
            return tv;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
