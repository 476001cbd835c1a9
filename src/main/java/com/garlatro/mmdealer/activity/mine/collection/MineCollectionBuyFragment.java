/*
 * Shows the user's favorited "buy" entries as a paged list with pull-to-refresh and load-more,
 * plus an edit mode for selecting entries and removing them from favorites in bulk. init creates
 * the shared dataList and adapter, wires the listeners and requests the first page.
 * query_collection_wanted then replaces or appends entries and takes the next page number from the
 * server's reply. Edit mode is switched from outside through startEdit and endEdit, which set
 * expanded and selected flags on the models and redraw the list. The select-all box and the
 * per-row callbacks stay in step by detaching the box's listener whenever its state is set in
 * code, and removals go through BugViewModel followed by a refresh.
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
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.MyWantedItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.SmsUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import api.ApiClient;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ViewIds(ids = R.layout.fragment_mine_collection_buy)
public class MineCollectionBuyFragment extends BaseFragment implements CollectionListener{
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Receives this fragment as its CollectionListener, so row clicks and checkbox changes come
     * back through collection_onClick and collection_onCheckedChange.
     */
    private MineCollectionBuyAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private List<MyWantedItemModel> dataList;
    private BugViewModel mBugViewModel;
    /**
     * Page number sent as "p"; reset to 0 on refresh and replaced by the server's page value after
     * each successful load.
     */
    private int nextPage;
    /**
     * Stops load-more requests from overlapping; set before a load-more query and cleared when it
     * succeeds or fails.
     */
    private boolean loadingMore;

    /**
     * When true, freshly loaded rows are also marked expanded so they appear in edit state.
     */
    private boolean isEditing;
    /**
     * Kept in a field so it can be detached and reattached around setChecked calls made in code.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine_collection_buy;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBugViewModel = ViewModelProviders.of(this).get(BugViewModel.class);
        init();
    }

    private void init(){
        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference.
        dataList = new ArrayList<>();
        adapter = new MineCollectionBuyAdapter(mContext,this,dataList);
        // Listeners are built first because init_view attaches onCheckedChangeListener to cb_all,
        // and that field would still be null otherwise.
        init_listener();
        init_view();
    }
    private void init_listener(){
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (SmsUtil.isNetworkAvailable()) {
                    if (!loadingMore) {
                        loadingMore = true;
                        query_collection_wanted(false);
                    }
                } else {
                    ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
                }
                // The footer is finished right away, whether or not a request was started.
                if (refreshlayout != null){
                    refreshlayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (SmsUtil.isNetworkAvailable()){
                    // Starting again from page 0 with should_clean true makes a successful reply
                    // replace the whole list.
                    nextPage = 0;
                    query_collection_wanted(true);
                }else {
                    ToastUtils.showToastReuse(getString(R.string.errwangluolianjie));
                }
                if (refreshlayout != null){
                    refreshlayout.finishRefresh();
                }
            }

        });
        // Copies the select-all state onto every entry and redraws the whole list; on an empty
        // list only the redraw happens.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    for (MyWantedItemModel model : dataList) {
                        model.setSelected(true);
                    }
                }else {
                    for (MyWantedItemModel model : dataList) {
                        model.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
    }
    private void init_view(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
        // First load; nextPage is still its default of 0, and should_clean clears the list.
        query_collection_wanted(true);
    }

    /**
     * Returns true as soon as any entry is selected, e.g. flags [false, true, false] give true. A
     * null or empty list gives false.
     */
    private boolean check_one_checked(){

        boolean all_checked = false;
        if (null == dataList || dataList.size() == 0){
            return all_checked;
        }
        for (MyWantedItemModel model : dataList) {
            all_checked = all_checked || model.isSelected();
        }
        return all_checked;
    }
    /**
     * True only for a non-empty list with every entry selected: [true, true] gives true and [true,
     * false] gives false. An empty list gives false, so select-all never shows checked with no
     * entries.
     */
    private boolean check_all_checked(){
        boolean all_checked = false;
        if (null == dataList || dataList.size() == 0){
            return all_checked;
        }
        all_checked = true;
        for (MyWantedItemModel model : dataList) {
            all_checked = all_checked && model.isSelected();
        }
        return all_checked;
    }

    @OnClick({R.id.btn_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_commit:
                doCommit();
                break;
        }
    }
    /**
     * Needs at least one selection. It sends {uid, token, buy_id: [ids]} and, on a non-null reply,
     * reloads the list. If every entry was selected when the reply arrives, it asks the host
     * activity to leave edit mode.
     */
    private void doCommit(){
        if (!check_one_checked()){
            ToastUtils.showToastRes(R.string.select_one_at_least);
            return;
        }
        final ArrayMap<String,Object> map = new ArrayMap<>();
        LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
        map.put("uid",loginInfo.getUid());
        map.put("token",loginInfo.getToken());
        ArrayList<String> ids = new ArrayList<>();
        for (MyWantedItemModel model : dataList) {
            if (model.isSelected()){
                // Ids are sent as strings, not numbers.
                ids.add(""+model.getBuy_id());
            }
        }
        map.put("buy_id",ids);
        String jsonString = JSON.toJSONString(map);
        // Observing with the fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle.
        mBugViewModel.getSecondaryResponse(jsonString).observe(this,primaryResponse -> {
            if (primaryResponse != null){
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                if (check_all_checked()) {
                    if (getActivity() instanceof MineCollectionActivity) {
                        ((MineCollectionActivity) getActivity()).end_edit();
                    }
                }
            }
        });
    }

    /**
     * Used for favorites whose entry is no longer valid. The dialog says the favorited item no
     * longer exists, and only its positive button sends a one-id removal request and then
     * refreshes the list.
     */
    private void deleteItem(final String id){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("很抱歉，您收藏的这条信息已经不存在了...");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ArrayMap<String,Object> map = new ArrayMap<>();
                LoginInfo loginInfo = MainApp.getInstance().getLoginInfo();
                map.put("uid",loginInfo.getUid());
                map.put("token",loginInfo.getToken());
                ArrayList<String> ids = new ArrayList<>();
                ids.add(id);
                map.put("buy_id",ids);
                String jsonString = JSON.toJSONString(map);
                mBugViewModel.getSecondaryResponse(jsonString).observe(MineCollectionBuyFragment.this,primaryResponse -> {
                    if (primaryResponse != null){
                        if (refreshLayout != null) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * should_clean true replaces the list (refresh and first load), and false appends to it
     * (load-more). The request carries the base arguments from ArgumentMap plus the page and type
     * "buy".
     */
    private void query_collection_wanted(final boolean should_clean){
        ArrayMap<String,String> map = ArgumentMap.createMap();
        map.put("p",String.valueOf(nextPage));
        map.put("type","buy");
        String json_string = JSON.toJSONString(map);
        ApiClient.getService()
                .getMyWantedFavorites(json_string)
                .enqueue(new Callback<BaseResponse<BaseListResponse<MyWantedItemModel>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<BaseListResponse<MyWantedItemModel>>> call, Response<BaseResponse<BaseListResponse<MyWantedItemModel>>> response_obj) {
                        // Only load-more calls set loadingMore, so only they clear it.
                        if (!should_clean) {
                            loadingMore = false;
                        }
                        int total = 0;
                        try {
                            if (SmsUtil.isResponseOk(response_obj)) {
                                int status = response_obj.body().getStatus();
                                String info = response_obj.body().getInfo();
                                // A status of 500 or more only shows the server's info text and
                                // leaves the list as it is.
                                if (status >= 500) {
                                    ToastUtils.showToast(info);
                                } else {
                                    BaseListResponse<MyWantedItemModel> listResponse = response_obj.body().getData();
                                    ArrayList<MyWantedItemModel> responseList = listResponse.getThisList();
                                    // The next page comes from the server rather than being
                                    // counted up here.
                                    nextPage = listResponse.getPage();

                                    if (should_clean) {
                                        dataList.clear();
                                    }
                                    if (null != responseList && responseList.size() != 0) {
                                        dataList.addAll(responseList);
                                        total = responseList.size();
                                    }

                                    if (isEditing) {
                                        for (MyWantedItemModel model : dataList) {
                                            model.setExpanded(true);
                                        }
                                    }
                                    // The adapter is attached only once the first reply or failure
                                    // arrives. After that, a refresh redraws everything, while a
                                    // load-more inserts just the new range: with 20 entries and 10
                                    // new ones, the size becomes 30 and the call is
                                    // notifyItemRangeInserted(20, 10).
                                    if (recyclerView.getAdapter() == null) {
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        if (should_clean) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            if (total > 0) {
                                                adapter.notifyItemRangeInserted(dataList.size() - total, total);
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Any exception while reading the reply is logged and dropped;
                            // loadingMore has already been reset above.
                            Logger.logException(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<BaseListResponse<MyWantedItemModel>>> call, Throwable t) {
                        if (!should_clean) {
                            loadingMore = false;
                        }
                        if (null != recyclerView) {
                            // On failure the adapter is still attached so the current list,
                            // possibly empty, gets drawn.
                            recyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Counts the loaded entries only, with 0 while the list is null.
     */
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    /**
     * Shows the edit bar, expands every entry and clears all selections. Select-all is unchecked
     * with its listener detached so the listener does not loop over the items again. Does nothing
     * before init has created the list.
     */
    public void startEdit(){
        if (null != dataList) {
            isEditing = true;
            ll_edit.setVisibility(View.VISIBLE);
            for (MyWantedItemModel model : dataList) {
                model.setExpanded(true);
                model.setSelected(false);
            }
            if (cb_all.isChecked()) {
                cb_all.setOnCheckedChangeListener(null);
                cb_all.setChecked(false);
                cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Hides the edit bar and collapses the rows; the selection flags stay set until the next
     * startEdit clears them.
     */
    public void endEdit(){
        if (null != dataList){
            isEditing = false;
            ll_edit.setVisibility(View.GONE);
            for (MyWantedItemModel model : dataList) {
                model.setExpanded(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void collection_onClick(int i) {
        MyWantedItemModel model = dataList.get(i);
        if (null != model){
            String id = ""+model.getBuy_id();
            //判断是否有效
            if (model.getStatus() == 1){
                BuyDetailActivity.start(mContext, id);
            }else {
                deleteItem(id);
            }
        }
    }
    @Override
    public void collection_onCheckedChange(int i, boolean b) {
        try {
            dataList.get(i).setSelected(b);

            boolean all_checked = check_all_checked();
            cb_all.setOnCheckedChangeListener(null);
            if (all_checked) {
                cb_all.setChecked(true);
            } else {
                cb_all.setChecked(false);
            }
            cb_all.setOnCheckedChangeListener(onCheckedChangeListener);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
