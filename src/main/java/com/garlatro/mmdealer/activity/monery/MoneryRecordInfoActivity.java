/*
 * Shows the details of one loan order whose id arrives in the launch Intent. start builds that
 * Intent. onCreate checks the id, asks the activity-scoped MoneryViewModel for the order detail
 * with the base request params plus the id, and observes the result. The observer maps the loan
 * product and type to a title and icon, and maps the order status to a status text and, for
 * finished orders, a visible block with the execution time. A null order, which the ViewModel
 * yields on any failed request, leaves every view at its layout default.
 */
package com.garlatro.mmdealer.activity.monery;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.MoneryOrderBean;

import app.util.StringUtils;

public class MoneryRecordInfoActivity extends BaseActivity {

    /**
     * Key for the order id extra, shared by start and onCreate.
     */
    private static final String EXTRA_ORDER_ID = "MoneryRecordInfoActivit";

    public static void start(Context context, String orderId) {
        context.startActivity(new Intent(context, MoneryRecordInfoActivity.class)
                .putExtra(EXTRA_ORDER_ID, orderId));
    }

    @BindView(R.id.img_monery_info_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_monery_info_title)
    TextView tvTitle;
    @BindView(R.id.tv_monery_info_monery)
    TextView tvMonery;
    @BindView(R.id.tv_monery_info_status)
    TextView tvStatus;
    @BindView(R.id.tv_monery_info_name)
    TextView tvName;
    @BindView(R.id.tv_monery_info_phone)
    TextView tvPhone;
    @BindView(R.id.tv_monery_info_info)
    TextView tvInfo;
    @BindView(R.id.tv_monery_info_time)
    TextView tvTime;
    @BindView(R.id.tv_monery_info_success_time)
    TextView tvSuccessTime;
    @BindView(R.id.lay_monery_info_success_root)
    View layInfoRoot;

    MoneryViewModel viewModel;

    /**
     * Values of the order's status field matched in showOrder; 1 and 2 get the same text.
     */
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_PROCESSING = 2;     // 审核中
    private static final int STATUS_APPROVED = 3;       // 审核通过
    private static final int STATUS_REJECTED = 4;       // 审核否决

    @Override
    protected int getContentView() {
        return R.layout.activity_monery_record_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);

        // A blank or missing id closes the screen before any request. The return keeps the rest of
        // onCreate, including the ViewModel lookup, from running.
        if (StringUtils.isBlank(orderId)) {
            finish();
            return;
        }

        viewModel = ViewModelProviders.of(this).get(MoneryViewModel.class);

        // The order id is put into the map returned by getBaseParams, and the whole map is
        // serialized to JSON as the request body.
        ArrayMap<String, Object> params = ArgumentMap.getInstance().getBaseParams();
        params.put("order_id", orderId);
        viewModel.getOrderDetail(JSON.toJSONString(params))
                .observe(getViewLifeCycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        showOrder((MoneryOrderBean) o);
                    }

                    public void showOrder(@Nullable MoneryOrderBean order) {
                        if (order != null) {
                            // A loan_product outside 1 to 3 matches no case, leaving the title and
                            // icon from the layout.
                            switch (order.getLoan_product()) {
                                case 1:
                                    tvTitle.setText(R.string.jisudaishenqing);
                                    imgIcon.setImageResource(R.mipmap.img_monery_record_loans);
                                    break;
                                case 2:
                                    // For product 2, loan_type 0 picks the first title and icon
                                    // pair; any other value picks the second pair.
                                    if (order.getLoan_type() == 0) {
                                        tvTitle.setText(R.string.jidiyashenqing);
                                        imgIcon.setImageResource(R.mipmap.img_monery_record_pledge_diya);
                                    } else {
                                        tvTitle.setText(R.string.jizhiyashenqing);
                                        imgIcon.setImageResource(R.mipmap.img_monery_record_pledge_zhiya);
                                    }
                                    break;
                                case 3:
                                    tvTitle.setText(R.string.jifenqishenqing);
                                    imgIcon.setImageResource(R.mipmap.img_monery_record_stages);
                                    break;
                            }

                            // An empty remark shows a placeholder string instead of a blank line.
                            if (StringUtils.isBlank(order.getRemark())) {
                                tvInfo.setText(R.string.zanwushuoming);
                            } else {
                                tvInfo.setText(order.getRemark());
                            }

                            tvMonery.setText(order.getAmount());
                            tvTime.setText(order.getCreate_time());
                            tvName.setText(order.getName());
                            tvPhone.setText(order.getMobile());

                            // Only statuses 3 and 4 reveal the success block and fill its time.
                            // For 1 and 2, or any unknown status, the block keeps its layout
                            // visibility, and an unknown status also leaves the status text
                            // unchanged.
                            switch (order.getStatus()) {
                                case STATUS_PENDING:
                                case STATUS_PROCESSING:
                                    tvStatus.setText(R.string.chulizhong);
                                    break;
                                case STATUS_APPROVED:
                                    tvStatus.setText(R.string.tongguo);
                                    layInfoRoot.setVisibility(View.VISIBLE);
                                    tvSuccessTime.setText(order.getExecution_time());
                                    break;
                                case STATUS_REJECTED:
                                    tvStatus.setText(R.string.jujue);
                                    layInfoRoot.setVisibility(View.VISIBLE);
                                    tvSuccessTime.setText(order.getExecution_time());
                                    break;
                            }
                        }
                    }
                });
    }
}
