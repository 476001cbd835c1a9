/*
 * Shows a device list screen with five state tabs above one fragment container. The chosen tab
 * decides which DeviceListFragment fills the container, and the tab labels show per-state counts
 * fetched through CarSourceViewModel. onCreate maps each tab view to its type string and shows the
 * starting type from the intent. onResume and onCallback reload the counts. currentType holds the
 * shown type as a string and is checked against a clicked view's tag, while updateTabColors paints
 * that tab green and the rest color_333333.
 */
package com.garlatro.mmdealer.activity.device;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.common.CarSourceViewModel;
import com.garlatro.mmdealer.activity.device.fragment.DeviceListFragment;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.DeviceStateNumBean;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.callback.SimpleCallback;

import app.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@ViewIds(ids = R.layout.device_list_activity)
public class DeviceListActivity extends BaseActivity implements SimpleCallback {
    private static final String TAG = "DeviceListActivity";
    /**
     * Tab types 1 to 5. Each is passed to DeviceListFragment.newInstance and, as a string, keys
     * stateViews.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.tvDeviceState1)
    TextView tvDeviceState1;
    @BindView(R.id.tvDeviceState2)
    TextView tvDeviceState2;
    @BindView(R.id.tvDeviceState3)
    TextView tvDeviceState3;
    @BindView(R.id.tvDeviceState4)
    TextView tvDeviceState4;
    @BindView(R.id.tvDeviceState5)
    TextView tvDeviceState5;

    /**
     * Created lazily on the first count load. ViewModelProviders returns the same instance for
     * this activity across configuration changes.
     */
    private CarSourceViewModel viewModel;
    /**
     * Maps "1" to "5" to the matching tab TextView so updateTabColors can recolour by type string.
     * It is cleared and nulled in onDestroy.
     */
    private Map<String, TextView> stateViews;
    /**
     * Type of the fragment currently shown, as a string, e.g. "3" after showFragment(TYPE_3). It
     * is null until the first showFragment.
     */
    private String currentType;

    /**
     * Launches the screen with the tab to open first under the "type" extra, which onCreate reads
     * back with TYPE_1 as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DeviceListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.device_list_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", TYPE_1);
        // The map stores the TextView references as they are at this point, so the bound fields
        // must already be set when this runs after super.onCreate.
        stateViews = new HashMap<>();
        stateViews.put(String.valueOf(TYPE_1), tvDeviceState1);
        stateViews.put(String.valueOf(TYPE_2), tvDeviceState2);
        stateViews.put(String.valueOf(TYPE_3), tvDeviceState3);
        stateViews.put(String.valueOf(TYPE_4), tvDeviceState4);
        stateViews.put(String.valueOf(TYPE_5), tvDeviceState5);
        // Runs after the map is filled because showFragment recolours tabs through stateViews.
        showFragment(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are reloaded on every resume, so they reflect changes made while another screen
        // was in front.
        loadDeviceStates();
    }

    private void loadDeviceStates() {
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(CarSourceViewModel.class);
        }
        // The request body is the JSON of ArgumentMap.createMap(). The observer is tied to this
        // activity's lifecycle, so it stops receiving data once the activity is destroyed.
        viewModel.getDeviceStateNums(JSON.toJSONString(ArgumentMap.createMap())).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                showStates((DeviceStateNumBean) data);
            }


            // Tabs do not take the counts in field order: tab 1 shows N3, tab 2 N5, tab 3 N4, tab
            // 4 N1 and tab 5 N2. A null bean leaves the current labels unchanged.
            public void showStates(@Nullable DeviceStateNumBean deviceStateNumBean) {
                if (deviceStateNumBean != null) {
                    tvDeviceState1.setText(makeSizedText(getString(R.string.string_device_stat1,
                            deviceStateNumBean.getN3()
                    )));
                    tvDeviceState2.setText(makeSizedText(getString(R.string.string_device_stat2,
                            deviceStateNumBean.getN5()
                    )));
                    tvDeviceState3.setText(makeSizedText(getString(R.string.string_device_stat3,
                            deviceStateNumBean.getN4()
                    )));
                    tvDeviceState4.setText(makeSizedText(getString(R.string.string_device_stat4,
                            deviceStateNumBean.getN1()
                    )));
                    tvDeviceState5.setText(makeSizedText(getString(R.string.string_device_stat5,
                            deviceStateNumBean.getN2()
                    )));
                }
            }
        });
    }

    @OnClick({R.id.tvDeviceState1, R.id.tvDeviceState2, R.id.tvDeviceState3, R.id.tvDeviceState4, R.id.tvDeviceState5})
    public void onClick(View view) {

        // The tab's tag is compared with currentType as a string, so when they match the tap
        // returns early instead of rebuilding the fragment.
        String tag = (String) view.getTag();
        if (TextUtils.equals(currentType, tag)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvDeviceState1:
                showFragment(TYPE_1);
                break;
            case R.id.tvDeviceState2:
                showFragment(TYPE_2);
                break;
            case R.id.tvDeviceState3:
                showFragment(TYPE_3);
                break;
            case R.id.tvDeviceState4:
                showFragment(TYPE_4);
                break;
            case R.id.tvDeviceState5:
                showFragment(TYPE_5);
                break;
        }
    }

    private void updateTabColors(String currentType) {
        if (TextUtils.isEmpty(currentType)) {
            return;
        }
        // Every tab is first reset to color_333333 and then only the current one is set to green,
        // so one tab is highlighted. currentType is looked up as a key, so it must be one of "1"
        // to "5".
        Set<String> keySet = stateViews.keySet();
        for (String key : keySet) {
            stateViews.get(key).setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        }
        stateViews.get(currentType).setTextColor(ContextCompat.getColor(this, R.color.green));
    }

    private void showFragment(int type) {
        // replace removes whatever fragment sits in fl_content, so one list is attached at a time.
        // The commit runs asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, DeviceListFragment.newInstance(type), "DeviceListFragment")
                .commit();
        // currentType is set as soon as the transaction is queued, so a repeat tap on this tab is
        // ignored even before the fragment appears.
        currentType = String.valueOf(type);
        updateTabColors(currentType);
    }

    // Sets a fixed text size on the part before the first space.
    private CharSequence makeSizedText(String content) {
        SpannableString spannableString = new SpannableString(content);
        // Example: for "12 online" the first space is at index 2, so the span covers "12".
        int spIndex = content.indexOf(" ");
        // sp2px turns 14sp into pixels, and the false flag tells AbsoluteSizeSpan the size is in
        // pixels, not dip.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(this, 14.0F), false), 0, spIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @Override
    public void onCallback() {
        // Reloads the tab counts the same way onResume does.
        loadDeviceStates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is dropped after super.onDestroy so it no longer holds the tab views.
        if (stateViews != null) {
            stateViews.clear();
            stateViews = null;
        }
    }
}
