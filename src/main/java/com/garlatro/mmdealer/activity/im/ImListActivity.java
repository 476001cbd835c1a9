/*
 * Hosts the conversation list fragment. A fragment the FragmentManager already holds under its
 * class-name tag is reused, and a new one is added only when none exists.
 */
package com.garlatro.mmdealer.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;

/**
 * 消息首页
 */
public class ImListActivity extends BaseActivity {

    ImListFragment listFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImListActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.im_list_parent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addListFragment();
    }

    private void addListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (listFragment == null) {
            // After recreation the FragmentManager restores the fragment by tag, so looking it up
            // first keeps a second copy from being added.
            listFragment = (ImListFragment) fragmentManager.findFragmentByTag(ImListFragment.class.getSimpleName());
        }
        if (listFragment == null) {
            listFragment = new ImListFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_content, listFragment, ImListFragment.class.getSimpleName())
                    .commit();
        }
    }
}
