/*
 * Supplies the car tab pager with two list fragments, a sell list and a buy list, both created
 * once in the constructor. getItem hands out those same instances, and the page count and titles
 * come from the string_index_title array. For example, a two-entry array gives two pages; with a
 * three-entry array, position 2 would also show the buy list, because every position other than 0
 * maps to it.
 */
package com.garlatro.mmdealer.activity.car;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.buy.list.BuyListFragment;
import com.garlatro.mmdealer.activity.car.sale.list.SellListFragment;

public class CarFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "CarFragmentPagerAdapter";
    private String[] titles;
    private SellListFragment sellFragment;
    private BuyListFragment buyFragment;

    public CarFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // The array length is the page count, and its entries are the tab titles by position.
        titles = context.getResources().getStringArray(R.array.string_index_title);
        sellFragment = SellListFragment.newInstance();
        // The sell list shows both header and footer, while the buy list below only has its header
        // enabled.
        sellFragment.setShowHeader(true);
        sellFragment.setShowFooter(true);
        buyFragment = BuyListFragment.newInstance(null);
        buyFragment.setShowHeader(true);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Any position except 0 falls to the buy list, so the result is never null.
        switch (position) {
            case 0:
                fragment = sellFragment;
                break;
            case 1:
            default:
                fragment = buyFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {

        // A null array gives zero pages.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
