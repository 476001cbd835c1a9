/*
 * Lists the three finance products and leads the user to the application form or the records
 * screen. onCreate sets up a vertical list that does not scroll by itself, fills it from getItems,
 * and binds each ItemInfo's title, summary and icon. Each row's go button checks login, logs an
 * event and starts MoneryEditActivity with the row's code. The right title button opens
 * MoneryRecordActivity after the same login check. All rows come from local resources.
 */
package com.garlatro.mmdealer.activity.monery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.view.divider.DividerItemDecoration;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.model.info.ItemInfo;

import app.util.AnalyticsUtil;
import app.util.LoginUtils;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoneryIndexActivity extends BaseActivity {
    @BindView(R.id.moneryRecycler)
    RecyclerView moneryRecycler;
    @BindView(R.id.monery_title)
    CommonTitleView titleView;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneryIndexActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_monery_index;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.color_FDC308);
        titleView.setBtnTitleRightTextSize(16);

        // Returning false stops the list from scrolling vertically by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list take its size from its rows when its layout size depends on
        // its content.
        linearLayoutManager.setAutoMeasureEnabled(true);

        moneryRecycler.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_7);
        itemDecoration.setFirstItemTopOffset(true);
        moneryRecycler.addItemDecoration(itemDecoration);
        moneryRecycler.setLayoutManager(linearLayoutManager);


        moneryRecycler.setAdapter(new BaseRecyclerAdapter<ItemInfo>
                (mContext, R.layout.item_monery_index_layout, getItems()) {
            @Override
            protected void convert(BaseViewHolder holder, final ItemInfo item, int i) {
                holder.setText(R.id.tv_monery_index_item_title, item.getTitle());
                holder.setText(R.id.tv_monery_index_item_info, item.getSummary());
                // getSort is used here as an image resource id.
                holder.setImageResource(R.id.img_monery_index_item_icon, item.getSort());
                holder.setOnClickListener(R.id.tv_monery_index_item_goto, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Proceeds only when requireLogin returns true. The code is matched
                        // against the MoneryEditActivity types so each product logs its own event,
                        // and a code outside 1 to 3 does nothing.
                        if (LoginUtils.requireLogin(mContext)) {
                            int type = item.getCode();
                            switch (type) {
                                case MoneryEditActivity.TYPE_LOANS:
                                    AnalyticsUtil.onEvent(mContext, "finance_jisudai");
                                    MoneryEditActivity.start(mContext, type);
                                    break;
                                case MoneryEditActivity.TYPE_PLEDGE:
                                    AnalyticsUtil.onEvent(mContext, "finance_jididai");
                                    MoneryEditActivity.start(mContext, type);
                                    break;
                                case MoneryEditActivity.TYPE_STAGES:
                                    AnalyticsUtil.onEvent(mContext, "finance_jifenqi");
                                    MoneryEditActivity.start(mContext, type);
                                    break;
                            }
                        }
                    }
                });
            }
        });


        titleView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record event is logged on every tap, before the login check, even when the
                // user is not logged in.
                AnalyticsUtil.onEvent(mContext, "finance_record");
                if (LoginUtils.requireLogin(MoneryIndexActivity.this)) {
                    MoneryRecordActivity.start(MoneryIndexActivity.this);
                }
            }
        });
    }


    /**
     * Builds the three rows in display order: stages, loans, then pledge. Each row passes its
     * MoneryEditActivity type constant, icon and two strings to ItemInfo.of, and the click handler
     * later reads that constant back through getCode.
     */
    private List<ItemInfo> getItems() {
        List<ItemInfo> items = new ArrayList<>();
        items.add(ItemInfo.of(MoneryEditActivity.TYPE_STAGES,
                R.mipmap.img_monery_stages,
                getString(R.string.jifenqi_title),
                getString(R.string.jifenqi_info)));
        items.add(ItemInfo.of(MoneryEditActivity.TYPE_LOANS,
                R.mipmap.img_monery_loans,
                getString(R.string.jisudai_title),
                getString(R.string.jisudai_info)));
        items.add(ItemInfo.of(MoneryEditActivity.TYPE_PLEDGE,
                R.mipmap.img_monery_pledge,
                getString(R.string.jididai_title),
                getString(R.string.jididai_info)));
        return items;
    }
}
