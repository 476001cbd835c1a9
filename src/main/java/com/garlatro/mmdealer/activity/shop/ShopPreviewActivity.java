/*
 * Shows one shop's page. On create it checks the network, then reads the shop id from the
 * launching intent, resets the fragments to show the for-sale device list, builds the sell/wanted
 * popup menu and requests the shop details from the server. The returned ShopDetailsResponse is
 * kept in shopDetails and drives the header view, the chat button and the follow and fan counts;
 * the follow and fan list fragments cannot be shown before it arrives. Three radio buttons switch
 * among fragments in one container by hiding them all and showing one, and currentMode chooses
 * which device list the device button shows. Device, follow and fan counts arrive as EventBus
 * events, which are filtered by target class and shop id.
 */
package com.garlatro.mmdealer.activity.shop;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.shop.device_list.ShopSellListFragment;
import com.garlatro.mmdealer.activity.shop.device_list.ShopWantedListFragment;
import com.garlatro.mmdealer.activity.shop.shop_detail.ShopInfoWatchActivity;
import com.garlatro.mmdealer.activity.shop.shop_list.ShopListFragment;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.NoInternetLayout;
import com.garlatro.mmdealer.view.itemview.ShopItemView;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuManager;
import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import app.manager.ImChatManager;

import api.ApiClient;
import api.ApiResult;
import app.util.SPUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.SmsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopPreviewActivity extends BaseActivity {

    private static final String TAG="ShopPreviewActivity";

    /**
     * Built in setupPopupMenu and used by showPopupMenu, so it is only set once loadData has run.
     */
    private PopupMenuManager popupMenu;

    @BindView(R.id.guide_ViewStub)
    ViewStub guideViewStub;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.tv_im)
    TextView tv_im;

    @BindView(R.id.shopItemView)
    ShopItemView shopItemView;

    @BindView(R.id.rb_device)
    RadioButton rb_device;

    @BindView(R.id.rb_care)
    RadioButton rb_care;

    @BindView(R.id.rb_fans)
    RadioButton rb_fans;

    @BindView(R.id.layer_content)
    View layer_content;
    @BindView(R.id.layer_no_internet)
    NoInternetLayout layer_no_internet;

    // 当前机市状态
    private int currentMode = 101;

    /**
     * Launches for a result so the caller gets back the care_status extra that onBackPressed puts
     * in the result intent.
     */
    public static void start(Activity mActivity, String shopId, int requestCode){
        Log.i(TAG, "start: Activity,String,int");
        Intent intent=new Intent(mActivity, ShopPreviewActivity.class);
        intent.putExtra("shop_id", shopId);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP removes any activities
     * above an existing instance in the task.
     */
    public static void start(Context mContext, String shopId){
        Log.i(TAG, "start: Context,String");
        Intent intent=new Intent(mContext, ShopPreviewActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Converts the numeric id to text and delegates, so this path gets the same NEW_TASK and
     * CLEAR_TOP flags.
     */
    public static void start(Context mContext, int shopId){
        Log.i(TAG, "start: Context,int");
        ShopPreviewActivity.start(mContext, String.valueOf(shopId));
    }

    /**
     * Unlike the other Context overloads, this one sets no intent flags and adds a tag extra
     * beside the id.
     */
    public static void start(Context mContext, int shopId, String tag){
        Log.i(TAG, "start: Context,int,String");
        Intent intent=new Intent(mContext, ShopPreviewActivity.class);
        intent.putExtra("shop_id", String.valueOf(shopId));
        intent.putExtra("tag", tag);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; onEventMainThread receives the count events
        // only while this registration is active.
        EventBus.getDefault().register(this);

        // 隐藏聊天按钮
        tv_im.setVisibility(View.GONE);

        checkNetworkAndLoad();
    }

    /**
     * With a network, it shows the content and loads everything at once. Without one, it shows the
     * offline layer and installs a reload listener that checks the network again on each retry and
     * calls loadData only when the network is back.
     */
    private void checkNetworkAndLoad() {
        if (SmsUtil.isNetworkAvailable()) {
            layer_content.setVisibility(View.VISIBLE);
            layer_no_internet.setVisibility(View.GONE);
            loadData();
        } else {
            ToastUtils.show(getString(R.string.errwangluolianjie));
            layer_content.setVisibility(View.GONE);
            layer_no_internet.setVisibility(View.VISIBLE);

            layer_no_internet.setReloadListener(new NoInternetLayout.ReloadListener() {
                @Override
                public void reload() {
                    if (SmsUtil.isNetworkAvailable()) {
                        layer_content.setVisibility(View.VISIBLE);
                        layer_no_internet.setVisibility(View.GONE);

                        loadData();
                    } else {
                        ToastUtils.show(getString(R.string.errwangluolianjie));
                    }
                }
            });
        }
    }

    /**
     * Order matters here. readShopId must run before resetFragments, because showSellFragment
     * passes shopId to the new fragment. It must also run before loadShopInfo, which returns early
     * on a null id.
     */
    private void loadData() {
        showGuide();
        readShopId();
        resetFragments();

        setupPopupMenu();

        loadShopInfo();

        // 设备数量
        countTexts = new ArrayMap<>();
    }

    /**
     * One-time guide overlay. The value stored under shoppreviewactivity stays empty until the
     * guide image is tapped; the tap hides the stub and saves the value, so later visits skip the
     * inflate.
     */
    private void showGuide() {
        final SPUtils cacheManager = SPUtils.getInstance();

        String guideFlag = cacheManager.getString("shoppreviewactivity");
        if (StringUtils.isEmpty(guideFlag)) {
            final View guideView = guideViewStub.inflate();
            guideView.findViewById(R.id.img_guide).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideViewStub.setVisibility(View.GONE);
                    cacheManager.putString("shoppreviewactivity", "shoppreviewactivity");
                }
            });
        }
    }

    /**
     * Leaves shopId null when the intent has no extras. loadShopInfo then requests nothing, and
     * every count event fails the shop id check.
     */
    private void readShopId() {
        Bundle extras= getIntent().getExtras();
        if (extras!=null){
            shopId=extras.getString("shop_id");
        }
    }

    // 要销毁重建Fragment
    private void resetFragments() {
        // Removes every fragment the manager already holds, such as ones restored after the
        // activity is recreated, so they don't stay in the container beside the fresh sell list
        // added next.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments!=null){
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            for (int i=0; i< fragments.size(); i++){
                transaction.remove(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
        showSellFragment();
    }

    /**
     * The menu action ids are the same numbers as the currentMode values: 101 for the sell list
     * and 105 for the wanted list. Position 0 is highlighted to match the starting mode of 101.
     */
    private void setupPopupMenu() {
        ArrayList<PopupMenuModel> list=new ArrayList<>();
        list.add(new PopupMenuModel(101, "在售设备", R.mipmap.ic_shop_menu_insale));
        list.add(new PopupMenuModel(105, "求购设备", R.mipmap.ic_shop_menu_wanted));

        popupMenu=new PopupMenuManager(mContext, list);
        popupMenu.setHighlightedPosition(0);
        popupMenu.setListener(new PopupMenuManager.PopupMenuItemListener() {
            @Override
            public void onItemClick(int action, String title, int position, Object data) {
                // The highlight always follows the tap. Choosing the mode that is already active
                // does nothing more; a real change relabels the device button with the cached
                // count and swaps the fragment.
                popupMenu.setHighlightedPosition(position);
                switch (action){
                    case 101:
                        if(currentMode !=101) {
                            currentMode =101;
                            updateDeviceText();
                            showSellFragment();
                        }
                        break;
                    case 105:
                        if(currentMode !=105) {
                            currentMode =105;
                            updateDeviceText();
                            showWantedFragment();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Chat only opens after the shop details have loaded, because it takes the shop id and name
     * from them.
     */
    @OnClick({R.id.tv_back, R.id.tv_im})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_im:
                if(shopDetails!=null){
                    ImChatManager.getInstance().startPrivateChat2(mActivity,
                            String.valueOf(shopDetails.getShop_id()),
                            shopDetails.getShopname());
                }
                break;
        }
    }

    /**
     * Set by onCheckedChange so that the click arriving right after a check change is swallowed.
     * As a result, the first tap on the device button switches to its list, and only a tap on the
     * already-checked button opens the popup menu.
     */
    private boolean suppressRadioClick;

    @OnClick({R.id.rb_care, R.id.rb_fans, R.id.rb_device})
    public void onClick_radioButton(View view){
        // Clears the flag so that exactly one click is swallowed per check change.
        if(suppressRadioClick){
            suppressRadioClick=false;
            return;
        }else {
            switch (view.getId()){
                // 设备单选按钮需要弹出菜单
                case R.id.rb_device:
                    showPopupMenu(view);
                    break;
            }
        }
    }

    @OnCheckedChanged({R.id.rb_care, R.id.rb_fans, R.id.rb_device})
    public void onCheckedChange(CompoundButton view, boolean isChecked){
        // Only the newly checked button acts; the callback for the button being unchecked is
        // ignored.
        if(isChecked){
            suppressRadioClick=true;

            switch (view.getId()){
                case R.id.rb_care:
                    showCareFragment();
                    break;
                case R.id.rb_fans:
                    showFansFragment();
                    break;
                case R.id.rb_device:
                    switchFragmentByMode();
                    break;
            }
        }
    }

    /**
     * When getFans() is 0 it calls cancelAttention at once with no dialog; otherwise it asks for
     * confirmation and calls removeFans on confirm. It reads shopDetails without a null check, and
     * it is reached only through the header listener set in bindShopInfo after the details exist.
     */
    private void showCancelCareDialog() {
        if(shopDetails.getFans()==0){
            cancelAttention();
        }else {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.quxiaoguanzhu)
                    .setMessage(R.string.querenbuzaiguanzhu)
                    .setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeFans();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Posts the shop id to addShopFollow and observes the result with this activity as the
     * lifecycle owner. When the response carries data, it toasts the server message and reloads
     * the shop info so the header and counts refresh.
     */
    private void cancelAttention() {
        ArrayMap arrayMap= ArgumentMap.createMap();
        arrayMap.put("shop_id", shopId+"");

        String json = JSON.toJSONString(arrayMap);
        ApiClient.getService().addShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if(response.data!=null){
                    ToastUtils.show(response.data.getInfo());
                    loadShopInfo();
                }
            }
        });
    }

    /**
     * Same request shape as cancelAttention, sent to removeShopFollow. The reload afterwards
     * refreshes the follow state shown in the header.
     */
    private void removeFans() {
        ArrayMap arrayMap= ArgumentMap.createMap();
        arrayMap.put("shop_id", shopId+"");

        String json = JSON.toJSONString(arrayMap);
        ApiClient.getService().removeShopFollow(json).observe(this, new Observer<ApiResult<BaseResponse>>() {
            @Override
            public void onChanged(ApiResult<BaseResponse> response) {
                if(response.data!=null){
                    ToastUtils.show(response.data.getInfo());
                    loadShopInfo();
                }
            }
        });
    }

    /**
     * 查询店铺信息
     */
    private void loadShopInfo() {

        // A null id means readShopId found no extras, so no request is made.
        if(shopId==null){
            Log.e(TAG, "query_shopInfo: shopId = null !!!!!!");
            return;
        }

        // The progress dialog is closed on both paths: in finally for any response, including a
        // non-ok one or a bind error, and in onFailure.
        startProgressDialog();
        ArrayMap<String, String> map= ArgumentMap.createMap();
        map.put("shop_id", shopId);
        String json= JSON.toJSONString(map);

        ApiClient.getService().getShopInfo(json).enqueue(new Callback<BaseResponse<ShopDetailsResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ShopDetailsResponse>> call, Response<BaseResponse<ShopDetailsResponse>> response) {
                // An exception thrown while binding is logged and shown as a load-failure toast,
                // so it doesn't escape the callback.
                try{
                    if(SmsUtil.isResponseOk(response)){

                        shopDetails=response.body().getData();
                        // A success with no data leaves shopDetails null, so chat, the care dialog
                        // and the follow and fan lists stay unavailable until a later load. The
                        // header keeps whatever it showed before.
                        if(shopDetails==null) return;

                        bindShopInfo();
                    }
                }catch (Exception e){
                    Log.e(TAG, "loadShopInfo: bindShopInfo failed", e);
                    ToastUtils.show("店铺信息加载失败");
                }finally {
                    stopProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShopDetailsResponse>> call, Throwable t) {
                stopProgressDialog();
            }
        });
    }

    /**
     * 绑定店铺信息
     */
    private void bindShopInfo() {

        if(shopDetails!=null) {

            LoginInfo loginInfo= MainApp.getInstance().getLoginInfo();

            // 如果是自己的店铺, 则隐藏聊天按钮
            boolean isShop=String.valueOf(shopDetails.getShop_id()).equals(loginInfo.getUid());
            tv_im.setVisibility(isShop?View.GONE:View.VISIBLE);

            // 店铺信息
            shopItemView.bindShop(shopDetails, isShop);
           // The listener is replaced on every load. An avatar tap opens the detail page with the
           // current shopDetails, and a care tap goes through showCancelCareDialog.
           shopItemView.setOnElementClick(new ShopItemView.ElementClickListener() {
               @Override
               public void onAvatarClick() {
                   if(shopDetails!=null){
                       ShopInfoWatchActivity.start(mActivity, shopDetails);
                   }
               }

               @Override
               public void onLevelClick() {

               }

               @Override
               public void onCareClick() {
                   showCancelCareDialog();
               }
           });

            // These server counts overwrite whatever the last CARE_COUNT_EVENT or FANS_COUNT_EVENT
            // set.
            setCareCountText(shopDetails.getAttention_num() +""); // 关注数量
            setFansCountText(shopDetails.getFans_num() +""); // 粉丝数量
        }
    }

    /**
     * 刷新页面数据
     */
    public void refresh() {
        // Re-fetches only the shop details; the fragments and the mode are left as they are.
        loadShopInfo();
    }

    /**
     * Builds the device button label from currentMode and the count cached for that mode, or shows
     * the bare title when no count is cached. For example, after a SALE_COUNT_EVENT with count 12
     * in mode 101, the label reads 在售设备 12. Any mode other than 101 or 105 sets an empty label.
     */
    private void updateDeviceText() {
        String title="";
        switch (currentMode){
            case 101:
                title="在售设备";
                if(countTexts.containsKey(101)){
                    title="在售设备 "+countTexts.get(101);
                }
                break;
            case 105:
                title="求购设备";
                if(countTexts.containsKey(105)){
                    title="求购设备 "+countTexts.get(105);
                }
                break;
        }
        rb_device.setText(title);
    }

    private void showPopupMenu(View view){
        // Anchors the menu to the clicked device radio button.
        popupMenu.show(view, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a screen launched here reloads the shop info, whatever the request
        // code.
        if(resultCode==RESULT_OK){
            loadShopInfo();
        }
    }

    /** 退回时带上关注状态
     * */
    @Override
    public void onBackPressed() {
        // 返回时带上关注状态
        if(shopItemView==null){
            super.onBackPressed();
        }else {
            // Hands the header's relation value back as care_status, so a caller that used
            // startActivityForResult can update its own follow state.
            String relation = shopItemView.getRelation();
            Intent intent=new Intent();
            intent.putExtra("care_status", relation);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each list fragment is created on its first show and then kept, so switching tabs hides and
     * shows fragments instead of rebuilding them.
     */
    private ShopWantedListFragment wantedListFragment;
    private ShopSellListFragment sellListFragment;
    private ShopSellListFragment soldListFragment;
    private ShopListFragment careListFragment;
    private ShopListFragment fansListFragment;

    private void hideAllFragments() {
        // The hide transaction commits separately from the show that each caller commits next.
        // Both go to the same manager in that order, so the fragment shown last ends up visible.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if(sellListFragment!=null)
            transaction.hide(sellListFragment);
        if(soldListFragment!=null)
            transaction.hide(soldListFragment);

        if(wantedListFragment!=null)
            transaction.hide(wantedListFragment);
        if(careListFragment!=null)
            transaction.hide(careListFragment);
        if(fansListFragment!=null)
            transaction.hide(fansListFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Set by readShopId. It is passed to the device list fragments and compared with the shop id
     * carried by count events.
     */
    String shopId;

    /** 在售单页
     * */
    private void showSellFragment() {
        // The sold list uses the same fragment class with 3 instead of 1. The tag names this
        // fragment inside the manager.
        if(sellListFragment==null){
            sellListFragment=ShopSellListFragment.newInstance(shopId, 1);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, sellListFragment, "inSale")
                .commitAllowingStateLoss();
        }
        // Hiding runs after the add, so the newly added fragment is hidden and then shown again by
        // the next transaction.
        hideAllFragments();
        getSupportFragmentManager().beginTransaction()
            .show(sellListFragment)
            .commitAllowingStateLoss();
    }

    /** 已售页面
     * */
    private void showSoldFragment() {
        if(soldListFragment==null){
            soldListFragment=ShopSellListFragment.newInstance(shopId, 3);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, soldListFragment, "hasSaled")
                .commitAllowingStateLoss();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction()
            .show(soldListFragment)
            .commitAllowingStateLoss();
    }

    /** 求购页面
     * */
    private void showWantedFragment() {
        if(wantedListFragment==null){
            wantedListFragment=ShopWantedListFragment.newInstance(shopId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, wantedListFragment, "wanted")
                    .commitAllowingStateLoss();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction()
                .show(wantedListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Null until loadShopInfo succeeds. Chat, the care and fans fragments and the care dialog all
     * depend on it.
     */
    ShopDetailsResponse shopDetails;

    /** 关注列表
     * */
    private void showCareFragment() {
        // Without details the tap still checks the radio button, but the container keeps its
        // previous fragment.
        if(shopDetails==null) return;
        if(careListFragment==null){
            // Uses the shop id from the loaded details, not the shopId read from the intent.
            careListFragment=ShopListFragment.newFollowingInstance(shopDetails.getShop_id()+"");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, careListFragment, "care")
                    .commitAllowingStateLoss();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction()
                .show(careListFragment)
                .commitAllowingStateLoss();
    }

    /** 粉丝列表
     * */
    private void showFansFragment() {
        if(shopDetails==null) return;
        if(fansListFragment==null){
            fansListFragment=ShopListFragment.newFollowerInstance(shopDetails.getShop_id()+"");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, fansListFragment, "fans")
                    .commitAllowingStateLoss();
        }
        hideAllFragments();
        getSupportFragmentManager().beginTransaction()
                .show(fansListFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Restores the device list for currentMode when the device button is checked again. Mode 104
     * shows the sold list; the popup menu offers only 101 and 105.
     */
    private void switchFragmentByMode() {
        switch (currentMode){
            case 101:
                showSellFragment();
                break;
            case 105:
                showWantedFragment();
                break;
            case 104:
                showSoldFragment();
                break;
        }
    }

    /**
     * Action codes carried by EventBusModel. The data is expected to be a "shopId,count" string.
     */
    public static final int SALE_COUNT_EVENT=301; // 在售数量
    public static final int WANTED_COUNT_EVENT=302; // 求购数量

    public static final int CARE_COUNT_EVENT=401; // 关注数量
    public static final int FANS_COUNT_EVENT=402; // 粉丝数量

    private ArrayMap<Integer, String> countTexts;

    @Subscribe
    public void onEventMainThread(EventBusModel eventBusModel){
        // Accepts events whose target is Object.class, meaning any receiver, or exactly this
        // class.
        if(!Object.class.equals(eventBusModel.getTarget()) && !getClass().equals(eventBusModel.getTarget()))
            return;

        String shopId = null, count = null;
        try {
            // For example, "42,12" yields shop id 42 and count 12. Data that is just "42" keeps
            // the id and leaves count null. Non-string data leaves the id null, so the check below
            // returns.
            String[] s = ((String) eventBusModel.getData()).split(",");
            // 店铺ID
            shopId=s[0];
            // 获取的数量
            count =s[1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 这种Fragment事件, 必须与Activity的shopId相等, 才执行处理
        if(this.shopId==null || !this.shopId.equals(shopId)) return;

        // A missing count is shown as 0.
        if(count==null) count ="0";
        // Sale and wanted counts are cached per mode, so updateDeviceText can show the right one
        // when the mode changes later. Care and fan counts go straight to their buttons.
        switch (eventBusModel.getAction()){
            // 在售设备个数
            case SALE_COUNT_EVENT:
                countTexts.put(101, count);
                updateDeviceText();
                break;
            // 求购设备个数
            case WANTED_COUNT_EVENT:
                countTexts.put(105, count);
                updateDeviceText();
                break;
            case CARE_COUNT_EVENT:
                setCareCountText(count);
                break;
            case FANS_COUNT_EVENT:
                setFansCountText(count);
                break;
        }
    }

    private void setCareCountText(String count) {
        // Label for the follow-list button: the fixed prefix followed by the count text.
        String text="TA关注的 "+count;
        rb_care.setText(text);
    }

    private void setFansCountText(String count){
        // Label for the fan-list button, built the same way as the follow label.
        String text="关注TA的 "+count;
        rb_fans.setText(text);
    }
}
