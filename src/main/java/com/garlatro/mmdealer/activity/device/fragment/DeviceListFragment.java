/*
 * Shows a paged list of sell items for one status type and sends each row action to
 * DeviceManagePresenter. SmartRefreshLayout drives loading: a pull resets page to 1 and replaces
 * sellItems, load-more appends to it, and an offline start shows a cached list instead. Row
 * buttons arrive in onResult, and MoreDialogFragment buttons arrive in its menu listener; both
 * turn a code into a presenter call with the row's sell id and index. The DeviceManageView and
 * PairCallback methods, handed out as this to the presenter and the adapter, then edit or remove
 * that row and notify the adapter. sellItems is shared by the adapter and every callback, and
 * positions index it directly.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.sale.NewSellDetailActivity;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.device.adapter.DeviceSellAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.ShareInfo;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.view.dialog.ScoringDialog;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sell.DeviceManagePresenter;
import app.sell.DeviceManageView;
import app.sell.DeviceStatus;
import app.sell.PairCallback;

import app.util.ShareUtils;
import app.util.SmsUtil;
import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DialogHelper;

import api.ApiClient;

import app.callback.SimpleCallback;


import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement SimpleCallback, because onAttach and onViewCreated both cast
 * the context to it.
 */
@ViewIds(ids = R.layout.device_list_fragment)
public class DeviceListFragment extends BaseFragment implements  PairCallback, DeviceManageView {

    public static final String TAG = "DeviceListFragment";
    /**
     * eventSubscribe reloads the list only for an event with this action whose target is this
     * class.
     */
    public static final int REFRESH_EVENT_ACTION=11111;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SellViewModel sellViewModel;
    private DeviceSellAdapter adapter;
    /**
     * The adapter reads this same list, so every change to it must be followed by the matching
     * adapter notify call.
     */
    private ArrayList<SellItemModel> sellItems;
    /**
     * Read from the arguments. It is sent in the request, appended to the offline cache key and
     * used for the empty-list text.
     */
    private int type;
    /**
     * Sent as the request's p field. onRefresh resets it to 1 and each response overwrites it with
     * its own page; nothing here increments it.
     */
    private int page;
    /**
     * Created once and reused; buildFilterRequest overwrites its fields before every request.
     */
    private FilterRequest filterRequest;
    /**
     * Created on the first onRefreshed call and then reused; its item and tag are replaced before
     * each show.
     */
    private MoreDialogFragment moreDialog;
    private DeviceManagePresenter presenter;
    /**
     * Row index that onResult records before dispatching. removePendingItem removes this row when
     * the edit screen returns RESULT_OK. onResult and the edit item of the more-operations dialog set it.
     */
    private int pendingPosition;
    /**
     * Host activity callback, told each time a row leaves the list. onDestroyView clears it.
     */
    private SimpleCallback listener;

    /**
     * onActivityResult reacts only to this request code.
     */
    private static final int REQUEST_CODE_PUBLISH = 25;

    /**
     * onViewCreated reads the "type" argument back, with 0 as the default.
     */
    public static DeviceListFragment newInstance(int type) {

        DeviceListFragment deviceListFragment = new DeviceListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        deviceListFragment.setArguments(bundle);
        return deviceListFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.device_list_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters this subscriber. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay paired for each view.
        EventBus.getDefault().register(this);
        sellViewModel = ViewModelProviders.of(this).get(SellViewModel.class);
        type = getArguments().getInt("type", 0);
        // The presenter gets this fragment as its view, and its results come back through the
        // overridden callbacks below.
        presenter = new DeviceManagePresenter(mContext,this);
        listener= (SimpleCallback) getContext();
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener= (SimpleCallback) context;
    }

    /**
     * Makes this fragment the adapter's operation listener, wires up refresh and load-more, then
     * starts the first load. The RecyclerView gets the adapter only later, in refreshView.
     */
    private void initView() {

        sellItems = new ArrayList<>();
        adapter = new DeviceSellAdapter(mContext, sellItems);
        adapter.setOperateListener(this);
        adapter.setEmptyText(getEmptyText());
        adapter.setEditMode(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                // These listeners can fire after teardown, when the views are gone.
                if (isDestroyed()){
                    return;
                }
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                if (isDestroyed()){
                    return;
                }
                // A pull always asks for the first page. The list stays hidden until loadData
                // makes it visible again.
                page=1;
                if (recyclerView!=null){
                    recyclerView.setVisibility(View.GONE);
                }
                loadData(true);
            }
        });
        page=1;
        networkIsConnected= SmsUtil.isNetworkAvailable();
        // When offline, no request is made and the list comes from the cache key "CACHE_INSALE"
        // plus type, for example "CACHE_INSALE2" for type 2. A null cache hides the list.
        if (!SmsUtil.isNetworkAvailable()){
            refreshView(SPUtils.getInstance().getSellItemList("CACHE_INSALE"+type),false);
        }else{
            // autoRefresh runs onRefresh above, so the first online load takes the same path as a
            // manual pull.
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Fills the shared request with the login uid and token, uses the uid again as the shop id,
     * and turns type and page into strings (type 3 and page 2 give "3" and "2").
     */
    private void buildFilterRequest() {

        LoginInfo loginInfo = null;
        if (loginInfo == null) {
            loginInfo = MainApp.getInstance().getLoginInfo();
        }
        if (loginInfo != null) {

            if (filterRequest == null){
                filterRequest = new FilterRequest();
            }

            filterRequest.setUid(loginInfo.getUid());
            filterRequest.setToken(loginInfo.getToken());
            filterRequest.setShop_id(loginInfo.getUid());
            filterRequest.setType(type+"");
            filterRequest.setP(""+page);
        }
    }

    /**
     * Sends filterRequest as JSON. When SmsUtil.isResponseOk accepts the response, the list goes
     * to refreshView with the same isRefresh flag. Retrofit on Android calls back on the main
     * thread, so views can be changed there.
     */
    public void loadData(final boolean isRefresh) {

        if (isDestroyed()){
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        networkIsConnected=true;
        buildFilterRequest();
        String requestJson = JSON.toJSONString(filterRequest);

         ApiClient.getService().getSellList(requestJson).enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
             @Override
             public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {

                 try {
                     // The spinners stop before the response is checked, so a rejected response
                     // still ends the refresh or load-more animation.
                     finishRefresh();
                     if (SmsUtil.isResponseOk(response)) {

                         BaseListResponse<SellItemModel> data = response.body().getData();
                         refreshView(data,isRefresh);
                     }
                 }catch (Exception e){
                     // Any exception while applying the response is only logged, and the list
                     // keeps what it had.
                     Logger.error(e);
                 }
             }

             @Override
             public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {
                 // A network failure only stops the spinners; sellItems is left unchanged.
                 finishRefresh();
             }
         });
    }

    /**
     * Ends only the indicator that is running. The null check covers calls that arrive after the
     * views are unbound.
     */
    private void finishRefresh(){

        if (smartRefreshLayout!=null){
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh();
            }
            if (smartRefreshLayout.isLoading()){
                smartRefreshLayout.finishLoadmore();
            }
        }
    }

    /**
     * Null data hides the list. Otherwise page takes the response's value, a refresh clears
     * sellItems first, and any new rows are appended.
     */
    private void refreshView(BaseListResponse<SellItemModel> data, boolean isRefresh){
        Log.i(TAG, "refreshView: data= "+data);
        int length = 0;
        if (data==null){
            recyclerView.setVisibility(View.GONE);
        }else{
            List<SellItemModel> itemModels = data.getThisList();

            page=data.getPage();
            if (isRefresh){
                sellItems.clear();
            }
            if (itemModels != null && itemModels.size() != 0) {
                sellItems.addAll(itemModels);
                length=itemModels.size();
            }

            // The first load that brings data attaches the adapter, which then reads all of
            // sellItems; later loads notify the adapter instead.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            } else {
                if (isRefresh){
                    adapter.notifyDataSetChanged();
                }else {
                    if (length>0){
                        // Only the appended tail is announced. With 20 rows before and 10 new, the
                        // size becomes 30 and rows 20 to 29 are inserted. An empty page notifies
                        // nothing.
                        adapter.notifyItemRangeInserted(sellItems.size()-length,length);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 510 && requestCode == REQUEST_CODE_PUBLISH) { //来自编辑页面返回，说明操作成功
            if ( resultCode == Activity.RESULT_OK){
                removePendingItem();
            }
        }
    }

    /**
     * resultCode is a row index here. Stamps that row's refresh time with the current time in
     * seconds and redraws it. Out-of-range indexes are ignored.
     */
    @Override
    public void onSuccess(int resultCode) {
        if (sellItems == null || adapter == null || resultCode < 0 || resultCode >= sellItems.size()) {
            return;
        }
        SellItemModel sellItemModel = sellItems.get(resultCode);
        if (sellItemModel != null) {
            // Integer division drops the milliseconds: 1234567 ms gives 1234.
            sellItemModel.setRefresh_time(System.currentTimeMillis() / 1000);
            adapter.notifyItemChanged(resultCode);
        }
    }

    @Override
    public void onFailure2(int resultCode, String msg){
        if (isDestroyed()){
            return;
        }
        DialogHelper.create(mContext).showAlertWithButton("刷新失败", msg, "我知道了", null);
    }

    @Override
    public void showDialog(DialogFragment dialogFragment) {

        if (isDestroyed()){
            return;
        }
        dialogFragment.show(getFragmentManager(),dialogFragment.getClass().getSimpleName());

    }

    @Override
    public void onPriceSet(int position, float price) {
        if (sellItems == null || adapter == null || position < 0 || position >= sellItems.size()) {
            return;
        }
        SellItemModel sellItemModel = sellItems.get(position);
        if (sellItemModel != null) {
            sellItemModel.setPrice(""+price);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefreshed(int resultCode) {

        if (sellItems==null){
            return;
        }

        if (moreDialog==null){

            moreDialog=new MoreDialogFragment();
            moreDialog.setOnMenuClickListener(new PopupMenuManager.PopupMenuItemListener() {
                @Override
                public void onItemClick(int menuId, String titile, int resultCode, Object data) {

                    // data is the row index set with setTag below. The resultCode parameter here
                    // is the pressed button's index in the menu, and this code does not use it.
                    int position= (int) data;
                    if (position<0 || position>=sellItems.size()){return;}
                    SellItemModel sellItemModel=sellItems.get(position);
                    String sellId = sellItemModel.getSell_id() + "";
                    switch (menuId) {
                        case 64:
                            presenter.confirmMarkSold(sellId, position);
                            break;
                        case 61:
                            presenter.tryRefresh(sellId, position,sellItemModel.getRefresh_time());
                            break;
                        case 62:
                            presenter.showPriceDialog(sellId, position,sellItemModel.getPrice());
                            break;
                        case 63:
                            // Recorded so that a RESULT_OK from the edit screen removes this row.
                            pendingPosition = position;
                            presenter.onRefreshError(sellId, position, "edit");
                            break;
                        case 65:
                            presenter.confirmOffShelf(sellId, position);
                            break;
                        case 66:
                            presenter.confirmDelete(sellId, position);
                            break;
                        case 67:
                            presenter.share(sellId, position);
                            break;
                        case 68:
                            presenter.confirmRepublish(sellId, position);
                            break;
                        case 69:
                            // Rows with signtype 1 get a toast instead of the presenter call.
                            if (sellItemModel.getSigntype() == 1){
                                ToastUtils.showToast(getString(R.string.cishebchus));
                            }else {
                                presenter.confirmOnShelf(sellId, position);
                            }
                            break;
                        case 70:
                            presenter.onRefreshed(sellId, position);
                            break;
                        case 72:
                            presenter.onRepublishDone(sellId, position);
                            break;

                    }

                }
            });
        }

        // The listener is set up before this bounds check, so an invalid index still creates the
        // dialog but never shows it.
        if (resultCode < 0 || resultCode >= sellItems.size()) {
            return;
        }
        SellItemModel sellItemModel = sellItems.get(resultCode);
        moreDialog.setSellItem(sellItemModel);
        // The row index travels as the dialog's tag and comes back as data in onItemClick.
        moreDialog.setTag(resultCode);
        moreDialog.show(getChildFragmentManager(),sellItemModel.getClass().getSimpleName());
    }

    @Override
    public void onRefreshFailed(int position, String editType) {
        if (sellItems == null || position < 0 || position >= sellItems.size()) {
            return;
        }
        SellItemModel sellItemModel = sellItems.get(position);

        if (sellItemModel != null) {
            Intent intent = new Intent(mContext, PublishSaleActivity.class);
            intent.putExtra("sell_id",sellItemModel.getSell_id()+"");
            intent.putExtra("edit_type",editType);
            startActivityForResult(intent,REQUEST_CODE_PUBLISH);
        }
    }

    /**
     * An index that is out of range, for example a stale one after the list shrank, is ignored.
     */
    public void removePendingItem() {
        int position=pendingPosition;
        if (sellItems == null || sellItems.isEmpty() || position < 0 || position >= sellItems.size()) {
            return;
        }
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows after the removed one rebind at their new indexes. Removing index 2 from 5 rows
        // leaves 4 and rebinds indexes 2 and 3.
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
    }

    @Override
    public void onSold(int position) {
        // Results can arrive after the fragment is detached; the isAdded check drops them then.
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        // The first call finds no stored value and writes a marker, so the scoring dialog appears
        // only once for as long as that value stays stored.
        if (StringUtils.isBlank(SPUtils.getInstance().getString("ScoringDialog",null))){
            SPUtils.getInstance().putString("ScoringDialog","ScoringDialog");
            //显示评分对话框
            ScoringDialog scoringDialog=new ScoringDialog(mContext);
            scoringDialog.showDialog();
        }
        if (listener!=null){
            listener.onCallback();
        }
    }

    @Override
    public void onOffShelf(int position) {
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        if (listener!=null){
            listener.onCallback();
        }
    }

    @Override
    public void onDeleted(int position) {
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        if (listener!=null){
            listener.onCallback();
        }
    }

    @Override
    public void onShelved(int position) {
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        if (listener!=null){
            listener.onCallback();
        }
    }

    @Override
    public void onRepublished(int position) {
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        sellItems.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, sellItems.size() - position);
        if (listener!=null){
            listener.onCallback();
        }
    }

    @Override
    public void onShareDone(int position) {
        if (!isAdded() || sellItems==null || position<0 || position>=sellItems.size()){return;}
        SellItemModel sellItemModel = sellItems.get(position);
        NewSellDetailActivity.start(mContext, sellItemModel.getSell_id() + "");
    }

    @Override
    public ShareInfo getShareInfo(int position) {

        SellItemModel sellItemModel = sellItems.get(position);
        String title = ShareUtils.buildSellTitle(sellItemModel);
        String description = ShareUtils.buildSellContent(sellItemModel);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setDescription(description);
        shareInfo.setImageUrl(ServerConfig.ossMediaBaseUrl + sellItemModel.getCar_icon());
        shareInfo.setTargetUrl(ShareUtils.appendUid(ServerConfig.shareSellUrl + sellItemModel.getSell_id()));
        shareInfo.setSellid(String.valueOf(sellItemModel.getSell_id()));
        return shareInfo;
    }

    /**
     * Starts a refresh in code, which goes through onRefresh. It does nothing while
     * smartRefreshLayout is unbound.
     */
    public void refresh(){
        if (smartRefreshLayout!=null){
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Builds the empty-list text from DeviceStatus.getStatusText(type), adding the suffix only
     * when the text lacks it so it is never doubled. If the lookup throws, the fixed default is
     * returned.
     */
    private String getEmptyText(){
        String s="当前暂无在售设备";
        try {
            String statusText = DeviceStatus.getStatusText(type);
            if (!statusText.endsWith("设备")){
                statusText=statusText+"设备";
            }
            s="当前暂无"+statusText;
        }catch (Exception e){
            Logger.error(e);
        }
        return s;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onViewCreated. Dropping the listener stops later callbacks
        // from reaching the host.
        EventBus.getDefault().unregister(this);
        if (listener!=null){
            listener=null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSubscribe(EventBusModel eventBusModel) {

        if (getClass().equals(eventBusModel.getTarget())) {
            if (eventBusModel.getAction()==REFRESH_EVENT_ACTION){
                if (isDestroyed()){
                    return;
                }
                refresh();
            }
        }
    }

    @Override
    public void onResult(int resultCode, int position) {

        if (sellItems == null || sellItems.isEmpty() || position < 0 || position >= sellItems.size()) {
            return;
        }

        SellItemModel item = sellItems.get(position);
        String sellId = item.getSell_id() + "";

        // Set before the switch for every code, so a RESULT_OK from the edit screen later removes
        // this row. A code with no case leaves only this change behind.
        pendingPosition = position;

        switch (resultCode) {
            case 64:
                presenter.confirmMarkSold(sellId, position);
                break;
            case 61:
                presenter.tryRefresh(sellId, position,item.getRefresh_time());
                break;
            case 65:
                presenter.confirmOffShelf(sellId, position);
                break;
            case 66:
                presenter.confirmDelete(sellId, position);
                break;
            case 67:
                presenter.share(sellId, position);

                break;
            case 68:
                presenter.confirmRepublish(sellId, position);
                break;

            // Codes 63, 81 and 82 open the edit screen through the presenter, with the edit types
            // "edit", "insale" and "republish".
            case 63:
                if (item.getSigntype() == 1){
                    ToastUtils.showToast(getString(R.string.cishebchus));
                }else {
                    presenter.onRefreshError(sellId, position, "edit");
                }
                break;
            case 69:
                if (item.getSigntype() == 1){
                    ToastUtils.showToast(getString(R.string.cishebchus));
                }else {
                    presenter.confirmOnShelf(sellId, position);
                }
                break;
            case 70:

                presenter.onRefreshed(sellId, position);
                break;

            case 81:
                if (item.getSigntype() == 1){
                    ToastUtils.showToast(getString(R.string.cishebchus));
                }else {
                    presenter.onRefreshError(sellId, position, "insale");
                }
                break;
            case 72:

                presenter.onRepublishDone(sellId, position);

                break;
            case 82:
                if (item.getSigntype() == 1){
                    ToastUtils.showToast(getString(R.string.cishebchus));
                }else {
                    presenter.onRefreshError(sellId, position, "republish");
                }
                break;
            case 62:
                presenter.showPriceDialog(sellId, position,item.getPrice());
                break;

        }

    }
}
