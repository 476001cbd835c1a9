/*
 * Confirms a published buy request and lists related sell items. onCreate reads the
 * PublishResponse passed by the preview screen, requests recommendations for its buy_id, and sends
 * the title's left button through onBackPressed. The recommendation header becomes visible only
 * after a successful, non-empty response. Each exit shown here except btn_check_buy sets RESULT_OK
 * first, and the preview screen takes that as its cue to close too.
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

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.car.buy.detail.BuyDetailActivity;
import com.garlatro.mmdealer.activity.car.sale.list.SellListAdapter;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import network.ApiClient;

import utils.ResponseChecker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishBuySuccessActivity extends BaseActivity {
    @BindView(R.id.pub_buy_title)
    CommonTitleView pubBuyTitle;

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
     * Null when the activity is launched without extras or a "data" entry; in that case no
     * recommendation request is made. Cleared in onDestroy.
     */
    private PublishResponse publishResponse;
    @Override

    protected int getContentView() {
        return R.layout.activity_publish_buy_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        loadRecommendList();
        pubBuyTitle.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            publishResponse = extras.getParcelable("data");
        }
    }

    /**
     * Puts buy_id into the map from ArgumentMap.createMap and sends the map as a JSON string. On
     * success with a non-empty list, it sets a vertical LinearLayoutManager, a divider decoration
     * and a SellListAdapter whose third argument is 240, then shows the header. A null or empty
     * list returns early and leaves the section as it was.
     */
    private void loadRecommendList() {

        if (publishResponse != null){
            ArrayMap<String,String> map = ArgumentMap.createMap();
            map.put("buy_id",publishResponse.getBuy_id());
            String jsonstr = com.alibaba.fastjson.JSON.toJSONString(map);
            ApiClient.getService().getBuyRecommendList(jsonstr).enqueue(new Callback<BaseResponse<BaseListResponse<SellItemModel>>>() {
                @Override
                public void onResponse(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Response<BaseResponse<BaseListResponse<SellItemModel>>> response) {
                    // Any exception raised while reading the body or building the list is caught
                    // and ignored, and onFailure does nothing. In either case the screen simply
                    // shows no recommendations.
                    try {

                        if (ResponseChecker.isSuccess(response)) {
                            BaseListResponse<SellItemModel> listResponse = response.body().getData();
                            List<SellItemModel> list = listResponse.getThisList();
                            if (list == null || list.size() == 0){
                                return;
                            }
                            SellListAdapter listAdapter = new SellListAdapter(mActivity, list, 240);
                            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            // addItemDecoration adds a decoration rather than replacing one. This
                            // runs once per successful response, and loadRecommendList is called
                            // only from onCreate.
                            recyclerView.addItemDecoration(
                                    new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_20));
                            recyclerView.setAdapter(listAdapter);
                            tvRecommend.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){}
                }

                @Override
                public void onFailure(Call<BaseResponse<BaseListResponse<SellItemModel>>> call, Throwable e) {

                }
            });
        }
    }

    /**
     * btn_check_publish sets RESULT_OK and opens the detail screen for the new buy id.
     * upload_immediately only sets RESULT_OK. The btn_check_buy case has no statements, so that
     * exit finishes without setting RESULT_OK. All three cases reach finish.
     */
    @OnClick({ R.id.btn_check_publish, R.id.upload_immediately, R.id.btn_check_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_check_publish:
                setResult(RESULT_OK);
                openBuyDetail(publishResponse.getBuy_id());
                break;
            case R.id.upload_immediately:
                setResult(RESULT_OK);
                break;
            case R.id.btn_check_buy:
        }
        finish();
    }

    /**
     * Overridden so that both the system back key and the title's left button report RESULT_OK.
     * setResult must come before super.onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void openBuyDetail(String buy_id) {

        BuyDetailActivity.a(mActivity,buy_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        publishResponse = null;
    }

}
