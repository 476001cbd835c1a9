/*
 * Shows the screen that follows a successful publish, for either a sale listing or a wanted
 * request, depending on which id the parcelable PublishResponse under the "data" extra carries.
 * onCreate picks the mode from the first non-blank id, posts a publish-success event, then loads a
 * recommendation list of the opposite kind and, for users who are not verified, checks the shop's
 * listing count. The mode and id stay in publishType, targetId and requestJson, which the later
 * button and share handlers reuse. A share request fetches the item's detail once, caches it in
 * saleDetail or buyDetail, and then fills a lazily created ShareDialog.
 */
package com.garlatro.mmdealer.activity.publish;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.list.BuyListAdapter;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.common.BugViewModel;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.activity.device.DeviceListActivity;
import com.garlatro.mmdealer.activity.device.WantedListActivity;
import com.garlatro.mmdealer.activity.device.adapter.SellListAdapter;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.common.ActivityStack;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.view.dialog.ShareDialog;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;

import api.ApiClient;

import app.util.ShareUtils;
import app.util.SmsUtil;
import app.util.StringUtils;

import app.manager.AutonymStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class PublishSuccessActivity extends BaseActivity {
    public static final String TAG = "PublishSuccessActivity";

    /**
     * Read from the "data" extra in onCreate; its sell_id or buy_id decides the mode.
     */
    @NonNull
    private PublishResponse publishResponse;

    /**
     * The sell_id or buy_id of the published item; it stays null when both are blank, which makes
     * onCreate finish the screen.
     */
    @NonNull
    private String targetId;

    @BindView(R.id.tv_success_audit)
    TextView tvAudit;

    @BindView(R.id.btn_again)
    Button btnAgain;
    /**
     * Holds TYPE_SELL or TYPE_BUY once onCreate has chosen a mode; it selects the request key, the
     * recommendation list, the button actions and the share path.
     */
    @Size(min = 1, max = 2)
    private int publishType;

    @BindView(R.id.lay_pub_suc_recommend)
    View tvRecommend;

    @BindView(R.id.tv_show_tip)
    TextView tvShowTip;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.lay_success_share)
    View laySuccessShare;

    /**
     * JSON body built in loadRecommend, for example with "sell_id":"88" alongside any entries the
     * map from ArgumentMap.createMap already holds; shareTo does nothing while it is blank, so
     * sharing works only after loadRecommend has run.
     */
    @NonNull
    private String requestJson;

    /**
     * Created by the first share and then reused, so each later share overwrites its title,
     * description and URLs.
     */
    @NonNull
    private ShareDialog shareDialog;

    /**
     * Cache of the fetched sale detail; null until the first non-null fetch result, after which
     * shareTo skips the request.
     */
    @NonNull
    private SaleDetailEntity saleDetail;

    /**
     * Cache of the fetched wanted-request detail, filled and reused the same way as saleDetail.
     */
    @NonNull
    private BuyDetailEntity buyDetail;

    /**
     * Values of publishType: 1 for a published sale, 2 for a published wanted request.
     */
    private static final int TYPE_SELL = 1, TYPE_BUY = 2;

    /**
     * The three ViewModels are obtained in onCreate when extras exist; the methods below build one
     * directly from ApiClient if it is still null.
     */
    SellViewModel sellViewModel;

    CommViewModel commViewModel;

    BugViewModel bugViewModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_sale_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before any checks, so a caller that started this screen for a
        // result gets RESULT_OK even when the screen closes at once for lack of an id.
        setResult(RESULT_OK);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is initialised and no request is made; the screen stays on its
        // bare layout.
        if (bundle != null) {
            sellViewModel = ViewModelProviders.of(this).get(SellViewModel.class);
            commViewModel = ViewModelProviders.of(this).get(CommViewModel.class);
            bugViewModel = ViewModelProviders.of(this).get(BugViewModel.class);

            //判断是 发布求购车源 还是 发布车源的跳转
            publishResponse = bundle.getParcelable("data");
            if (publishResponse != null) {
                // A non-blank sell_id is checked first, so it wins if both ids are set. Example:
                // sell_id 88 with a blank buy_id gives TYPE_SELL and targetId 88.
                if (!StringUtils.isBlank(publishResponse.getSell_id())) {
                    //如果是发布车源
                    publishType = TYPE_SELL;
                    targetId = publishResponse.getSell_id();
                    btnAgain.setText(getString(R.string.zaifabuyitiao));
                    tvShowTip.setText(getString(R.string.weinituijianqiugou));

                    int group = publishResponse.getGroup();
                    //显示审核提示，隐藏分享
                    tvAudit.setVisibility(View.VISIBLE);
                    laySuccessShare.setVisibility(View.GONE);
                    //发送发布成功事件
                    EventBusModel busModel = new EventBusModel(Object.class,
                            0, group);
                    // The event carries the response's group as its data and action code 1109;
                    // what the code triggers is up to its subscribers.
                    busModel.setAction(1109);
                    EventBus.getDefault().post(busModel);

                } else if (!StringUtils.isBlank(publishResponse.getBuy_id())) {
                    //如果是 发布求购车源
                    publishType = TYPE_BUY;
                    // Buy mode leaves tvAudit and laySuccessShare at their layout visibility, so
                    // the share row hidden in sale mode is not hidden here.
                    targetId = publishResponse.getBuy_id();
                    btnAgain.setText(getString(R.string.zaifabuyitiaoqiugou));
                    tvShowTip.setText(getString(R.string.weinituijianqiugouchus));
                    //发送发布成功事件
                    EventBusModel busModel = new EventBusModel(Object.class, 0, null);
                    // Unlike the sale event, this one carries null data and action 1110.
                    busModel.setAction(1110);
                    EventBus.getDefault().post(busModel);
                }

                // targetId is still null when both ids are blank, and the screen closes without
                // loading anything.
                if (StringUtils.isBlank(targetId)) {
                    finish();
                } else {
                    // Nested scrolling is turned off so the list moves with its scrolling parent
                    // instead of scrolling on its own.
                    recyclerView.setNestedScrollingEnabled(false);
                    // loadRecommend has to run before any share, because it sets the requestJson
                    // that shareTo depends on.
                    loadRecommend();
                    loadShopStatus();
                }
            }
        }
    }

    /**
     * 加载推荐
     */
    private void loadRecommend() {

        //封装json
        ArrayMap<String, String> arrayMap = ArgumentMap.createMap();
        // The key follows the mode, so a sale with id 88 gives "sell_id":"88" and a wanted request
        // with id 55 gives "buy_id":"55".
        arrayMap.put(publishType == TYPE_SELL ? "sell_id" : "buy_id", targetId);
        requestJson = JSON.toJSONString(arrayMap);

        // Fallback for when onCreate did not obtain the ViewModel; on the normal path it is
        // already set.
        if (sellViewModel == null) {
            sellViewModel = new SellViewModel(ApiClient.getService());
        }

        // The list is of the opposite kind: a published sale gets wanted requests, and a published
        // wanted request gets sale listings.
        if (publishType == TYPE_SELL) {
            //出售
            loadWantedRecommend(requestJson, sellViewModel);
        } else {
            //求购
            loadSellRecommend(requestJson, sellViewModel);
        }
    }

    /**
     * 加载推荐的车源列表
     */
    private void loadSellRecommend(String s, SellViewModel sellViewModel) {

        // The observer is bound to getViewLifeCycleOwner(), so updates stop with that owner; the
        // raw Observer delivers an Object that is cast to the list response.
        sellViewModel.getRecommendedSells(s).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                BaseListResponse<SellItemModel> listBaseListResponse = (BaseListResponse<SellItemModel>) o;
                renderSellList(listBaseListResponse);
            }

            private void renderSellList(@Nullable BaseListResponse<SellItemModel> listBaseListResponse) {
                // Layout manager, divider and adapter are set, and the recommend section made
                // visible, only when the response and its list are non-empty; otherwise the
                // section keeps its layout visibility.
                if (listBaseListResponse != null) {
                    List<SellItemModel> sellList = listBaseListResponse.getThisList();
                    if (sellList != null && !sellList.isEmpty()) {
                        SellListAdapter sellListAdapter = new SellListAdapter(mActivity, sellList, 240);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_7));
                        recyclerView.setAdapter(sellListAdapter);
                        tvRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 加载推荐的求购列表
     */
    private void loadWantedRecommend(String s, SellViewModel sellViewModel) {

        // Mirrors loadSellRecommend, but renders WantedItemModel rows through BuyListAdapter.
        sellViewModel.getRecommendedWanted(s).observe(getViewLifeCycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                BaseListResponse<WantedItemModel> listBaseListResponse = (BaseListResponse<WantedItemModel>) o;
                renderWantedList(listBaseListResponse);
            }

            private void renderWantedList(@Nullable BaseListResponse<WantedItemModel> wantedItemModelBaseListResponse) {
                if (wantedItemModelBaseListResponse != null) {
                    List<WantedItemModel> buyList = wantedItemModelBaseListResponse.getThisList();
                    if (buyList != null && !buyList.isEmpty()) {
                        BuyListAdapter buyListAdapter = new BuyListAdapter(mContext, buyList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_7));
                        recyclerView.setAdapter(buyListAdapter);
                        tvRecommend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_again, R.id.btn_check_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                //继续发布
                finish();
                // finish() only schedules the close, so the code below still runs: sale mode posts
                // action 329 to MainActivity with a text payload, and buy mode opens
                // PublishBuyActivity directly.
                if (publishType == TYPE_SELL) {
                    EventBus.getDefault().post(new EventBusModel(MainActivity.class, 329, "vip检查权限"));
                } else {
                    PublishBuyActivity.launch(this);
                }
                break;
            case R.id.btn_check_publish:
                // In sale mode the 419 event for MainActivity is posted only when no
                // DeviceListActivity is on the ActivityStack, and it carries null data; both modes
                // then close this screen.
                if (publishType == TYPE_SELL) {
                    if (!ActivityStack.getInstance().hasActivityOf(DeviceListActivity.class)) {
                        String message2 = null;
                        EventBus.getDefault().post(new EventBusModel(MainActivity.class,
                                419, message2));
                    }

                } else {
                    //查看求购
                    WantedListActivity.start(this);
                }
                finish();
                break;
        }
    }

    /*—————————————————分享以发布成功进行分享——————————————————*/
    @OnClick({R.id.tv_wechat, R.id.tv_friends, R.id.tv_qq, R.id.tv_qzone})
    public void onShareClick(View view) {
        int id = view.getId();
        // commViewModel is created here if absent, because the sale share path calls it without a
        // null check of its own.
        if (commViewModel == null) {
            commViewModel = new CommViewModel(ApiClient.getService());
        }
        // Each button maps to a flag from 0 to 3, which shareSaleDetail and shareBuyDetail turn
        // into a target; tv_qq gives flag 2, which ends in shareToQQ(0).
        switch (id) {
            case R.id.tv_wechat:
                shareTo(0);
                break;
            case R.id.tv_friends:
                shareTo(1);
                break;
            case R.id.tv_qq:
                shareTo(2);
                break;
            case R.id.tv_qzone:
                shareTo(3);
                break;
        }
    }


    private void shareTo(int flag) {
        //根据id进行网络请求最新信息
        if (!StringUtils.isBlank(requestJson)) {
            switch (publishType) {
                case TYPE_SELL:
                    //sale_detail分享
                    if (saleDetail == null) {
                        // The first sale share fetches the detail with requestJson, and the
                        // observer caches it and shares with the flag captured from this call;
                        // later shares use the cached entity without a request.
                        commViewModel.getSellDetail(requestJson).observe(getViewLifeCycleOwner(), new Observer() {
                            @Override
                            public void onChanged(@Nullable Object o) {
                                SaleDetailEntity saleDetailEntity = (SaleDetailEntity) o;
                                renderSaleDetail(saleDetailEntity);
                            }

                            private void renderSaleDetail(@Nullable SaleDetailEntity saleDetailEntity) {
                                // A null result leaves the cache empty and shares nothing, so the
                                // next click tries the fetch again.
                                if (saleDetailEntity != null) {
                                    saleDetail = saleDetailEntity;
                                    shareSaleDetail(saleDetail, flag);
                                }
                            }
                        });

                    } else {
                        shareSaleDetail(saleDetail, flag);
                    }
                    break;
                case TYPE_BUY:
                    //buy_detail分享
                    if (buyDetail == null) {
                        // bugViewModel gets the same lazy fallback as commViewModel.
                        if (bugViewModel == null) {
                            bugViewModel = new BugViewModel(ApiClient.getService());
                        }
                        bugViewModel.getBuyDetail(requestJson).observe(getViewLifeCycleOwner(), new Observer() {
                            @Override
                            public void onChanged(@Nullable Object o) {
                                BuyDetailEntity entity = (BuyDetailEntity) o;
                                renderBuyDetail(entity);
                            }


                            private void renderBuyDetail(@Nullable BuyDetailEntity entity) {
                                if (entity != null) {
                                    buyDetail = entity;
                                    shareBuyDetail(buyDetail, flag);
                                }
                            }
                        });


                    } else {
                        shareBuyDetail(buyDetail, flag);
                    }
                    break;
            }
        }
    }


    /**
     * 根据具体的类型进行分享
     *
     * @param saleDetailEntity 车源详情
     * @param flag             flag
     */
    private void shareSaleDetail(SaleDetailEntity saleDetailEntity, int flag) {
        // The dialog is created on the first share from either path and kept in the field.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        //title content imgUrl webUrl
        String title = ShareUtils.buildSaleTitle(saleDetailEntity);
        String content = ShareUtils.buildSaleContent(saleDetailEntity);
        String imgUrl = ShareUtils.getSaleImageUrl(saleDetailEntity);
        // The link is ServerConfig.shareSellUrl followed by targetId, passed through
        // ShareUtils.appendUid.
        String webUrl = ShareUtils.appendUid(ServerConfig.shareSellUrl + targetId);
        shareDialog.setTitle(title).setDescription(content).setImageUrl(imgUrl).setWebpageUrl(webUrl);
        // Flags 0 and 1 go to WeChat with argument 0 or 1, and flags 2 and 3 to QQ with 0 or 1;
        // any other flag sets up the dialog but shares nothing.
        switch (flag) {
            case 0:
                shareDialog.shareToWeChat(0);
                break;
            case 1:
                shareDialog.shareToWeChat(1);
                break;
            case 2:
                shareDialog.shareToQQ(0);
                break;
            case 3:
                shareDialog.shareToQQ(1);
                break;
        }
    }

    private void shareBuyDetail(BuyDetailEntity buyDetailEntity, int flag) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        //title content imgUrl webUrl
        String title = ShareUtils.buildBuyTitle(buyDetailEntity);
        String content = ShareUtils.buildBuyContent(buyDetailEntity);
        // Unlike the sale path, the link uses the buy id from the fetched entity rather than
        // targetId.
        String webUrl = ShareUtils.appendUid(ServerConfig.shareBuyUrl + buyDetailEntity.getBuy_id());
        shareDialog.setTitle(title).setDescription(content).setWebpageUrl(webUrl);
        //imgUrl case null
        if (buyDetailEntity.getShop_icon() == null) {
            //本地缩略图
            Bitmap bitmap = ShareDialog.loadDefaultThumbnail(mContext);
            // Only a null shop_icon selects the bundled thumbnail; any other value is appended to
            // ServerConfig.ossMediaBaseUrl and set as the image URL.
            shareDialog.setThumbBitmap(bitmap);
        } else {
            String imgUrl = ServerConfig.ossMediaBaseUrl + buyDetailEntity.getShop_icon();
            shareDialog.setImageUrl(imgUrl);
        }
        // Same flag-to-target mapping as in shareSaleDetail.
        switch (flag) {
            case 0:
                shareDialog.shareToWeChat(0);
                break;
            case 1:
                shareDialog.shareToWeChat(1);
                break;
            case 2:
                shareDialog.shareToQQ(0);
                break;
            case 3:
                shareDialog.shareToQQ(1);
                break;
        }
    }

    //未认证且数量为1时提示认证
    private void loadShopStatus() {
        //判断认证状态
        AutonymStatus autonymStatus = AutonymStatus.getInstance(this);
        // Verified users return here without a request, so the tip can reach only unverified
        // users.
        if (autonymStatus.isAutonym()) return;
        ArrayMap<String, String> map = ArgumentMap.createMap();
        // Asks for page 1 of type 1 listings; shop_id is set to whatever the map holds under the
        // key uid at this point.
        map.put("type", "1");
        map.put("p", "1");
        map.put("shop_id", map.get("uid"));
        String string = JSON.toJSONString(map);

        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callback
        // on the main thread.
        ApiClient.getService().getSellList(string).enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                try {
                    if (SmsUtil.isResponseOk(response)) {
                        int num = response.body().getData().getNum();
                        // The tip appears only when the count is exactly 1, and isFinishing()
                        // keeps it off a screen that is already closing; any exception while
                        // reading the body is caught and dropped.
                        if (num == 1 && !isFinishing()) {
                            AutonymStatus.getInstance(mActivity).showTip();
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Network failures are ignored, so no tip is shown.
            @Override
            public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {

            }
        });
    }
}
