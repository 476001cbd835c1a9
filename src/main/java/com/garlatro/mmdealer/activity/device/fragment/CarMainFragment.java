/*
 * Hosts a tabbed pager of list fragments and a search button. onViewCreated builds the pager
 * adapter on the child fragment manager and ties the tab strip to the pager, so the tabs follow
 * the pages. The search button opens SearchActivity with a type chosen from the visible tab.
 * selectPage and refresh let outside code switch tabs or make the visible list scroll to the top
 * and reload. Both check that the fragment is still added before they touch the pager.
 */
package com.garlatro.mmdealer.activity.device.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;
import com.garlatro.mmdealer.activity.car.buy.list.BuyListFragment;
import com.garlatro.mmdealer.activity.device.SearchActivity;
import com.garlatro.mmdealer.activity.device.adapter.CarFragmentPagerAdapter;

public class CarMainFragment extends BaseFragment {
    private static final String TAG = "CarMainFragment";
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.img_search)
    ImageView img_search;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    public CarFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_car_main;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new CarFragmentPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick(R.id.img_search)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                Intent intent = new Intent(mContext, SearchActivity.class);
                int currentItem = viewPager.getCurrentItem();
                // search type matching the current tab
                int type = -1;
                // Tab 0 maps to type 11 and tab 1 to 12; any other tab leaves type at -1, so
                // SearchActivity starts without the extra.
                if (currentItem==0){
                    type = 11;
                }else if (currentItem==1){
                    type = 12;
                }
                if (type!=-1)
                    intent.putExtra("type",type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void selectPage(int i) {
        // Ignores a call made before onViewCreated (the adapter is still null), after destruction,
        // or with an index outside 0 to count-1, such as i = 2 with two pages.
        if (!isDestroyed() && isAdded() && viewPager != null && pagerAdapter != null && i >= 0 && i < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(i);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void refresh() {
        Log.i(TAG, "refresh: ");
        if (!isDestroyed() && isAdded() && viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem >= 0 && currentItem < pagerAdapter.getCount()) {
                // Whatever the adapter returns for the current index is used only if it is
                // attached. Only the two list types shown get scrollToTopAndRefresh; any other
                // fragment is left alone.
                Fragment fragment = pagerAdapter.getItem(currentItem);
                if (fragment != null && fragment.isAdded()) {
                    Log.i(TAG, "refresh: fragment= " + fragment);
                    if (fragment instanceof SellListFragment)
                        ((SellListFragment) fragment).scrollToTopAndRefresh();
                    else if (fragment instanceof BuyListFragment)
                        ((BuyListFragment) fragment).scrollToTopAndRefresh();
                }
            }
        }
    }
}
