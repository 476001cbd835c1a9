/*
 * Hosts the car section: a TabLayout tied to a ViewPager that shows the sell and buy lists from
 * CarFragmentPagerAdapter. The search icon opens SearchActivity with a type code taken from the
 * current tab. refresh forwards to the list on the current page, and setCurrentTab switches pages
 * within bounds. onDetach clears the support Fragment's private child fragment manager by
 * reflection.
 */
package com.garlatro.mmdealer.activity.car;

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
import com.garlatro.mmdealer.activity.car.sale.list.SellListFragment;
import com.garlatro.mmdealer.activity.car.search.SearchActivity;

import java.lang.reflect.Field;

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

        // A new adapter is built each time the view is created, backed by the child fragment
        // manager, so its pages are nested fragments of this one.
        pagerAdapter = new CarFragmentPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


    }

    @OnClick({R.id.img_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search: {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Tab 0 sends type 11 and tab 1 sends type 12; any other index leaves type at -1,
                // and then no extra is added.
                int currentItem = viewPager.getCurrentItem();
                int type = -1;
                if (currentItem == 0) {//卖车
                    type = 11;
                } else if (currentItem == 1) {
                    type = 12;
                }
                if (type != -1)
                    intent.putExtra("type", type);
                startActivity(intent);
            }
            break;
        }
    }

    public void setCurrentTab(int i) {
        // Ignored before the view is bound or when the index is out of range; for example, with
        // two pages, i = 2 does nothing.
        if (viewPager != null && viewPager.getAdapter() != null && i >= 0 && i < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(i);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // This looks up the private field by name; if it is absent, NoSuchFieldException is
            // wrapped in a RuntimeException and detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 刷新当前页
     */
    public void refresh() {
        Log.i(TAG, "refresh: ");
        int current = viewPager.getCurrentItem();
        // getItem returns the instances created in the adapter's constructor rather than looking
        // them up in the fragment manager.
        Fragment fragment = pagerAdapter.getItem(current);
        Log.i(TAG, "refresh: fragment= " + fragment);
        if (fragment instanceof SellListFragment) {
            ((SellListFragment) fragment).refresh();
        } else if (fragment instanceof BuyListFragment) {
            ((BuyListFragment) fragment).refresh();
        }
    }
}
