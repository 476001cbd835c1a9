/*
 * A screen for choosing at most six areas. A three-column grid, fed by a CityAdapter, lists the
 * areas, and a tag flow above it shows the chosen ones; both read the one cityInfos list. onCreate
 * starts StoreService with an action string, and area data arrives later as an EventBus event with
 * action 1103. Tapping a grid item toggles it through onCitySelected, tapping a tag removes it,
 * and reset empties the list. Confirm returns the names joined by commas, plus the list itself, as
 * the result.
 */
package com.garlatro.mmdealer.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.service.StoreService;
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout;

import app.callback.CityListener;

import app.util.ToastUtils;

import app.city.CityAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectAreaActivity extends BaseActivity implements CityListener {

    @BindView(R.id.addressTagFlow)
    TagFlowLayout addressTagFlow;
    @BindView(R.id.addressRecycler)
    RecyclerView addressRecycler;

    /**
     * The chosen areas. The tag adapter and addressAdapter.setData both receive this same list
     * object.
     */
    private ArrayList<CityInfo> cityInfos;

    private CityAdapter addressAdapter;
    private FlowItemAdapter<CityInfo> tagAdapter;

    @BindView(R.id.tv_address_reset)
    TextView tvAddressReset;
    @BindView(R.id.tv_address_good)
    TextView tvAddressGood;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_area;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the service starts means a reply event already has a subscriber;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        cityInfos = new ArrayList<>();
        StoreService.startAction(mContext, "com.garlatro.mmdealer.activity.pick.ADDRESS");

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        addressRecycler.setLayoutManager(layoutManager);

        tagAdapter = new FlowItemAdapter<CityInfo>(cityInfos) {
            @Override
            public View getView(FlowLayout parent, int pos, CityInfo t) {
                CheckedTextView textView = (CheckedTextView) LayoutInflater.from(SelectAreaActivity.this).inflate(R.layout.item_buy_select_padding2_layout, parent, false);
                if (t != null && textView != null) {
                    textView.setText(t.getArea_name());
                    // Every tag is drawn checked because each tag stands for an area already
                    // chosen.
                    textView.setChecked(true);
                }
                return textView;
            }
        };

        addressTagFlow.setAdapter(tagAdapter);
        addressTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The area is removed by object, then the tags and the grid are both refreshed.
                CityInfo address = cityInfos.get(position);
                cityInfos.remove(address);
                tagAdapter.notifyDataChanged();
                addressAdapter.notifyDataSetChanged();
                return false;
            }
        });

        // Created after the tag listener is set; that order is fine because cityInfos starts
        // empty, so no tag can be clicked yet.
        addressAdapter = new CityAdapter(this, this);
        addressRecycler.setAdapter(addressAdapter);
    }

    @OnClick({R.id.transparent_view, R.id.tv_address_reset, R.id.tv_address_good})
    public void finishAct(View v) {
        switch (v.getId()) {
            case R.id.transparent_view:
                finish();
                break;
            case R.id.tv_address_reset:
                cityInfos.clear();
                tagAdapter.notifyDataChanged();
                addressAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_address_good:
                // Joins names without a trailing comma; areas A, B and C give "A,B,C".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < cityInfos.size(); i++) {
                    buffer.append(cityInfos.get(i).getArea_name());
                    if ((i + 1) == cityInfos.size()) {
                        break;
                    } else {
                        buffer.append(",");
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("buffer", buffer.toString());
                // putExtra with an ArrayList picks the Serializable overload, so CityInfo must be
                // serializable for the result to be delivered.
                intent.putExtra("cityInfos", cityInfos);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAddress(EventBusModel eventBusModel) {
        // Null events and events with any other action code are ignored.
        if (eventBusModel == null)
            return;
        if (eventBusModel.getAction() == 1103) {
            ArrayList<CityInfo> cityInfos = (ArrayList<CityInfo>) eventBusModel.getData();
            if (cityInfos != null) {
                // The fresh list is passed together with the current selection.
                addressAdapter.setData(cityInfos, this.cityInfos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择地区
     * @param item
     */
    @Override
    public void onCitySelected(CityInfo item) {
        // contains and remove use CityInfo.equals. At six entries a new area is refused with a
        // toast; otherwise it is added.
        if (cityInfos.contains(item)) {
            cityInfos.remove(item);
            tagAdapter.notifyDataChanged();
        } else if (cityInfos.size() == 6) {
            ToastUtils.showToast(getString(R.string.address_max_5));
        } else {
            cityInfos.add(item);
            tagAdapter.notifyDataChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation (0), and the right-out exit runs on every finish, including the
        // confirm path.
        overridePendingTransition(0,R.anim.activity_right_out);
    }
}
