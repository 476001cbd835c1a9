/*
 * Hosts the current user's wanted list in a WantedListFragment placed in fl_content. The fragment
 * is configured with setShowFilter(0) and setShowOperate(1). After a restore, the fragment already
 * attached under the "wanted" tag is reused instead of adding a second one. The screen closes
 * itself when a child screen returns RESULT_OK for request code 435 or 11.
 */
package com.garlatro.mmdealer.activity.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.device.fragment.WantedListFragment;

public class WantedListActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, WantedListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.mine_wanted_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
    }

    WantedListFragment fragment;

    /**
     * The list is for the current login's uid. It is added to fl_content under the tag "wanted",
     * or reused from there when the activity is restored.
     */
    private void setupFragment() {
        WantedListFragment existing = (WantedListFragment) getSupportFragmentManager().findFragmentByTag("wanted");
        // The flags are applied again on the restored instance, so it gets the same settings a
        // fresh one would.
        if (existing != null) {
            fragment = existing
                    .setShowFilter(0)
                    .setShowOperate(1);
            return;
        }
        // The uid is read from the login info at creation time only; a restored fragment keeps
        // whatever uid it was created with.
        String uid = MainApp.getInstance().getLoginInfo().getUid();
        fragment = WantedListFragment.newInstance(uid)
                .setShowFilter(0)
                .setShowOperate(1);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, fragment, "wanted")
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The request codes are local constants, so they must match the codes used where those
            // child screens are launched.
            final int REQUEST_CODE_EDIT = 435;
            final int REQUEST_CODE_ADD = 11;
            // Any other request code, or any result other than RESULT_OK, leaves the screen open.
            switch (requestCode) {
                case REQUEST_CODE_EDIT:
                case REQUEST_CODE_ADD:
                    finish();
                    break;
            }
        }
    }
}
