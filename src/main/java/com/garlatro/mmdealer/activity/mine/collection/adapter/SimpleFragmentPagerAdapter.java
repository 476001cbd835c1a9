/*
 * Supplies a ViewPager with fragments from a list that the caller replaces wholesale through
 * setFragmentList. Each page title is looked up in that fragment's arguments, so a fragment needs
 * arguments to show a title. A null list is tolerated by getCount, which then reports zero pages,
 * so the pager has no position to ask getItem or getPageTitle for.
 */
package com.garlatro.mmdealer.activity.mine.collection.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页的分页适配器,每页的标题取自该 Fragment 参数里的 "title"
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty so getCount returns 0 before setFragmentList is called; the setter stores the
     * caller's list itself, not a copy, so later edits the caller makes to that list show up here.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Makes the attached pager re-read getCount and the page titles after the list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A list set to null yields 0 pages instead of a NullPointerException.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle arguments = fragmentList.get(position).getArguments();
        // A fragment without arguments gets a null title, and one whose arguments lack a "title"
        // key also gets null from getString.
        return arguments == null ? null : arguments.getString("title");
    }
}
