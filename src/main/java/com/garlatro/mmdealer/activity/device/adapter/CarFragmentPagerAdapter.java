/*
 * Supplies a two-kind pager: position 0 shows a SellListFragment and every other position shows a
 * BuyListFragment. The page count and titles come from the string_index_title array. Both
 * fragments are created once in the constructor with their pending-refresh flags set, and getItem
 * hands back those same instances.
 */
package com.garlatro.mmdealer.activity.device.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.buy.list.BuyListFragment;
import com.garlatro.mmdealer.activity.device.fragment.SellListFragment;

public class CarFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "CarFragmentPagerAdapter";

    private String[] titles;
    private SellListFragment sellFragment;
    private BuyListFragment buyFragment;

    public CarFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.string_index_title);

        // Created eagerly and held for the adapter's life, so every getItem call for a position
        // returns one shared instance.
        sellFragment = SellListFragment.newInstance();
        sellFragment.setPendingRefresh(true);
        buyFragment = BuyListFragment.newInstance(null);
        buyFragment.setPending(true);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = sellFragment;
                break;
            // Any position other than 0 maps here; with three titles, positions 1 and 2 both
            // return the same buyFragment.
            default:
                fragment = buyFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null titles array gives zero pages; otherwise each title is one page.
        return null == titles ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
