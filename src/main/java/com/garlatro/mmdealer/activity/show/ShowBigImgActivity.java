/*
 * Shows the photos passed in the intent as a swipeable pager with a page counter. The user can
 * mark the current photo as the cover or delete it, and either choice is posted through EventBus
 * to PublishSaleActivity. The pager adapter reuses PinchImageView instances: destroyItem parks a
 * page view in recycledViews, and instantiateItem takes one back and resets it. coverPosition,
 * shared by the page listener and the cover button, decides which label tvSetCover shows. Tapping
 * a photo fades the title bar out or in using two animators that cancel each other.
 */
package com.garlatro.mmdealer.activity.show;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.publish.PublishSaleActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.PhotoInfo;
import com.garlatro.mmdealer.view.PinchImageView;
import com.garlatro.mmdealer.view.titleview.CommonTitleView;

import org.greenrobot.eventbus.EventBus;

import app.util.GlideImageLoader;
import app.util.ImageUtil;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class ShowBigImgActivity extends BaseActivity {
    @BindView(R.id.titleView)
    CommonTitleView titleView;
    @BindView(R.id.tv_set_cover)
    TextView tvSetCover;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read from the "photoinfos" extra. The delete handler removes entries from this same list,
     * which getCount and instantiateItem read directly.
     */
    private ArrayList<PhotoInfo> photoInfos;
    private int startPosition;
    /**
     * Pool of page views taken out of the pager; instantiateItem reuses these before it builds any
     * new view.
     */
    private LinkedList<PinchImageView> recycledViews;
    /**
     * Loaded once from a raw resource and handed to the adapter.
     */
    private Bitmap watermark;
    private ShowImagePagerAdapter pagerAdapter;

    private static final String TAG = "ShowBigImgActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_showbigimg_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setImageRightVisibility(View.GONE);
        titleView.setImageRightSrc(R.mipmap.img_puish_delete);
        // Defaults to 0 when the extra is absent.
        startPosition = getIntent().getIntExtra("position", 0);
        photoInfos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photoinfos");
        // With no photos the method returns before the adapter, listeners and counter are set up,
        // so the pager stays empty.
        if (photoInfos == null || photoInfos.isEmpty()) {
            return;
        }

        recycledViews = new LinkedList<>();
        // The counter is 1-based: startPosition 2 with 5 photos shows "3/5".
        titleView.setTitleText((startPosition + 1) + "/" + photoInfos.size());
        // Until a cover is picked, the first photo counts as the cover, which matches the
        // coverPosition == -1 branch in onPageSelected.
        if (startPosition == 0) {
            tvSetCover.setText(R.string.yisheweifengmian);
        }
        if (watermark == null) {
            watermark = ImageUtil.loadRawBitmap(R.mipmap.icon_watermark);
        }
        pagerAdapter = new ShowImagePagerAdapter(watermark);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleView.setTitleText((position + 1) + "/" + photoInfos.size());
                // Example: once coverPosition is 2, page 2 shows yisheweifengmian and page 0 shows
                // sheweifengmian. With coverPosition still -1, only page 0 shows yisheweifengmian.
                if (coverPosition != -1 && coverPosition == position) {
                    tvSetCover.setText(R.string.yisheweifengmian);

                } else if (coverPosition == -1 && position == 0) {
                    tvSetCover.setText(R.string.yisheweifengmian);

                } else {
                    tvSetCover.setText(R.string.sheweifengmian);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the pager on the page the caller chose.
        viewPager.setCurrentItem(startPosition);

        tvSetCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != photoInfos) {
                    tvSetCover.setText(R.string.yisheweifengmian);
                    // Records the chosen index, then posts code 797 with the current index to
                    // PublishSaleActivity and closes the viewer.
                    coverPosition = viewPager.getCurrentItem();
                    EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 797, viewPager.getCurrentItem()));
                    finish();
                }
            }
        });
        titleView.setImageRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoInfos != null && !photoInfos.isEmpty()) {
                    // This get throws if the current index is out of range, so the list and the
                    // pager must stay in step.
                    PhotoInfo photoInfo = photoInfos.get(viewPager.getCurrentItem());
                    if (photoInfo != null) {
                        // The event is posted before the removal, so it carries the index the
                        // photo had in the list the caller passed.
                        EventBus.getDefault().post(new EventBusModel(PublishSaleActivity.class, 877, viewPager.getCurrentItem()));
                        // remove is called with an int, so it deletes by position, not by object.
                        photoInfos.remove(viewPager.getCurrentItem());
                        if (photoInfos.isEmpty()) {
                            finish();
                        }
                        if (pagerAdapter != null) {
                            // Together with getItemPosition returning POSITION_NONE, this rebuilds
                            // every page so that later photos shift down. Example: deleting index
                            // 1 of 3 leaves 2 photos, and if the pager stays on index 1 the
                            // counter reads "2/2".
                            pagerAdapter.notifyDataSetChanged();
                            titleView.setTitleText((viewPager.getCurrentItem() + 1) + "/" + photoInfos.size());
                        }

                    }
                }
            }
        });
    }

    public class ShowImagePagerAdapter extends PagerAdapter {
        private WeakReference<Bitmap> watermarkRef;

        public ShowImagePagerAdapter(Bitmap bitmap) {
            watermarkRef = new WeakReference<>(bitmap);
        }

        @Override
        public int getCount() {
            // Reads the activity's list on every call, so a removal shows up at the next
            // notifyDataSetChanged.
            return photoInfos == null ? 0 : photoInfos.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            PinchImageView piv;
            // A reused view still carries its previous page's state, so reset runs before it gets
            // the new photo.
            if (recycledViews.size() > 0) {
                piv = recycledViews.remove();
                piv.reset();
            } else {
                piv = new PinchImageView(ShowBigImgActivity.this);
            }

            // Full width and wrapped height, centred in the parent, so photos of any aspect sit in
            // the middle of the page.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            piv.setLayoutParams(params);

            PhotoInfo photoInfo = photoInfos.get(position);
            // A null entry shows the placeholder and gets no tap listener.
            if (photoInfo == null) {
                piv.setImageResource(R.mipmap.img_car_big_perch);
            } else {
                // The upload path is preferred; the local path is used only when the upload path
                // is blank.
                String photoUrl = photoInfo.getUploadPath();
                if (StringUtils.isBlank(photoUrl)) {
                    photoUrl = photoInfo.getPath();
                }
                // Relative paths that start with "sell" or "distribution" get
                // ServerConfig.ossMediaBaseUrl in front. For example, "sell/a.jpg" becomes that
                // base url followed by "sell/a.jpg", while "http" urls and other paths are left
                // unchanged.
                if (!StringUtils.isBlank(photoUrl) && !photoUrl.startsWith("http")
                        && (photoUrl.startsWith("sell") || photoUrl.startsWith("distribution"))) {
                    photoUrl = ServerConfig.ossMediaBaseUrl + photoUrl;
                }
                GlideImageLoader.getInstance().loadWithWatermark(container.getContext(), photoUrl, piv);

                // Tapping the image toggles the title bar
                piv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an alpha of exactly 0 counts as hidden. Any other value, including
                        // one caught mid-fade, counts as shown, so the tap starts a hide.
                        if (titleView.getAlpha() == 0f) {
                            showTitleBar();
                        } else {
                            hideTitleBar();
                        }
                    }
                });
            }
            container.addView(piv);
            return piv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == (View) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PinchImageView piv = (PinchImageView) object;
            container.removeView(piv);
            // The removed view goes into the pool rather than being dropped.
            recycledViews.add(piv);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on a data change, and
            // the delete handler relies on this.
            return POSITION_NONE;
        }

    }

    /**
     * -1 means no cover has been chosen on this screen.
     */
    private int coverPosition = -1;

    AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Cancels a running show fade first, so the two animators never compete over alpha. A new 200
     * ms fade to 0 starts unless a hide is already running.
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
     * Mirrors hideTitleBar: it cancels a running hide, then starts a 300 ms fade to full alpha
     * unless a show is already running.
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
        // The adapter and the page views are detached before super.onDestroy runs, and the field
        // is nulled so nothing else touches the pager afterwards.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }
        super.onDestroy();

        // The pool is emptied and nulled after the pager lets go of its pages.
        if (recycledViews != null) {
            recycledViews.clear();
            recycledViews = null;
        }
        System.gc();
    }
}
