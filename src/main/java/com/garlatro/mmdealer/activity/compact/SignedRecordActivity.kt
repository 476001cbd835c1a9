/*
 * Shows signing records in tabs backed by a ViewPager and RecordFragmentAdapter. It opens on the
 * page given by the currentItem extra, or on the first page when the extra is absent. The right
 * title button starts SelectComPactTypeActivity to begin a new signing.
 */
package com.garlatro.mmdealer.activity.compact

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View

import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.compact.adapter.RecordFragmentAdapter

import kotlinx.android.synthetic.main.activity_monery_record.*

class SignedRecordActivity : BaseActivity(), View.OnClickListener {
    override fun getContentView(): Int = R.layout.activity_monery_record
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recordTitle.setTitleText(getString(R.string.qianyuejilu))
        recordTitle.setBtnTitleRightText("发起签约")
        recordTitle.setBtnRightOnclickListener(this)
        val currentItem = intent.getIntExtra("currentItem", 0)
        tabLayoutMonery.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        // Selected and unselected tabs share one text color, so only the green indicator marks the
        // current tab.
        tabLayoutMonery.setTabTextColors(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_333333))
        tabLayoutMonery.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.color_48AE28))
        // The tabs are linked before the adapter exists; TabLayout's default auto refresh adds
        // them once the adapter is set on the next line.
        tabLayoutMonery.setupWithViewPager(viewPagerRecord)
        viewPagerRecord.adapter = RecordFragmentAdapter(supportFragmentManager, this)
        // This is set after the adapter so the index refers to its pages; ViewPager clamps an
        // index past the last page.
        viewPagerRecord.currentItem = currentItem
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_title_right -> {
                startActivity(Intent(this, SelectComPactTypeActivity::class.java))
            }
        }
    }
}
