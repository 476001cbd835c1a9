/*
 * Lets the user pick up to six brands. The current selection arrives in the "brand" intent extra
 * and is shown as checked tags in a flow layout. The full brand list loads asynchronously:
 * StoreService is started with the "cid" extra, and its result comes back as an EventBus event on
 * the main thread, which fills a three-column grid and an alphabet index bar. The one brands list
 * is the selection for both adapters. Grid clicks add or remove, tag clicks and reset remove, and
 * confirming returns the list as the activity result. The progress dialog opened in onCreate is
 * closed only by the matching event.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandPickActivity extends BaseActivity implements BrandPickAdapter.OnBrandClickListener {

    @BindView(R.id.brandTagFlow)
    TagFlowLayout flowLayout;
    @BindView(R.id.brandRecycler)
    RecyclerView recyclerView;
    @BindView(R.id.brandIndexBar)
    IndexBar brandIndexBar;
    @BindView(R.id.tvBrandSideBarHint)
    TextView tvBrandSideBarHint;

    /**
     * The same list object is given to the tag adapter and the grid adapter, so every change to it
     * is followed by notifying them.
     */
    private List<BrandPickModel> brands;
    private BrandPickAdapter adapter;
    private FlowItemAdapter<BrandPickModel> tagAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_pick_brand;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the load starts so the result event is not missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        startProgressDialog();
        // A missing extra leaves an empty selection rather than null.
        brands = (List<BrandPickModel>) getIntent().getSerializableExtra("brand");
        if (brands == null) {
            brands = new ArrayList<>();
        }
        tagAdapter = new FlowItemAdapter<BrandPickModel>(brands) {
            @Override
            public View getView(FlowLayout parent, int position, BrandPickModel s) {

                CheckedTextView textView = (CheckedTextView) LayoutInflater.from(BrandPickActivity.this)
                        .inflate(R.layout.item_buy_select_padding2_layout, parent, false);
                if (s == null || textView == null) {
                    return textView;
                }
                textView.setText(s.getName());
                // Every tag stands for a selected brand, so each one is drawn checked.
                textView.setChecked(true);
                return textView;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                // Tag positions match brands indexes because the tag adapter was built on this
                // same list.
                BrandPickModel model = brands.get(i);
                brands.remove(model);
                tagAdapter.notifyDataChanged();
                // Both adapters read brands, so both are refreshed after a removal.
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        setupRecycler();
    }

    private void setupRecycler() {
        // Three columns; how many of them each position spans comes from adapter.getSpanSize.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BrandPickAdapter(mContext, brands, this);
        recyclerView.setAdapter(adapter);

        String cid = getIntent().getStringExtra("cid");
        Log.i(TAG, "init_update: " + cid);
        // Starts the load whose result reaches getDeviceData through EventBus.
        StoreService.startWithDeviceId(mContext, "com.garlatro.mmdealer.activity.home.BrandPickActivity", cid);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = adapter.getSpanSize(position);
                Log.d(TAG, "getSpanSize: " + spanSize + "----" + position);
                return spanSize;
            }
        });

        // The index bar shows the pressed letter in tvBrandSideBarHint and is linked to this
        // layout manager for scrolling.
        brandIndexBar.setmPressedShowTextView(tvBrandSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(layoutManager);

    }

    @OnClick({R.id.transparent_view, R.id.tv_brand_good, R.id.tv_brand_reset})
    public void finishAct(View view) {
        switch (view.getId()) {

            // No break: after setting the result, this case falls through to finish() below.
            case R.id.tv_brand_good:
                Intent intent = new Intent();
                intent.putExtra("brand", (Serializable) brands);
                setResult(RESULT_OK, intent);
            case R.id.transparent_view:
                finish();
                break;

            case R.id.tv_brand_reset:
                // Cleared in place, so both adapters that share the list see the empty selection.
                brands.clear();
                tagAdapter.notifyDataChanged();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceData(EventBusModel model) {
        // Only events whose target is this exact class are used, and only they close the dialog.
        if (model != null && getClass().equals(model.getTarget())) {
            stopProgressDialog();
            // The event data may hold other object types; only BrandPickModel entries feed the
            // index bar, while the full list goes to the grid adapter.
            List<Object> list = (List<Object>) model.getData();
            if (list != null) {
                List<BrandPickModel> dlist = new ArrayList<>();
                for (Object o : list) {
                    if (o instanceof BrandPickModel) {
                        BrandPickModel bmodel = (BrandPickModel) o;
                        dlist.add(bmodel);
                    }
                }
                brandIndexBar.setmSourceDatas(dlist).invalidate();
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBrandClick(BrandPickModel model) {
        // Clicking an already selected brand removes it; contains and remove use
        // BrandPickModel.equals.
        if (brands.contains(model)) {
            brands.remove(model);
            tagAdapter.notifyDataChanged();
        } else {
            // A new pick is refused once six are selected; for example, with six chosen a seventh
            // click only shows the toast, while clicking a chosen one still removes it.
            if (brands.size() == 6) {
                ToastUtils.showToast(getString(R.string.brand_max_5));
                return;
            }
            brands.add(model);
            tagAdapter.notifyDataChanged();
        }
    }
}
