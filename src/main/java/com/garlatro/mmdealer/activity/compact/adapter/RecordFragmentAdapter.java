/*
 * Supplies the two signing-record tabs: titles come from string resources, and each page is a
 * SignedRecordFragment built from its position.
 */
package com.garlatro.mmdealer.activity.compact.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.compact.SignedRecordFragment;

/**
 * 签约记录的两个页签：第 0 页未完成（finish=0），第 1 页已完成（finish=1）
 */
public class RecordFragmentAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public RecordFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The order matters because the position passed to newInstance decides the filter: index 0
        // is the in-progress tab and index 1 the done tab.
        titles = new String[]{context.getString(R.string.mine_sign_tab_doing), context.getString(R.string.mine_sign_tab_done)};
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position, so
        // pages are not rebuilt on every swipe.
        return SignedRecordFragment.Companion.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so adding a tab means adding a title.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
