/*
 * Shows the pages of MoneryRecordAdapter in a ViewPager with a linked TabLayout. onCreate links
 * the tabs to the pager and then gives the pager its adapter, built with the fragment manager and
 * this activity.
 */
package com.garlatro.mmdealer.activity.monery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.activity.monery.adapter.MoneryRecordAdapter;

public class MoneryRecordActivity extends BaseActivity {
    @BindView(R.id.tabLayoutMonery)
    TabLayout tabLayoutMonery;
    @BindView(R.id.viewPagerRecord)
    ViewPager viewPagerRecord;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneryRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_monery_record;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Linked before the adapter is set. TabLayout watches the pager for adapter changes and
        // builds its tabs from the adapter's page titles once the adapter is set.
        tabLayoutMonery.setupWithViewPager(viewPagerRecord);
        viewPagerRecord.setAdapter(new MoneryRecordAdapter(getSupportFragmentManager(), this));
    }
}
