/*
 * Feeds an endlessly scrolling banner ViewPager from a list of ads. getCount reports
 * Integer.MAX_VALUE whenever the list has items, and each pager position is folded back into the
 * list by modulo. Every page is a new ImageView loaded through GlideImageLoader with high
 * priority. A tap logs the ad title and passes the ad to AdvInfoUtil. destroyItem removes the view
 * that instantiateItem returned.
 */
package com.garlatro.mmdealer.activity.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.mmdealer.model.normal.AdvInfoModel;

import app.util.AdvInfoUtil;
import app.util.AnalyticsUtil;
import app.util.GlideImageLoader;

import java.util.List;

public class ViewpageAdapter extends PagerAdapter {
    private static final String TAG = "ViewpageAdapter";

    private List<AdvInfoModel> advList;

    /**
     * Chooses modulo mapping in toRealPosition; when it is false, pager positions index the list
     * directly.
     */
    private boolean loopEnabled = true;

    private Context context;

    public ViewpageAdapter(List<AdvInfoModel> advList, Context context) {
        this.advList = advList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // an empty list would make the looping position modulo divide by zero
        return advList == null || advList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Maps the large pager position onto the list; with 3 ads, position 7 maps to 7 % 3 = 1,
        // the second ad.
        final AdvInfoModel adv = advList.get(toRealPosition(position));
        // For a null ad the ImageView is returned without being added to the container, so the
        // page stays empty.
        if (adv != null) {
            GlideImageLoader.getInstance().loadHighPriority(context, imageView, adv.getPic());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = adv.getTitle();

                    AnalyticsUtil.onEventWithLabel(context,
                            "home_adv", title);

                    AdvInfoUtil.handleAdvInfo(context, adv);
                }
            });
            container.addView(imageView);
        }

        return imageView;
    }

    private int toRealPosition(int position) {
        return loopEnabled ? position % advList.size() : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView made in instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }
}
