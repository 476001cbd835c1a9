/*
 * Backs a fragment pager whose page count and tab titles both come from the monery_record string
 * array. Page 0 gets a MoneryRecordFragment built with "0", and every later page gets one built
 * with "1".
 */
package com.garlatro.mmdealer.activity.monery.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.monery.MoneryRecordFragment;

public class MoneryRecordAdapter extends FragmentPagerAdapter {

    String[] titles;

    public MoneryRecordAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.monery_record);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? MoneryRecordFragment.newInstance("0") : MoneryRecordFragment.newInstance("1");
    }

    @Override
    public int getCount() {
        // A missing array gives zero pages, and getPageTitle then never runs.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position stays below getCount, so it is always a valid index into titles.
        return titles[position];
    }
}
