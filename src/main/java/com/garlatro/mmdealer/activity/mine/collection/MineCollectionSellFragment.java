/*
 * Shows the user's favorited sell listings as a paged list with pull-to-refresh, load-more and an
 * edit mode for removing several favorites at once. Pages come from getMySellFavorites: a refresh
 * resets nextPage to 0 and replaces dataList, while load-more appends and notifies only the
 * inserted range. dataList is the same list object the adapter holds, so the code changes items in
 * place and then calls notify. The select-all box and the per-item checkboxes update each other,
 * and each detaches the other's listener while it sets the box. Removals go through SellViewModel
 * and then call autoRefresh to reload from the first page.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.MySellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;

import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CollectionListener because the adapter is built with this fragment as its listener,
 * so item taps and item checkbox changes come back through collection_onClick and
 * collection_onCheckedChange.
 */
@ViewIds(ids = R.layout.fragment_mine_collection_sale)
public class MineCollectionSellFragment extends BaseFragment implements CollectionListener{
    private static final String TAG = "MineCollectionSellFragm";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    private SellViewModel sellViewModel;
    /**
     * The adapter holds this same list object, and it is never reassigned after init, so
     * clear/addAll plus a notify call is how the visible rows change.
     */
    private List<MySellItemModel> dataList;
    private MineCollectionSellAdapter adapter;
    /**
     * Sent as "p"; after each successful response it is overwritten with the page value the server
     * returns, so the server decides which page the next load-more asks for.
     */
    private int nextPage;
    /**
     * Stops a second load-more request while one is pending; only non-reload requests clear it, in
     * both onResponse and onFailure.
     */
    private boolean loadingMore;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private OnRefreshLoadmoreListener onRefreshLoadmoreListener;

    private boolean isEditing;//当前是否处于编辑模式

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine_collection_sale;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sellViewModel = ViewModelProviders.of(this).get(SellViewModel.class);
        init();
    }

    /**
     * Order matters: the listeners and the first query in init_view both read dataList and
     * adapter, so those are created first.
     */
    private void init() {
        dataList=new ArrayList<>();
        adapter=new MineCollectionSellAdapter(mContext,this,dataList);
        init_listener();
        init_view();
    }

    private void init_listener(){
        onRefreshLoadmoreListener =new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offline or already loading means no request is made. finishLoadmore runs right
                // away either way, so the footer spinner stops before the async response arrives.
                if (SmsUtil.isNetworkAvailable()){
                    if (!loadingMore) {
                        loadingMore = true;
                        query_collection_sell(false);
                    }
                }else {
                    ToastUtils.showToast(getString(R.string.errwangluolianjie));
                }
                if (refreshlayout!=null){
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (SmsUtil.isNetworkAvailable()){
                    // Resetting to 0 makes query_collection_sell ask for the first page, and
                    // isReloadAll=true makes it clear dataList before adding results.
                    nextPage=0;
                    query_collection_sell(true);
                }else {
                    ToastUtils.showToast(getString(R.string.errwangluolianjie));
                }
                if (refreshlayout!=null){
                    refreshlayout.finishRefresh();
                }
            }
        };
        //全选框监听
        onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets every item's selected flag to match the box, then redraws all rows;
                // startEdit and collection_onCheckedChange detach this listener so their own
                // setChecked calls do not trigger this loop.
                if (isChecked){
                    for (MySellItemModel model:dataList){
                        model.setSelected(true);
                    }
                }else {
                    for (MySellItemModel model:dataList){
                        model.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void init_view(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setOnRefreshLoadmoreListener(onRefreshLoadmoreListener);
        cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
        // First load; the adapter is only attached to recyclerView once this request succeeds or
        // fails.
        query_collection_sell(true);
    }

    //判断是否选择了至少一个项
    private boolean check_one_checked(){
        boolean isCheckedOne=false;
        if (dataList==null || dataList.isEmpty()){
            return false;
        }
        for (MySellItemModel model:dataList){
            // Returns true as soon as any item is selected; for example, flags false,true,false
            // give true.
            isCheckedOne=isCheckedOne||model.isSelected();
        }
        return isCheckedOne;
    }

    //判断是否全部被选择了
    private boolean check_all_checked(){
        boolean isCheckedAll=true;
        // An empty list counts as not all selected, so the select-all box is never checked for an
        // empty list.
        if (dataList==null || dataList.isEmpty()){
            return false;
        }
        for (MySellItemModel model:dataList){
            isCheckedAll=isCheckedAll&&model.isSelected();
        }
        return isCheckedAll;
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }

    private void doCommit(){
        if (!check_one_checked()){
            ToastUtils.showToastRes(R.string.select_one_at_least);
            return;
        }

        //至少提交了一个删除项
        ArrayMap<String, Object> dataMap = new ArrayMap<>();
        // Request body is {"uid":...,"token":...,"sell_id":[...]} with ids as strings; selected
        // items with sell_id 12 and 40 give ["12","40"].
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        dataMap.put("uid", loginInfo.getUid());
        dataMap.put("token", loginInfo.getToken());
        ArrayList<String> ids = new ArrayList<>();
        for (MySellItemModel model:dataList){
            if (model.isSelected())
                ids.add(""+model.getSell_id());
        }
        dataMap.put("sell_id", ids);
        String post_data = JSON.toJSONString(dataMap);
        // Each commit observes a new LiveData with this fragment as owner. autoRefresh only starts
        // an async reload, so check_all_checked below still sees the list as it was before
        // removal: if every item was selected, editing is ended in MineCollectionActivity.
        sellViewModel.removeSellFavorite(post_data).observe(this, response->{
            if (response != null){
                if (refreshLayout!=null){
                    refreshLayout.autoRefresh();
                }
                //若全部已经取消收藏，则直接结束编辑状态
                if (check_all_checked() && getActivity() instanceof MineCollectionActivity){
                    ((MineCollectionActivity)getActivity()).end_edit();
                }
            }
        });
    }

    //列表项，无需展开编辑状态，直接取消收藏
    private void deleteItem(String id){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("很抱歉，您收藏的这条信息已经不存在了...");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayMap<String, Object> dataMap = new ArrayMap<>();
                LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
                dataMap.put("uid", loginInfo.getUid());
                dataMap.put("token", loginInfo.getToken());
                ArrayList<String> ids = new ArrayList<>();
                ids.add(id);
                dataMap.put("sell_id", ids);
                String post_data = JSON.toJSONString(dataMap);
                sellViewModel.removeSellFavorite(post_data).observe(MineCollectionSellFragment.this, response->{
                    if (response != null){
                        if (refreshLayout!=null){
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });
        builder.create().show();
    }

    private void query_collection_sell(final boolean isReloadAll){
        // ArgumentMap.createMap supplies the base request fields; "p" and "type"="sell" are added
        // before the map is serialized to JSON.
        ArrayMap<String,String> dataMap= ArgumentMap.createMap();
        dataMap.put("p",String.valueOf(nextPage));
        dataMap.put("type","sell");
        String post_data= JSON.toJSONString(dataMap);
        ApiClient.getService().getMySellFavorites(post_data).enqueue(new Callback<BaseResponse<BaseListResponse<MySellItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<MySellItemModel>>> call, Response<BaseResponse<BaseListResponse<MySellItemModel>>> response) {
                // Cleared before parsing so that an exception below cannot leave load-more
                // blocked.
                if (!isReloadAll) {
                    loadingMore = false;
                }
                try{
                    if (SmsUtil.isResponseOk(response)){
                        int status=response.body().getStatus();
                        String info=response.body().getInfo();

                        // A status of 500 or above is shown as a toast using the server's info
                        // text, and the list is left unchanged.
                        if (status >= 500){
                            ToastUtils.showToast(info);
                        }else{
                            BaseListResponse<MySellItemModel> listResponse=response.body().getData();
                            ArrayList<MySellItemModel> thisList=listResponse.getThisList();
                            nextPage=listResponse.getPage();

                            if (isReloadAll){
                                dataList.clear();
                            }

                            int addCount=0;
                            if (thisList!=null && thisList.size()!=0){
                                dataList.addAll(thisList);
                                addCount=thisList.size();
                            }

                            //若列表当前本身处于编辑状态中，则所有列表项都是编辑态
                            if (isEditing){
                                for (MySellItemModel model:dataList){
                                    model.setExpanded(true);
                                }
                            }

                            // The first successful response attaches the adapter. After that, a
                            // reload redraws everything, and an append notifies only the new rows:
                            // with 10 old items and 5 new ones, size is 15 and the range inserted
                            // is (10, 5).
                            if (recyclerView.getAdapter()==null){
                                recyclerView.setAdapter(adapter);
                            }else {
                                if (isReloadAll){
                                    adapter.notifyDataSetChanged();
                                }else if (addCount>0){
                                    adapter.notifyItemRangeInserted(dataList.size()-addCount,addCount);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Logger.error(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<MySellItemModel>>> call, Throwable t) {
                if (!isReloadAll) {
                    loadingMore = false;
                }
                // On network failure the adapter is still attached, so the list shows whatever
                // dataList holds, possibly nothing; any exception here is swallowed.
                try{
                    if (recyclerView!=null){
                        recyclerView.setAdapter(adapter);
                    }
                }catch (Exception e){

                }
            }
        });
    }

    public int getItemCount() {
        // dataList is only null before init runs, so this reports 0 then.
        return dataList==null?0:dataList.size();
    }

    /**
     * Enters edit mode: every item is expanded and deselected, and ll_edit is shown, so a new edit
     * session always starts with nothing selected.
     */
    public void startEdit(){
        if (dataList==null){
            return;
        }
        isEditing=true;
        ll_edit.setVisibility(View.VISIBLE);
        for (MySellItemModel model:dataList){
            model.setExpanded(true);
            model.setSelected(false);
        }

        //取消全选框的选中状态
        if (cb_all.isChecked()){
            //取消选中状态前，先取消监听；否则会引发联动
            cb_all.setOnCheckedChangeListener(null);
            cb_all.setChecked(false);
            cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode by collapsing items and hiding ll_edit; selected flags are left as they
     * are, and startEdit clears them next time.
     */
    public void endEdit(){
        if (dataList==null){
            return;
        }
        isEditing=false;
        ll_edit.setVisibility(View.GONE);
        for (MySellItemModel model:dataList){
            model.setExpanded(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 进入售车详情
     * @param position
     */
    @Override
    public void collection_onClick(int position) {
        // Status 1 opens the listing's detail screen; any other status is treated as a listing
        // that no longer exists and offers to remove the favorite.
        MySellItemModel model=dataList.get(position);
        if (model!=null){
            String id=""+model.getSell_id();
            if (model.getStatus()==1){
                NewSellDetailActivity.start(mContext,""+id);
            }else {
                deleteItem(id);
            }
        }
    }

    @Override
    public void collection_onCheckedChange(int position, boolean isChecked) {

        Log.i(TAG, "collection_onCheckedChange: position= "+position+",isChecked= "+isChecked);
        try {

            // Stores the item's flag, then sets the select-all box to whether all items are now
            // selected. Its listener is detached meanwhile, otherwise unchecking one item would
            // clear every item's flag. A bad position is caught and logged.
            dataList.get(position).setSelected(isChecked);
            boolean isCheckedAll=check_all_checked();
            cb_all.setOnCheckedChangeListener(null);
            if (isCheckedAll){
                cb_all.setChecked(true);
            }else {
                cb_all.setChecked(false);
            }
            cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
        }catch (Exception e){
            Logger.error(e);
        }
    }
}
