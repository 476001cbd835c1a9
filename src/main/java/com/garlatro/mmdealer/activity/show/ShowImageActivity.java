/*
 * Shows a list of image urls from the intent in a swipeable pager with a 1-based page counter in
 * the title bar, opening at the "position" extra. Pages are PinchImageView instances recycled
 * between destroyItem and instantiateItem through recycledViews. Each page normalises its url,
 * loads it with Glide and, if that load fails, retries with the list's raw entry through
 * GlideImageLoader. Tapping a page fades the title bar in or out.
 */
package com.garlatro.mmdealer.activity.show;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.view.PinchImageView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import app.util.GlideImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Read from the "images" extra and used by both the adapter and the counter.
     */
    private ArrayList<String> imageUrls;
    private int startPosition;
    private LinkedList<PinchImageView> recycledViews;

    private static final String TAG = "ShowImageActivity";

    /**
     * start sets no "position" extra, so a viewer opened this way always begins at the first
     * image.
     */
    public static void start(Context context, ArrayList<String> images) {
        Intent intent = new Intent();
        intent.setClass(context, ShowImageActivity.class);
        intent.putStringArrayListExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.show_image;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the title bar drawn above the pager so it stays visible over the images.
        titleView.bringToFront();
        recycledViews = new LinkedList<>();
        startPosition = getIntent().getIntExtra("position", 0);
        imageUrls = getIntent().getStringArrayListExtra("images");
        // A null list leaves the pager without an adapter. An empty list still sets it up, and the
        // counter reads "1/0".
        if (imageUrls == null) {
            return;
        } else {
            titleView.setTitleText((startPosition + 1) + "/" + imageUrls.size());
            initPager();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    titleView.setTitleText((position + 1) + "/" + imageUrls.size());
                }
            });
        }
    }

    private void initPager() {
        ShowImagePagerAdapter pagerAdapter = new ShowImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the pager can only move to a page once it has an
        // adapter.
        viewPager.setCurrentItem(startPosition);
    }

    public class ShowImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final PinchImageView piv;
            if (recycledViews.size() > 0) {
                Log.i(TAG, "instantiateItem: reset");
                piv = recycledViews.remove();
                // A reused view still carries its previous page's state, so reset runs before it
                // loads the new url.
                piv.reset();
            } else {
                Log.i(TAG, "instantiateItem: new");
                piv = new PinchImageView(mContext);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            piv.setLayoutParams(params);

            String imageUrl = imageUrls.get(position);
            // The same prefix rule as in ShowBigImgActivity: relative "sell" or "distribution"
            // paths get ServerConfig.ossMediaBaseUrl in front.
            if (!StringUtils.isBlank(imageUrl) && !imageUrl.startsWith("http")
                    && (imageUrl.startsWith("sell") || imageUrl.startsWith("distribution"))) {
                imageUrl = ServerConfig.ossMediaBaseUrl + imageUrl;
            }

            // Every "mmgj_" in the url is removed, so "…/mmgj_a.jpg" loads as "…/a.jpg".
            if (imageUrl.contains("mmgj_")){
                String urlPath = imageUrl.replace("mmgj_", "");
                imageUrl = urlPath;
            }

            Glide.with((Activity) mActivity).load(imageUrl)
                    .placeholder(R.mipmap.img_car_big_perch).error(R.mipmap.img_car_big_perch).listener(new RequestListener<String, GlideDrawable>() {

                // On load failure, retry with the original url through the image loader
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning true tells Glide the failure is handled, so it does not apply the
                    // error image. With a blank model, false is returned and the error image shows
                    // instead.
                    boolean b = false;
                    if (!StringUtils.isBlank(s)) {
                        // Retries with the unmodified list entry, from before the prefix was added
                        // and "mmgj_" was stripped.
                        GlideImageLoader.getInstance().loadWithPlaceholderBoth(ShowImageActivity.this, piv, imageUrls.get(position), R.mipmap.img_car_big_perch);
                        b = true;
                    }
                    return b;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the image into the view as usual.
                    return false;
                }
            }).into(piv);

            // Tapping the image toggles the title bar
            piv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the fade once the activity is finishing.
                    if (!isFinishing()){
                        if (titleView.getAlpha() == 0f) {
                            showTitleBar();
                        } else {
                            hideTitleBar();
                        }
                    }
                }
            });
            container.addView(piv);
            return piv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PinchImageView piv = (PinchImageView) object;
            container.removeView(piv);
            recycledViews.add(piv);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt whenever the adapter reports a change.
            return POSITION_NONE;
        }
    }

    AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Cancels a running show fade, then starts a 200 ms fade to 0 unless a hide is already
     * running.
     */
    private void hideTitleBar() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();

            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 0);
            ArrayList<Animator> animatorList = new ArrayList<>();
            animatorList.add(firstAnimator);
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(animatorList);
            hideAnimator.start();
        }
    }

    /**
     * Cancels a running hide, then starts a 300 ms fade to full alpha unless a show is already
     * running.
     */
    private void showTitleBar() {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();

            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(titleView, "alpha", 1);
            ArrayList<Animator> animatorList = new ArrayList<>();
            animatorList.add(firstAnimator);
            showAnimator.setDuration(300);
            showAnimator.playTogether(animatorList);
            showAnimator.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter and the page views are released before super.onDestroy runs; the pool is
        // cleared afterwards.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();

        if (recycledViews != null) {
            recycledViews.clear();
            recycledViews = null;
        }
        System.gc();
    }
}
