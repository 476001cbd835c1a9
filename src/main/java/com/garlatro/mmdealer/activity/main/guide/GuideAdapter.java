/*
 * Supplies the guide ViewPager with one image page per drawable id, creating each view on demand
 * and removing it when the pager discards it. The object handed back to the pager is the view
 * itself, which is why isViewFromObject compares by identity. Only the last page reacts to taps,
 * opening MainActivity and finishing the host activity, the same exit GuideActivity uses for its
 * swipe and back key.
 */
package com.garlatro.mmdealer.activity.main.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlatro.mmdealer.activity.main.MainActivity;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    LinearLayoutManager layoutManager;
    private Activity activity;
    private List<Integer> images;

    public GuideAdapter(List<Integer> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return images == null ? 0 : images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        // CENTER_CROP fills the whole page, trimming edges rather than leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(images.get(position));
        // With four images only position 3 gets a listener; earlier pages ignore taps.
        if (position == images.size() - 1) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
        }
        container.addView(image);
        return image;
    }

}
