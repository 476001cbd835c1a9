/*
 * Shows the logged-in user's wanted list by hosting a ShopWantedListFragment, keyed by the uid, in
 * fl_content under the tag "wanted", with filter flag 0 and operate flag 1.
 */
package com.garlatro.mmdealer.activity.mine.wanted;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.shop.device_list.ShopWantedListFragment;
import com.garlatro.mmdealer.MainApp;

public class WantedManageActivity extends BaseActivity {
    ShopWantedListFragment fragment;
    @Override
    protected int getContentView() {
        return R.layout.mine_wanted_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // After recreation the fragment manager already holds the fragment, so it is found by tag
        // and its flags are set again rather than a second copy being added.
        fragment = (ShopWantedListFragment) getSupportFragmentManager().findFragmentByTag("wanted");
        if (fragment != null) {
            fragment.setShowFilter(0).setShowOperate(1);
            return;
        }
        // Each setter returns the fragment, so the chain ends with the instance that is stored and
        // added.
        fragment = ShopWantedListFragment.newInstance(MainApp.getInstance().getLoginInfo().getUid())
                .setShowFilter(0).setShowOperate(1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content,fragment, "wanted")
                .commit();
    }
}
