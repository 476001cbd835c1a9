/*
 * Supplies preview pages for a list of LocalMedia: a video page for paths ending in .mp4 and an
 * image page for all others, optionally in an endless pager that wraps around the list.
 * setMediaList increments a generation counter that is mixed into every item id. Together with
 * getItemPosition returning POSITION_NONE, this makes the pager drop its old fragments and build
 * new ones after the list is replaced.
 */
package com.garlatro.mmdealer.activity.gallery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlatro.mmdealer.activity.gallery.PictureImagePreviewFragment;
import com.garlatro.mmdealer.activity.gallery.PictureVideoPreviewFragment;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;

import java.util.List;

public class SimpleFragmentAdapter extends FragmentPagerAdapter {
    private List<LocalMedia> mediaList;
    private boolean infinite = false;
    private int generation = 0;
    private static final String TAG = "SimpleFragmentAdapter";

    public SimpleFragmentAdapter(FragmentManager fm, List<LocalMedia> list) {
        super(fm);
        mediaList = list;
    }

    public SimpleFragmentAdapter(FragmentManager fm, List<LocalMedia> list, boolean infinite) {
        super(fm);
        mediaList = list;
        this.infinite = infinite;
    }

    @Override
    public Fragment getItem(int position) {
        int index = toRealPosition(position);
        String url = mediaList.get(index).getPath();
        if (url.endsWith(".mp4")) {
            //视频
            return PictureVideoPreviewFragment.newInstance(url);
        }
        return PictureImagePreviewFragment.newInstance(url);
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
        generation++;
    }

    @Override
    public long getItemId(int position) {
        // The generation goes in the high 32 bits and the position in the low 32 bits. For
        // example, generation 2 and position 5 give 8589934597, which differs from the id the same
        // page had before the list was replaced.
        return ((long) generation << 32) | (position & 0xffffffffL);
    }

    @Override
    public int getCount() {
        return infinite ? Integer.MAX_VALUE : mediaList == null ? 0 : mediaList.size();
    }

    public int toRealPosition(int position) {
        // In infinite mode the count is Integer.MAX_VALUE and positions wrap by modulo; with 3
        // items, position 7 maps to index 1.
        return infinite ? position % mediaList.size() : position;
    }

    // Forces every page to be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
