/*
 * Hosts a SellListFragment filtered by a FilterRule built from the launch extras. start() packs a
 * name, id and type into the Intent, and onCreate reads them to build the rule. Type 1 builds it
 * from the DeviceEntity with that id, type 2 from the brand entity with that id, and type 12 from
 * a FilterEntity made on the spot. Any other type keeps a freshly constructed FilterRule. A blank
 * id, or for type 12 a blank name, makes onCreate return before any fragment is added.
 */
package com.garlatro.mmdealer.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import app.util.Logger;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.device.fragment.SellListFragment;
import com.garlatro.mmdealer.dao.help.BrandOpenHelper;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.entity.FilterEntity;
import com.garlatro.mmdealer.view.filterview.FilterRule;

import app.util.StringUtils;

public class SearchCarDealActivity extends BaseActivity {
    /**
     * type selects how onCreate reads id: 1, 2 or 12 are recognised; any other value uses the
     * default rule.
     */
    public static void start(Context context, String name, String id, int type) {
        Intent intent = new Intent(context, SearchCarDealActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private SellListFragment sellListFragment;

    private static final String TAG = "SearchCarDealActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_search_car_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("id");
        // Defaults to -1 when the extra is absent, which matches no case and keeps the default
        // rule.
        int type = getIntent().getIntExtra("type", -1);
        FilterRule rule = new FilterRule();
        switch (type) {
            case 1: {
                if (!StringUtils.isBlank(id)) {
                    DeviceOpenHelper deviceOpenHelper=new DeviceOpenHelper(mContext);
                    // Looks up the device by its string id through a local DeviceOpenHelper before
                    // converting it.
                    rule = FilterRule.fromDeviceEntity(deviceOpenHelper.getEntityById(id));
                    Log.d(TAG, "onCreate: "+rule.toString());
                }else {
                    return;
                }
            }
            break;
            case 2: {
                if (!StringUtils.isBlank(id)) {
                    BrandOpenHelper brandOpenHelper = new BrandOpenHelper(mContext);
                    rule = FilterRule.fromBrandEntity(brandOpenHelper.getEntityById(id));
                }else {
                    return;
                }
            }
            break;
            case 12: {
                if (!StringUtils.isBlank(id) && !StringUtils.isBlank(name)) {
                    // Builds the entity by hand with parent id 200, key "ton" and the id extra as
                    // the value, then converts it like the other cases.
                    FilterEntity upload_key = new FilterEntity();
                    upload_key.setName(name);
                    upload_key.setParentid(200);
                    upload_key.setUpload_key("ton");
                    upload_key.setUpload_value(id);
                    rule = FilterRule.fromFilterEntity(upload_key);
                }else {
                    return;
                }
            }
        }
        // On a fresh activity the field is always null here, so a new fragment is created.
        if (sellListFragment == null) {
            // -1 and null fill the first two arguments; only the rule carries this screen's
            // filter.
            sellListFragment = SellListFragment.newInstance(-1, null, rule);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved; that
        // state then won't include it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fay_search_layout, sellListFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // A failing removal is logged so that super.onDestroy still runs.
        try {
            if (sellListFragment != null)
                getSupportFragmentManager().beginTransaction().remove(sellListFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.e(e);
        }
        super.onDestroy();
    }
}
