/*
 * Lets the user pick an address filter through a series of ProvinceFragment levels shown in
 * flyAddressLayout, and returns the choice as a FilterRule result. onCreate takes the incoming
 * type-3 rule from the "dataList" extra to preselect area and city, then shows the "area" level.
 * The AddressListener callbacks drive the rest: onSelect pushes a "city" level for the tapped
 * entry, onEdit returns RESULT_OK with a rule built from the entry, and onRefresh steps back one
 * level or closes. Every fragment swap goes on the back stack, so its depth equals the number of
 * levels shown.
 */
package com.garlatro.mmdealer.activity.filter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import app.callback.AddressListener;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.entity.AddressEntity;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import java.util.ArrayList;

public class AddressFilterActivity extends BaseActivity implements AddressListener{
    private static final String LOG_TAG = "AddressFilterActivity";

    /**
     * The first type-3 rule from the intent, or null when there is none; it is read once in
     * onCreate.
     */
    private FilterRule filterRule;

    /**
     * Both ids are copied from the incoming rule (parent id and id) and stay null without one;
     * cityId is passed to every level so the current city can be marked.
     */
    String areaId = null;
    String cityId = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_filter_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        loadFilterRule();
        if (filterRule != null) {
            cityId = filterRule.getId();
            areaId = filterRule.getParentId();
        }
        Log.i(LOG_TAG, "onCreate:areaId= "+areaId+"---cityId="+cityId);

        // Only a fresh start builds the first level; after recreation the fragment manager
        // restores the existing fragments and back stack, and adding another would duplicate the
        // area level.
        if (savedInstanceState == null) {
        // The first level is also put on the back stack, so the count is 1 while only the area
        // list shows; onRefresh relies on this.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.flyAddressLayout, ProvinceFragment.Companion.newInstance("area", areaId,cityId), "province")
                .commitAllowingStateLoss();
        }
    }

    /*-------------------------------- 初始化数据 --------------------------------*/

    /**
     * 从intent加载规则
     */
    private void loadFilterRule() {
        // The first rule of type 3 wins and later ones are ignored; a missing list leaves
        // filterRule null.
        @SuppressWarnings("unchecked")
                ArrayList<FilterRule> dataList = getIntent().getParcelableArrayListExtra("dataList");
        if (dataList != null) {
            for (FilterRule rule : dataList) {
                if (rule.getType() == 3) {
                    filterRule = rule;
                    break;
                }
            }
        }
    }

    /*-------------------------------- 监听事件 --------------------------------*/

    @OnClick(R.id.view_space)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_space: {
                finish();
                break;
            }
        }
    }

    // 退出动画
    @Override
    public void finish() {
        super.finish();
        // The revealed screen gets no enter animation (0) while this one slides out to the right;
        // it applies to every close path, since all of them call finish().
        overridePendingTransition(0, R.anim.activity_right_out);
    }

    @Override
    public void onSelect(AddressEntity data) {
        // The id is turned into text with ""+, so id 12 becomes "12", and becomes the parent of
        // the "city" level.
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(R.id.flyAddressLayout, ProvinceFragment.Companion.newInstance("city",""+data.getId(), cityId),"province")
                .commitAllowingStateLoss();
    }

    @Override
    public void onEdit(AddressEntity data) {
        // A null entry is ignored and the activity stays open.
        if (data!=null){

            FilterRule filterResult = FilterRule.fromAddressEntity(data);
            setResult(RESULT_OK,new Intent().putExtra("data",filterResult));
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through onRefresh, so it steps back one level instead of
        // closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onRefresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // A count of 1 or less means only the area level is left; popping it would empty the
        // container, so the activity closes. For example, area then city gives 2, the first back
        // pops to area (1), and the second back finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
