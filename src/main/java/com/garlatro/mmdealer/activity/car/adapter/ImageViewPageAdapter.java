/*
 * Feeds a ViewPager one page per entry of imagePaths and wraps around with no end. getCount
 * reports Integer.MAX_VALUE, and getRealPosition folds each pager position back into the list.
 * instantiateItem inflates a page, shows a play overlay for .mp4 paths, loads the picture through
 * ImageLoader and sets a click that opens a viewer screen. The host activity is reached only
 * through a weak reference, and each page is filled and clickable only while that activity can
 * still be reached.
 */
package com.garlatro.mmdealer.activity.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.approve.CarDealerInfoActivity;
import com.garlatro.mmdealer.activity.gallery.entity.LocalMedia;
import com.garlatro.mmdealer.activity.show.ShowImageActivity;
import com.garlatro.mmdealer.activity.show.ShowImgVideoActivity;

import util.ImageLoader;
import util.StringUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPageAdapter extends PagerAdapter {
    /**
     * Weak so that pages and their click listeners do not keep the activity alive; every use reads
     * it again and may get null.
     */
    private WeakReference<Activity> activityRef;
    private ArrayList<String> imagePaths;
    private String extra;
    private LayoutInflater inflater;
    /**
     * Set only by the four-argument constructor; with the three-argument one it stays null, and
     * null is what the non-dealer click path sends.
     */
    private List<LocalMedia> mediaList;
    private static final String TAG = "ImageViewPageAdapter";
    /**
     * Nothing here changes it, so the adapter always loops, and imagePaths must hold at least one
     * entry or the modulo in getRealPosition throws ArithmeticException.
     */
    private boolean infiniteLoop = true;

    public ImageViewPageAdapter(Activity activity, ArrayList<String> imagePaths, String extra) {
        activityRef = new WeakReference<Activity>(activity);
        this.imagePaths = imagePaths;
        this.extra = extra;
        inflater = LayoutInflater.from(activityRef.get());
    }

    public ImageViewPageAdapter(Activity activity, ArrayList<String> imagePaths, String extra,List<LocalMedia> mediaList) {
        activityRef = new WeakReference<Activity>(activity);
        this.imagePaths = imagePaths;
        this.extra = extra;
        this.mediaList=mediaList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return infiniteLoop ? Integer.MAX_VALUE : imagePaths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every page is dropped and
        // built again from the current list.
        return -2;
    }


    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_carinfo_viewpage_layout, view, false);
        // If the activity is gone, the inflated layout is returned empty and is never added to the
        // container.
        if (activityRef.get() != null) {
            ImageView playsImg=(ImageView)imageLayout.findViewById(R.id.img_viewpave_play);
            ImageView ivPerch = (ImageView) imageLayout.findViewById(R.id.img_viewpave_pic);
            // pos is an index into imagePaths, not the pager position; with three paths, pager
            // position 7 gives 7 % 3 = 1.
            final int pos = getRealPosition(position);
            String imgpath=imagePaths.get(pos);
            // Only the file suffix decides whether the overlay shows; the same picture loading
            // below runs for video paths too.
            if(imgpath.endsWith(".mp4")){
               playsImg.setVisibility(View.VISIBLE);
            }else {
                playsImg.setVisibility(View.GONE);
            }
            String imgUrl = StringUtils.toImageUrl(imgpath);
            ImageLoader.with(activityRef.get()).load(imgUrl).centerCrop().thumbnail(0.5f).placeholder(R.mipmap.img_car_big_perch).error(R.mipmap.img_car_big_perch).into(ivPerch);
            view.addView(imageLayout);
            /*点击图片*/
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        Intent intent = new Intent();
                        // Dealer-info hosts open the picture-only viewer with the string list
                        // under "images" and the index under "position"; every other host opens
                        // the mixed viewer with mediaList, and gets the index computed from
                        // imagePaths under the key "postion".
                        if (activityRef.get() instanceof CarDealerInfoActivity) {
                            intent.setClass((Context) activityRef.get(), ShowImageActivity.class);
                            intent.putExtra("position", pos);
                            intent.putStringArrayListExtra("images", imagePaths);
                            activityRef.get().startActivity(intent);
                            activityRef.get().overridePendingTransition(R.anim.pop_show_anim, 0);
                        } else {
                            intent.setClass((Context) activityRef.get(), ShowImgVideoActivity.class);
                            intent.putExtra("postion",pos);
                            intent.putExtra("image_video_list",(Serializable)mediaList);
                            activityRef.get().startActivity(intent);
                        }
                    }
                }
            });

        }


        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Maps an unbounded pager position to a list index by modulo.
     */
    private int getRealPosition(int position) {
        return infiniteLoop ? position % imagePaths.size() : position;
    }
}
