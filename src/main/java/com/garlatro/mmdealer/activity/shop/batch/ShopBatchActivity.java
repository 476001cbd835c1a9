/*
 * Hosts a batch refresh or batch delete screen for device listings, with the mode taken from the
 * "type" extra that start passes. After a network check, init builds the title, the selection
 * listener and a popup menu whose ids 101 to 104 choose which of up to four ShopBatchFragment
 * lists is shown in fl_content. Each fragment is created on first use, or reclaimed by tag after
 * recreation, and the other lists are hidden. Fragments report selection counts through one shared
 * listener that rewrites the commit label and the select-all box, while EventBus events fill
 * numberMap with per-list totals for the menu label. Commit sends the current fragment's selected
 * ids and reloads that list when the server answers with status 200.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.BatchRefreshResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.DialogHelper;
import app.util.SmsUtil;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.ApiResult;

public class ShopBatchActivity extends BaseActivity{
    private static final String TAG = "ShopBatchActivity";

    /**
     * Event action codes carried by EventBusModel, each updating one list's total:
     * onEventMainThread maps 201 to menu id 101, 202 to 104, 203 to 103 and 204 to 102, so the
     * code order differs from the menu id order.
     */
    public static final int EVENTBUS_ACTION_REFRESH_MANAGE_INSALE_NUMBER = 201;
    public static final int EVENTBUS_ACTION_REFRESH_MANAGE_HASSALED_NUMBER = 202;
    public static final int EVENTBUS_ACTION_REFRESH_MANAGE_NOSELL_NUMBER = 203;
    public static final int EVENTBUS_ACTION_REFRESH_MANAGE_DISTRIBUTION_NUMBER = 204;

    //批量刷新
    public static final int TYPE_BATCH_REFRESH = 10;
    //批量删除
    public static final int TYPE_BATCH_DELETE = 20;

    //当前批量操作类型
    private int currentType;
    /**
     * List switcher, built in init with two entries in refresh mode and four in delete mode.
     */
    private PopupMenuManager devicePopupMenuManager;
    //各类设备的数量（键为菜单id）
    private ArrayMap<Integer, Integer> numberMap;

    private boolean tabChange;

    //checkSelect在代码中设置全选框时为true
    private boolean isSyncingAllCheck;


    //当前选中的侧边栏菜单（101在售、102分销、103下架、104已售）
    private int currentDeviceMenuId = 101;

    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.rb_device)
    RadioButton rb_device;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private ShopBatchFragment inSaleFragment;//在售设备
    private ShopBatchFragment noSaleFragment;//下架设备
    private ShopBatchFragment hasSaledFragment;//已售设备
    private ShopBatchFragment distributionFragment;//分销设备

    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    /**
     * Opens the screen with type as the mode; init_title and init_popupMenu_device only act on
     * TYPE_BATCH_REFRESH and TYPE_BATCH_DELETE, so other values get no title and an empty menu.
     */
    public static void start(Context mContext,int type){
        Intent intent=new Intent(mContext,ShopBatchActivity.class);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.shop_batch_parent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        checkBeforeInit();
    }

    /**
     * Runs init only when the network is reachable; otherwise it shows the no-internet layer,
     * whose reload repeats the same check and calls init on success or toasts the error again.
     */
    private void checkBeforeInit() {
        boolean isNetAvailable = SmsUtil.isNetworkAvailable();
        if (isNetAvailable){
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            init();
        }else{
            ToastUtils.showToast(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);
            //设置重新连接监听
            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()){
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);
                        init();
                    }else{
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init(){
        // init_bundle must run first because the title, the menu entries and each fragment's third
        // getInstance argument all read currentType; init_listener must run before restoreFragment
        // and showFragment_inSale so the listener they hand to fragments is not null.
        init_bundle();
        init_title();
        init_listener();
        init_popupMenu_device();

        // Fragments restored after recreation are kept, so new ones are not added over them.
        inSaleFragment = restoreFragment("inSale");
        hasSaledFragment = restoreFragment("hasSaled");
        noSaleFragment = restoreFragment("noSale");
        distributionFragment = restoreFragment("distribution");
        // Always opens on the in-sale list, which matches currentDeviceMenuId's start value 101
        // and the menu's highlighted position 0.
        showFragment_inSale();

        // Starts empty, so menu labels carry no count until a count event arrives.
        numberMap=new ArrayMap<>();

    }

    /**
     * With extras present, a missing key falls back to TYPE_BATCH_REFRESH; with no extras at all
     * currentType stays 0, which matches no case in the later switches.
     */
    private void init_bundle() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            currentType=bundle.getInt("type",TYPE_BATCH_REFRESH);
        }
    }

    private void init_title(){
        switch (currentType){
            case TYPE_BATCH_REFRESH:
                titleView.setTitleText("批量刷新");
                break;
            case TYPE_BATCH_DELETE:
                titleView.setTitleText("批量删除");
                break;
        }
    }

    private void init_listener(){
        // One listener is shared by all four fragments; each reports its own selected and total
        // counts, and the label and box show whichever fragment reported last.
        shopBatchFragmentListener=new ShopBatchFragmentListener() {
            /**
             * @param selectedNumber 已经选中的条目数量
             * @param allNumber 总共的条目数量
             */
            @Override
            public void checkSelect(int selectedNumber, int allNumber) {
                Log.i(TAG, "checkSelect: selectedNumber= "+selectedNumber+",allNumber= "+allNumber);

                // Example: 3 selected in refresh mode gives "确认刷新 (3)"; any other mode uses the
                // delete wording. Locale.CHINA fixes how the number is formatted.
                String hintText=(currentType == TYPE_BATCH_REFRESH ? "确认刷新" : "确认删除") + " (%1$d)";
                hintText=String.format(Locale.CHINA,hintText,selectedNumber);

                tv_commit.setText(hintText);
                // A list of 0 items reports 0 of 0, which also ticks the box. setChecked only
                // notifies onCheckedChange when the state actually changes. A change made here is
                // not passed back to the fragment, so the fragment's own selection is kept.
                isSyncingAllCheck = true;
                cb_all.setChecked(selectedNumber==allNumber);
                isSyncingAllCheck = false;

            }
        };
    }

    private void init_popupMenu_device(){
        ArrayList<PopupMenuModel> listData = new ArrayList<>();
        switch (currentType){
            case TYPE_BATCH_REFRESH:
                listData.add(new PopupMenuModel(101, "在售设备", R.mipmap.ic_shop_menu_insale));
                listData.add(new PopupMenuModel(102, "分销设备", R.mipmap.ic_shop_menu_distribution));
                break;
            case TYPE_BATCH_DELETE:
                listData.add(new PopupMenuModel(101, "在售设备", R.mipmap.ic_shop_menu_insale));
                listData.add(new PopupMenuModel(102, "分销设备", R.mipmap.ic_shop_menu_distribution));
                listData.add(new PopupMenuModel(103, "下架设备", R.mipmap.ic_shop_menu_nosale));
                listData.add(new PopupMenuModel(104, "已售设备", R.mipmap.ic_shop_menu_hassaled));
                break;
        }

        devicePopupMenuManager = new PopupMenuManager(mContext, listData);
        // Position 0 is the in-sale entry in both modes, matching the starting menu id 101.
        devicePopupMenuManager.setHighlightedPosition(0);
        devicePopupMenuManager.setListener(new PopupMenuManager.PopupMenuItemListener() {
            @Override
            public void onItemClick(int id, String text, int position, Object data) {
                // The highlight moves even when the tapped entry is already current; the id checks
                // below then skip relabelling and re-showing the same list.
                devicePopupMenuManager.setHighlightedPosition(position);
                switch(id){
                    case 101://在售设备
                        if(currentDeviceMenuId != 101){
                            currentDeviceMenuId = 101;
                            changeMenuText();
                            showFragment_inSale();
                        }
                        break;
                    case 102://分销设备
                        if(currentDeviceMenuId != 102){
                            currentDeviceMenuId = 102;
                            changeMenuText();
                            showFragment_distribution();
                        }
                        break;
                    case 103://下架设备
                        if(currentDeviceMenuId != 103){
                            currentDeviceMenuId = 103;
                            changeMenuText();
                            showFragment_noSale();
                        }
                        break;
                    case 104://已售设备
                        if(currentDeviceMenuId != 104){
                            currentDeviceMenuId = 104;
                            changeMenuText();
                            showFragment_hasSaled();
                        }

                        break;
                }

            }
        });

    }

    /**
     * Reached through the view binding for both views: tv_commit starts the commit flow, and
     * rb_device opens the list menu anchored to itself.
     */
    @OnClick({R.id.rb_device, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_commit:
                doCommit_control();
                break;
            case R.id.rb_device:
                showSwitchMenu(view);
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_all)
    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        Log.i(TAG, "onCheckedChange: ");
        switch (buttonView.getId()){
            case R.id.cb_all:{
                //当全选按钮被点击，把全选状态交给当前的ShopBatchFragment处理
                ShopBatchFragment currentFragment = getCurrentFragment();
                // Only a user tap is forwarded; while checkSelect sets the box, isSyncingAllCheck
                // is true and the fragment's selection is left as it is. When the current list has
                // no fragment yet, there is nothing to select.
                if(currentFragment != null && !isSyncingAllCheck){
                    currentFragment.setAllSelect(isChecked);
                }
            }
            break;
        }
    }

    /**
     * 显示侧边菜单(例如：在售设备、已售设备...)
     */
    private void showSwitchMenu(View anchorView){
        devicePopupMenuManager.show(anchorView,null);
    }

    /**
     * Hides every fragment created so far in one transaction. Each showFragment method commits
     * this before its own show transaction, and committed transactions run in order, so only the
     * chosen list ends up visible.
     */
    private void hideAllFragments(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(inSaleFragment != null){
            transaction.hide(inSaleFragment);
        }
        if(hasSaledFragment != null){
            transaction.hide(hasSaledFragment);
        }
        if(noSaleFragment != null){
            transaction.hide(noSaleFragment);
        }
        if(distributionFragment != null){
            transaction.hide(distributionFragment);
        }

        transaction.commit();
    }

    /**
     * Returns the fragment restored under tag, or null. Its listener is not restored, so it is set
     * again here.
     */
    private ShopBatchFragment restoreFragment(String tag){
        ShopBatchFragment fragment = (ShopBatchFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if(fragment != null){
            fragment.setShopBatchFragmentListener(shopBatchFragmentListener);
        }
        return fragment;
    }

    /**
     * 显示"在售设备"的fragment
     */
    private void showFragment_inSale(){
        if(inSaleFragment == null){
            // First visit: creates the list with arguments 1 and 0, plus 1 in refresh mode or 0
            // otherwise, wires the shared listener and adds it under the tag "inSale" that
            // restoreFragment looks up after recreation.
            inSaleFragment = ShopBatchFragment.getInstance(1,0,currentType == TYPE_BATCH_REFRESH ? 1 : 0);
            inSaleFragment.setShopBatchFragmentListener(shopBatchFragmentListener);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,inSaleFragment,"inSale").commit();
        }else if(inSaleFragment.getView() != null){
            // Only a reused fragment with its view is asked to notifySelectStatus. A newly added
            // or just restored one starts from its own state.
            inSaleFragment.notifySelectStatus();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction().show(inSaleFragment).commit();
    }

    /**
     * 显示"已售设备"的fragment
     */
    private void showFragment_hasSaled(){
        if(hasSaledFragment == null){
            // Created with arguments 3 and 0 plus the mode flag, under the tag "hasSaled"; later
            // visits call notifySelectStatus directly.
            hasSaledFragment = ShopBatchFragment.getInstance(3,0,currentType == TYPE_BATCH_REFRESH ? 1 : 0);
            hasSaledFragment.setShopBatchFragmentListener(shopBatchFragmentListener);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,hasSaledFragment,"hasSaled").commit();
        }else{
            hasSaledFragment.notifySelectStatus();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction().show(hasSaledFragment).commit();
    }

    /**
     * 显示"下架设备"的fragment
     */
    private void showFragment_noSale(){
        if(noSaleFragment == null){
            // Created with arguments 2 and 0 plus the mode flag, under the tag "noSale".
            noSaleFragment = ShopBatchFragment.getInstance(2,0,currentType == TYPE_BATCH_REFRESH ? 1 : 0);
            noSaleFragment.setShopBatchFragmentListener(shopBatchFragmentListener);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,noSaleFragment,"noSale").commit();
        }else{
            noSaleFragment.notifySelectStatus();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction().show(noSaleFragment).commit();
    }

    /**
     * 显示"分销设备"的fragment
     */
    private void showFragment_distribution(){
        if(distributionFragment == null){
            // Shares first argument 1 with the in-sale list but passes 1 as the second, under the
            // tag "distribution".
            distributionFragment = ShopBatchFragment.getInstance(1,1,currentType == TYPE_BATCH_REFRESH ? 1 : 0);
            distributionFragment.setShopBatchFragmentListener(shopBatchFragmentListener);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,distributionFragment,"distribution").commit();
        }else{
            distributionFragment.notifySelectStatus();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction().show(distributionFragment).commit();
    }

    /**
     * 切换侧边栏的菜单名字(在售设备、已售设备...)
     */
    private void changeMenuText(){
        // Example: with 7 stored under 102 and 102 current, the button reads "分销设备 7"; with no
        // entry for the id, the bare name is shown. Counts for the other lists stay in numberMap
        // until their list becomes current.
        String menuText="";
        switch (currentDeviceMenuId) {
            case 101:
                menuText ="在售设备";
                if (numberMap.containsKey(101)) {
                    menuText ="在售设备 " + String.valueOf(numberMap.get(101));
                }
                break;
            case 102:
                menuText ="分销设备";
                if (numberMap.containsKey(102)) {
                    menuText ="分销设备 " + String.valueOf(numberMap.get(102));
                }
                break;
            case 103:
                menuText="下架设备";
                if (numberMap.containsKey(103)) {
                    menuText ="下架设备 " + String.valueOf(numberMap.get(103));
                }
                break;
            case 104:
                menuText ="已售设备";
                if (numberMap.containsKey(104)) {
                    menuText ="已售设备 " + String.valueOf(numberMap.get(104));
                }
                break;
        }

        rb_device.setText(menuText);
    }

    @Subscribe
    public void onEventMainThread(EventBusModel eventBusModel){
        // Handles only events whose target is Object.class or this class. Under @Subscribe's
        // default thread mode it runs on the thread that posts the event, whatever the method is
        // called.
        if(Object.class.equals(eventBusModel.getTarget()) || getClass().equals(eventBusModel.getTarget())){
            int action=eventBusModel.getAction();
            switch (action){
                //在售设备的数量变化
                case EVENTBUS_ACTION_REFRESH_MANAGE_INSALE_NUMBER:{
                    int totalNumber=0;
                    // If the data is null or not an Integer, the cast throws, the trace is printed
                    // and the count is stored as 0.
                    try {
                        totalNumber= (int) eventBusModel.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    numberMap.put(101,totalNumber);
                    //改变侧边菜单(在售设备、分销设备...)的名字
                    changeMenuText();
                }
                break;
                //已售设备的数量变化
                case EVENTBUS_ACTION_REFRESH_MANAGE_HASSALED_NUMBER:{
                    int totalNumber=0;
                    try {
                        totalNumber= (int) eventBusModel.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    numberMap.put(104,totalNumber);
                    changeMenuText();
                }
                break;
                //下架设备的数量变化
                case EVENTBUS_ACTION_REFRESH_MANAGE_NOSELL_NUMBER:{
                    int totalNumber=0;
                    try {
                        totalNumber= (int) eventBusModel.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    numberMap.put(103,totalNumber);
                    changeMenuText();
                }
                break;
                //分销设备的数量变化
                case EVENTBUS_ACTION_REFRESH_MANAGE_DISTRIBUTION_NUMBER:{
                    int totalNumber=0;
                    try {
                        totalNumber= (int) eventBusModel.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    numberMap.put(102,totalNumber);
                    changeMenuText();
                }
                break;
            }
        }
    }

    /**
     * Built in init_listener and handed to every fragment, new or restored; it is null until init
     * runs.
     */
    ShopBatchFragmentListener shopBatchFragmentListener;

    /**
     * 获取当前菜单对应的fragment对象
     */
    private ShopBatchFragment getCurrentFragment(){
        // Returns null when the current list has not been shown yet.
        ShopBatchFragment shopBatchFragment=null;
        switch (currentDeviceMenuId) {
            case 101:
                shopBatchFragment=inSaleFragment;
                break;
            case 102:
                shopBatchFragment=distributionFragment;
                break;
            case 103:
                shopBatchFragment=noSaleFragment;
                break;
            case 104:
                shopBatchFragment=hasSaledFragment;
                break;
        }
        return shopBatchFragment;
    }

    /**
     * 检查最初的类型，来执行不同的过程
     */
    private void doCommit_control(){
        // Refresh submits at once; delete first shows a confirm dialog and submits only from that
        // dialog's listener.
        switch (currentType){
            case TYPE_BATCH_REFRESH:
                doCommit();
                break;
            case TYPE_BATCH_DELETE:
                DialogHelper.create(mContext).showConfirm("确认", "请确认是否删除所选设备信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCommit();
                    }
                });
                break;
        }
    }

    /**
     * 提交请求
     */
    private void doCommit(){
        ShopBatchFragment shopBatchFragment=getCurrentFragment();
        // Selected sell ids come from the list on screen; a null or empty result stops here with a
        // toast, so no request is sent.
        ArrayList<Integer> sellIdList=shopBatchFragment.generateCommitArgument();
        if(sellIdList==null || sellIdList.size()==0){
            ToastUtils.showToast("请至少勾选一条数据");
            return;
        }

        //上传数据
        ArrayMap<String,Object> params=new ArrayMap<>();
        // fastjson turns the map into a body such as {"uid":…,"token":…,"sell_id":[12,15]}.
        LoginInfo loginInfo= MainApp.getInstance().getLoginInfo();
        params.put("uid",loginInfo.getUid());
        params.put("token",loginInfo.getToken());
        params.put("sell_id",sellIdList);

        String jsonString= JSON.toJSONString(params);

        // 批量刷新和批量删除都只在状态200时刷新当前列表
        switch (currentType){
            case TYPE_BATCH_REFRESH:
                // Refresh uses an enqueued Retrofit call. Only a response that passes
                // SmsUtil.isResponseOk reaches showCommitResult, and a transport failure shows the
                // network error toast.
                ApiClient.getService().batchRefreshSells(jsonString).enqueue(new Callback<BaseResponse<BatchRefreshResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<BatchRefreshResponse>> call, Response<BaseResponse<BatchRefreshResponse>> response) {
                        if(SmsUtil.isResponseOk(response)){
                            showCommitResult(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<BatchRefreshResponse>> call, Throwable t) {
                        ToastUtils.showToast(getString(R.string.errwangluolianjie));
                    }
                });
                break;
            case TYPE_BATCH_DELETE:
                // Delete is observed with this activity as lifecycle owner; a result without data
                // is dropped with no message.
                ApiClient.getService().deleteSell(jsonString).observe(this, new Observer<ApiResult<BaseResponse>>() {
                    @Override
                    public void onChanged(ApiResult<BaseResponse> result) {
                        if(result.data!=null){
                            showCommitResult(result.data);
                        }
                    }
                });
                break;
        }
    }

    private void showCommitResult(BaseResponse baseResponse){
        // The server's info message is always toasted; only status 200 reloads the list currently
        // shown.
        int status=baseResponse.getStatus();
        ToastUtils.showToast(baseResponse.getInfo());
        if(status==200){
            //刷新当前界面
            getCurrentFragment().refresh();
        }
    }
}
