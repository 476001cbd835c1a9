/*
 * Shows a four-page full-screen welcome pager with a row of indicator dots, then hands over to
 * MainActivity. onCreate records the app version through SPUtils, builds the pager through
 * GuideAdapter and one dot per image, and installs two listeners. A page listener tracks
 * currentPage, moves the selected dot and shows the welcome button only on the last page. A touch
 * listener reads currentPage and leaves on a long leftward swipe from the last page. The back key,
 * that swipe and a tap on the last image (handled in GuideAdapter) all open MainActivity and
 * finish this activity.
 */
package com.garlatro.mmdealer.activity.main.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;

import app.util.AppUtils;
import app.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎导航页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.img_welcome_button)
    ImageView imgWelcomeButton;
    @BindView(R.id.lay_welcome_dot)
    LinearLayout layWelcomeDot;
    @BindView(R.id.viewPager_welcome)
    ViewPager vp;
    private GuideAdapter adapter;
    /**
     * Drawable ids in page order; its size sets the page count, the dot count and the last-page
     * checks in both listeners.
     */
    private List<Integer> welcomeImages;
    /**
     * Written by the page listener and read by the touch listener; it starts at 0, matching the
     * pager's first page.
     */
    private int currentPage;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window calls come before super.onCreate because requestWindowFeature must be made
        // before content is added to the window; the bound views are first used only after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.transparent);
        //记录当前版本
        SPUtils.getInstance().putString("SLASH_FLAG_2", AppUtils.getVersionName(this));
        // Removes any stored "ScoringDialog" entry each time the guide is created.
        SPUtils.getInstance().remove("ScoringDialog");
        welcomeImages = new ArrayList<>();
        welcomeImages.add(R.mipmap.welcome_01);
        welcomeImages.add(R.mipmap.welcome_02);
        welcomeImages.add(R.mipmap.welcome_03);
        welcomeImages.add(R.mipmap.welcome_04);
        adapter = new GuideAdapter(welcomeImages, this);
        vp.setAdapter(adapter);
        // One dot per image, each a pt10 square drawn with welcome_selecter, whose selected state
        // marks the current page; dots after the first get a pt20 left gap, and only the first
        // starts selected to match page 0.
        for (int i = 0; i < welcomeImages.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.welcome_selecter);
            int width = getResources().getDimensionPixelSize(R.dimen.pt10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            if (i > 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.pt20);
                imageView.setSelected(false);
            } else {
                imageView.setSelected(true);
            }
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.pt6);
            imageView.setLayoutParams(layoutParams);
            layWelcomeDot.addView(imageView);
        }

        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                Log.d(TAG, "onPageSelected: " + position);
                // With four images the button is visible only at position 3, and it is hidden
                // again on any swipe back.
                if (position + 1 == welcomeImages.size()) {
                    imgWelcomeButton.setVisibility(View.VISIBLE);
                } else {
                    imgWelcomeButton.setVisibility(View.GONE);
                }
                // Exactly one dot ends up selected, the one at position, and every other dot is
                // cleared.
                for (int i = 0; i < layWelcomeDot.getChildCount(); i++) {
                    if (i == position) {
                        layWelcomeDot.getChildAt(position).setSelected(true);
                    } else {
                        layWelcomeDot.getChildAt(i).setSelected(false);
                    }
                }
            }
        });
        //监听最后一页滑动状态
        vp.setOnTouchListener(new View.OnTouchListener() {

            // Coordinates of the latest ACTION_DOWN and ACTION_UP, compared on release to measure
            // horizontal travel.
            float downX;
            float downY;
            float upX;
            float upY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        // The screen width is read on each release, so the threshold follows the
                        // current display size.
                        WindowManager wm = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);
                        int width = size.x;
                        //最后一页并且是从右往左滑动，并且超过1/4屏幕宽度，跳转到主页面
                        if (currentPage == welcomeImages.size() - 1 && downX - upX >= width / 4) {
                            startMainActivity();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still does its own
                // paging.
                return false;
            }
        });
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so leaving MainActivity does not return
        // to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes on to the main page, the same exit as the final swipe, instead of just closing
        // the guide.
        startMainActivity();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter and page views and drops the image list before super.onDestroy;
        // each step is guarded because vp and welcomeImages may already be null.
        if (vp != null) {
            vp.setAdapter(null);
            vp.removeAllViews();
            vp = null;
        }
        if (welcomeImages != null) {
            welcomeImages.clear();
            welcomeImages = null;
        }
        super.onDestroy();
    }
}
