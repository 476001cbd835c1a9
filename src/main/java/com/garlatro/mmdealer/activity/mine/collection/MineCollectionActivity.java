/*
 * Hosts the sell and buy collection lists as two fragments in a ViewPager with tabs. The
 * right-hand title text toggles edit mode on whichever fragment is showing. While editing, a swipe
 * to the other page is undone shortly after. editMode and currentEditPosition are the shared state
 * that links the toggle, the page listener and end_edit.
 */
package com.garlatro.mmdealer.activity.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.mine.collection.adapter.SimpleFragmentPagerAdapter;
import com.garlatro.mmdealer.view.titleview.TabTitleView;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MineCollectionActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabTitleView)
    TabTitleView tabTitleView;

    private MineCollectionSellFragment saleFragment;

    private MineCollectionBuyFragment buyFragment;

    /**
     * Launches this screen with a plain Intent, adding no extras or flags.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineCollectionActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.mine_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init_fragment();

        init_edit();

        // Undoes page swipes while in edit mode, so the fragment that entered editing is the one
        // showing when the toggle is pressed again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While editing, switching pages is not allowed: jump back to the page being edited
                if (editMode && position != currentEditPosition) {
                    Log.i(TAG, "onPageSelected: position= " + position);
                    Log.i(TAG, "onPageSelected: currentEditPosition= " + currentEditPosition);
                    ToastUtils.showToast("请先退出编辑模式");

                    // The jump back is not made inside onPageSelected itself. It is deferred 100
                    // ms on a Timer thread and then posted to the UI thread, because the ViewPager
                    // must be touched there. The timer cancels itself after its single run.
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewPager.setCurrentItem(currentEditPosition);
                                }
                            });
                        }
                    };

                    timer.schedule(timerTask, 100);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page 0 is the sell list and page 1 the buy list. init_edit relies on this order when it maps
     * getCurrentItem to a fragment. setupWithViewPager then builds the tabs from this adapter.
     */
    private void init_fragment() {

        saleFragment = new MineCollectionSellFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "出售列表");
        saleFragment.setArguments(bundle);

        buyFragment = new MineCollectionBuyFragment();

        Bundle bundle2 = new Bundle();
        bundle2.putString("title", "求购列表");
        buyFragment.setArguments(bundle2);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(saleFragment);
        fragmentList.add(buyFragment);

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabTitleView.getTabLayout().setupWithViewPager(viewPager);

    }

    /**
     * editMode and currentEditPosition change together. The position is -1 whenever editMode is
     * false; otherwise it is the page index, 0 or 1, whose fragment is editing.
     */
    private boolean editMode;

    private int currentEditPosition = -1;

    /**
     * Turns the title's right text into an Edit/Cancel toggle. Each press either starts editing on
     * the current page's fragment or ends it, and updates the label, tab clickability and the two
     * state fields together.
     */
    private void init_edit() {

        final TextView tv_right = tabTitleView.getTv_right();
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time. Since swipes away are reverted while editing, in edit mode
                // this is normally currentEditPosition, so endEdit reaches the same fragment that
                // started editing.
                final int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {

                    if (saleFragment != null) {
                        if (!editMode) {
                            // Entering edit mode on an empty list is refused with a toast, and no
                            // state changes.
                            if (saleFragment.getItemCount() == 0) {
                                ToastUtils.showToast("请先添加收藏");
                                return;
                            }
                            saleFragment.startEdit();
                            tv_right.setText("取消");
                            tabTitleView.getTabLayout().setClickable(false);

                            editMode = true;
                            currentEditPosition = currentItem;
                        } else {
                            saleFragment.endEdit();
                            tv_right.setText("编辑");
                            tabTitleView.getTabLayout().setClickable(true);

                            editMode = false;
                            currentEditPosition = -1;
                        }

                    }

                } else if (currentItem == 1) {

                    // Same toggle as page 0, applied to the buy fragment.
                    if (buyFragment != null) {
                        if (!editMode) {
                            if (buyFragment.getItemCount() == 0) {
                                ToastUtils.showToast("请先添加收藏");
                                return;
                            }
                            buyFragment.startEdit();
                            tv_right.setText("取消");
                            tabTitleView.getTabLayout().setClickable(false);
                            editMode = true;
                            currentEditPosition = currentItem;
                        } else {
                            buyFragment.endEdit();
                            tv_right.setText("编辑");
                            tabTitleView.getTabLayout().setClickable(true);
                            editMode = false;
                            currentEditPosition = -1;
                        }

                    }

                }
            }
        });
    }

    /**
     * Lets other code leave edit mode by replaying a click on the toggle. The click goes through
     * the same branch, which resets the label, tab clickability and state. It does nothing when
     * not editing.
     */
    public void end_edit() {
        if (editMode) {
            tabTitleView.getTv_right().performClick();
        }
    }

    /**
     * Detaches the adapter and nulls the view and fragment fields before super.onDestroy, so the
     * activity no longer holds them.
     */
    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }

        if (saleFragment != null) {
            saleFragment = null;
        }
        if (buyFragment != null) {
            buyFragment = null;
        }

        super.onDestroy();
    }
}
