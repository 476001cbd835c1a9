/*
 * Offers five device categories in a two-column grid and passes the tapped one to
 * SelectDeviceChildActivity, together with the fromFlag this screen was started with. The child
 * screen is started for a result with REQUEST_SELECT_CHILD, and an OK result for that code closes
 * this screen too, so a finished publish closes both pickers.
 */
package com.garlatro.mmdealer.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

import app.adapter.BaseRecyclerAdapter;

import app.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择设备类型
 */

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.sel_recyclerView)
    RecyclerView recyclerView;

    /**
     * Built in onCreate and cleared in onDestroy; each SelectItem holds a title, an image resource
     * read back through getStatus(), and a category number from 1 to 5 read back through
     * getCount().
     */
    private List<SelectItem> deviceTypes;

    /**
     * Request code under which the child picker reports back to onActivityResult.
     */
    public static final int REQUEST_SELECT_CHILD = 662;
    /**
     * Possible fromFlag values; start stores whatever value the caller passes.
     */
    public static final int FLAG_SELL = 0x02;
    public static final int FLAG_BUY = 0x03;
    private int fromFlag;

    /**
     * Started without a result, so nothing is returned to the caller from this screen.
     */
    public static void start(Context context, int fromFlag) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_deveice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither FLAG_SELL nor FLAG_BUY; the value is only
        // passed on here, not checked.
        fromFlag = intent.getIntExtra("fromFlag", 0);
        deviceTypes = new ArrayList<>();
        deviceTypes.add(new SelectItem(getString(R.string.s_tu), R.mipmap.img_device_pick_earth, 1));
        deviceTypes.add(new SelectItem(getString(R.string.s_hun), R.mipmap.img_device_pick_concrete, 2));
        deviceTypes.add(new SelectItem(getString(R.string.s_qi), R.mipmap.img_device_pick_crane, 3));
        deviceTypes.add(new SelectItem(getString(R.string.s_ta), R.mipmap.img_device_pick_tower, 4));
        deviceTypes.add(new SelectItem(getString(R.string.s_qita), R.mipmap.img_device_pick_other, 5));

        // Two spans put two items on each row, so the five categories fill three rows, with one
        // item on the last.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        BaseRecyclerAdapter<SelectItem> adapter = new BaseRecyclerAdapter<SelectItem>(this,
                R.layout.item_select_device_layout, deviceTypes) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final SelectItem item, int i) {
                if (item != null) {
                    // getStatus() supplies the image resource, and getCount() supplies the
                    // category number that becomes the child screen's group id.
                    baseViewHolder.setImageResource(R.id.item_local_src, item.getStatus());
                    baseViewHolder.setText(R.id.item_local_title, item.getTitle());
                    baseViewHolder.setOnClickListener(R.id.item_local_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This activity is the launcher, so the result for
                            // REQUEST_SELECT_CHILD comes back to it.
                            SelectDeviceChildActivity.start(SelectDeviceActivity.this, fromFlag, item.getCount());
                        }
                    });
                }
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as the cancel result from backing out of the child, leave this
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CHILD:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps a repeated teardown from failing once the list has been released.
        if (deviceTypes != null) {
            deviceTypes.clear();
            deviceTypes = null;
        }
    }
}
