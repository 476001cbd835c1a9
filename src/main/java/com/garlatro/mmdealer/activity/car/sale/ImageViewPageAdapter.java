/*
 * Feeds the header ViewPager with one page per media path. While infiniteLoop is set it reports
 * Integer.MAX_VALUE pages and maps each pager position back onto the list by modulo, so swiping
 * never reaches an end. Each page shows a resized thumbnail through GlideImageLoader, with a play
 * badge on .mp4 paths. A tap opens a full-screen viewer chosen by the hosting activity's type. The
 * activity is held weakly and checked again before every use.
 */
package com.garlatro.mmdealer.activity.car.sale;

import android.app.Activity;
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

import app.util.GlideImageLoader;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageViewPageAdapter extends PagerAdapter {

    private static final String TAG = "ImageViewPageAdapter";
    /**
     * Weak so the adapter does not keep a finished activity alive; every use below checks get()
     * for null first.
     */
    private WeakReference<Activity> activityRef;
    private ArrayList<String> imagePaths;
    /**
     * Passed on to ShowImgVideoActivity and stays null with the three-argument constructor. It
     * must keep the same index order as imagePaths, because one real position selects from both.
     */
    private ArrayList<LocalMedia> mediaList;
    private LayoutInflater inflater;
    private String sellId;
    /**
     * No code here changes it, so getCount and getRealPosition always take their looping branches.
     */
    private boolean infiniteLoop=true;

    public ImageViewPageAdapter(Activity context, ArrayList<String> imagePaths, String sellId) {
        activityRef = new WeakReference<>(context);
        this.imagePaths = imagePaths;
        this.sellId = sellId;
        inflater = LayoutInflater.from(activityRef.get());
    }

    public ImageViewPageAdapter( Activity context, ArrayList<String> imagePaths, String sellId,ArrayList<LocalMedia> mediaList) {
        activityRef = new WeakReference<>(context);
        this.imagePaths = imagePaths;
        this.sellId = sellId;
        this.mediaList = mediaList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //设置成最大，使用户看不到边界
        return infiniteLoop ? Integer.MAX_VALUE : imagePaths.size();
    }

    /**
     * Maps a virtual pager position to a list index: position 9999 with 3 paths gives 0.
     * imagePaths must be non-empty, because modulo by zero throws ArithmeticException.
     */
    private int getRealPosition(int position) {
        //循环模式下对数量取余得到真实位置
        return infiniteLoop ? position % imagePaths.size() : position;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == ((View) object);
    }

    /**
     * POSITION_NONE makes the pager discard and re-instantiate every page on notifyDataSetChanged
     * instead of keeping existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_carinfo_viewpage_layout, container, false);
        // If the activity is already gone, the inflated page is returned empty and is not added to
        // the container.
        if (activityRef.get() != null) {
            ImageView img_viewpave_play =imageLayout.findViewById(R.id.img_viewpave_play);
            ImageView img_viewpave_pic = imageLayout.findViewById(R.id.img_viewpave_pic);
            final int realPosition = getRealPosition(position);
            String path = imagePaths.get(realPosition);
            // Only the extension decides the play badge; a thumbnail is still loaded for video
            // paths.
            if (path.endsWith(".mp4")) {
                img_viewpave_play.setVisibility(View.VISIBLE);
            } else {
                img_viewpave_play.setVisibility(View.GONE);
            }
            final String url = StringUtils.toThumbnailPath(path);
            // The query string asks the image server for a 450-pixel-wide resize of the thumbnail
            // path, with a default image while loading or on failure.
            GlideImageLoader.getInstance().loadWithPlaceholderBoth(activityRef.get(), img_viewpave_pic, url + "?x-oss-process=image/resize,w_450", R.mipmap.ic_device_image_default);
            container.addView(imageLayout);
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityRef.get() != null) {
                        Intent intent = new Intent();
                        // Dealer-info hosts get the plain image viewer, with the path list under
                        // "position" and "images". Every other host gets the combined image/video
                        // viewer, with mediaList under the keys "postion" and "image_video_list",
                        // spelled as that viewer reads them.
                        if (activityRef.get() instanceof CarDealerInfoActivity) {
                            intent.setClass(activityRef.get(), ShowImageActivity.class);
                            intent.putExtra("position", realPosition);
                            intent.putStringArrayListExtra("images", imagePaths);
                            activityRef.get().startActivity(intent);
                            activityRef.get().overridePendingTransition(R.anim.pop_show_anim, 0);
                        } else {
                            intent.setClass(activityRef.get(), ShowImgVideoActivity.class);
                            intent.putExtra("postion", realPosition);
                            intent.putExtra("image_video_list", mediaList);
                            activityRef.get().startActivity(intent);
                        }
                    }
                }
            });
        }
        return imageLayout;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
