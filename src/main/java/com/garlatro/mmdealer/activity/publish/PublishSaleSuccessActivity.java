/*
 * Shows the screen after a sale listing is published, then loads follow-up data in the background.
 * onCreate sets RESULT_OK and reads the PublishResponse passed under the "data" extra. It then
 * requests wanted items matched to that listing's sell_id and, when any arrive, fills the
 * RecyclerView and shows the recommendation header. It also posts an EventBusModel with code 101
 * and, when DistributionManager is not empty, requests the shop's sell list to decide on a
 * refresh. The buttons close the screen and post EventBusModels addressed to MainActivity with
 * code 419 or 329.
 */
package com.garlatro.mmdealer.activity.publish;

import android.os.Bundle;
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
import com.garlatro.mmdealer.activity.car.buy.list.WantedItemAdapter;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.app.MMApplication;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;

import distribution.DistributionManager;
import api.ApiClient;
import util.ResponseChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishSaleSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_check_buy)
    Button btnCheckBuy;
    @BindView(R.id.btn_check_publish)
    Button btnCheckPublish;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.upload_immediately)
    View upload_immediately;

    /**
     * Set only in loadPublishResponse; it stays null when the intent has no extras, and then
     * loadWantedItems sends no request.
     */
    PublishResponse publishResponse;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_sale_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before any request runs, so the caller sees RESULT_OK even if every
        // request fails or the user leaves at once.
        setResult(RESULT_OK);
        // Must run before loadWantedItems, which reads the field this call sets.
        loadPublishResponse();
        loadWantedItems();
        EventBus.a().d(new EventBusModel(null, 101, null));
        loadSellItems();
    }

    private void loadPublishResponse() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getParcelable returns null when there is no "data" key, which has the same effect as
            // having no extras.
            publishResponse = bundle.getParcelable("data");
        }
    }

    private void loadWantedItems() {
        if (publishResponse != null) {
            ArrayMap<String, String> map = ArgumentMap.createMap();
            // The request is keyed only on the sell id of the listing just published, sent as a
            // fastjson-serialised string.
            map.put("sell_id", publishResponse.getSell_id());
            String data = JSON.toJSONString(map);

            // Retrofit on Android delivers enqueue callbacks on the main thread, so the views
            // below can be changed directly.
            ApiClient.getInstance().getWantedList(data).enqueue(new Callback<BaseResponse<BaseListResponse<WantedItemModel>>>() {
                @Override
                public void onResponse(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Response<BaseResponse<BaseListResponse<WantedItemModel>>> response) {
                    // Any exception while reading the nested response is caught and ignored,
                    // leaving the screen as laid out.
                    try {
                        if (ResponseChecker.isSuccessful(response)) {
                            List<WantedItemModel> list = response.f().getData().getThisList();
                            // A null or empty list returns early, so the RecyclerView gets no
                            // adapter and tvRecommend keeps its layout visibility.
                            if (list == null || list.size() == 0) {
                                return;
                            }

                            WantedItemAdapter adapter = new WantedItemAdapter(mContext, list);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_20));
                            recyclerView.setAdapter(adapter);
                            // The header appears only after an adapter with at least one item is
                            // attached.
                            tvRecommend.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }

                // A network failure leaves the list and header untouched.
                @Override
                public void onFailure(Call<BaseResponse<BaseListResponse<WantedItemModel>>> call, Throwable t) {

                }
            });
        }
    }

    @OnClick({R.id.btn_check_publish, R.id.btn_check_buy, R.id.upload_immediately})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_check_publish:
                // finish() does not end this method, so the event below is still posted.
                finish();
                EventBus.a().d(new EventBusModel(MainActivity.class, 419, null));
                break;
            case R.id.btn_check_buy:
                finish();
                // Unlike code 419, this event carries a text payload along with its code.
                EventBus.a().d(new EventBusModel(MainActivity.class, 329, "vip检查权限"));
                break;
            case R.id.upload_immediately:
                // Repeats the result already set in onCreate; this case does not close the screen.
                setResult(RESULT_OK);
                break;
        }
    }

    /**
     * Fetches login info with the base parameters and stores it in MMApplication only when the
     * status equals 200; any other status, an exception or a failure keeps the stored info as it
     * was.
     */
    private void refreshLoginInfo() {
        ApiClient.getInstance()
                .getLoginInfo(JSON.toJSONString(ArgumentMap.getInstance().getBaseParams()))
                .enqueue(new Callback<BaseResponse<LoginInfo>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<LoginInfo>> call, Response<BaseResponse<LoginInfo>> response) {
                        try {
                            BaseResponse<LoginInfo> responseData = response.f();
                            if (responseData.getStatus() == 200) {
                                LoginInfo loginInfo = responseData.getData();
                                MMApplication.getInstance().setLoginInfo(loginInfo);

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<LoginInfo>> call, Throwable t) {

                    }
                });
    }



    private void loadSellItems() {
        // The sell-list request is sent only when DistributionManager reports it is not empty.
        if (!DistributionManager.from(this).isEmpty()) {
            ArrayMap<String, String> sellArrayMap = ArgumentMap.createMap();
            sellArrayMap.put("type", "1");
            sellArrayMap.put("p", "1");
            // shop_id copies whatever createMap stored under "uid"; ArrayMap.get gives null if
            // that key is absent.
            sellArrayMap.put("shop_id", sellArrayMap.get("uid"));
            String data = JSON.toJSONString(sellArrayMap);

            ApiClient.getInstance().getSellList(data)
                    .enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                            // Refresh only when this is the shop's first listing
                            if (ResponseChecker.isSuccessful(response)) {
                                // With getNum() returning 0 or any value above 1, no refresh is
                                // done.
                                if (response.f().getData().getNum() == 1) {
                                    // mActivity is used because inside the anonymous Callback,
                                    // this refers to the callback and not the activity.
                                    DistributionManager.from(mActivity).refresh();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable t) {

                        }
                    });
        }
    }
}
