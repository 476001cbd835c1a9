/*
 * Hosts one list fragment under a title read from the launching intent. handIntent sets the title
 * text. For three exact title strings, it replaces the device_fragment container with a
 * SellListFragment built from type and managerId. It runs in onCreate and again for every non-null
 * new intent, so a reused activity swaps its content.
 */
package com.garlatro.mmdealer.activity.mine.mytake

import android.content.Intent
import android.os.Bundle
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.device.fragment.SellListFragment
import com.garlatro.mmdealer.view.titleview.CommonTitleView

class TakeDeviceActivity:BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_take_device_layout
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent!=null){
            handIntent(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        handIntent(intent)
    }

    private fun handIntent(intent: Intent) {
        val title = intent.getStringExtra("title")
        // Defaults to -1 when absent. The second title case always passes -1, whatever the intent
        // holds.
        val type = intent.getIntExtra("type",-1)
        val managerId = intent.getStringExtra("managerId")
        val titleView = findViewById<CommonTitleView>(R.id.takeTitleView)
        titleView.setTitleText(title)

        // Matches on exact title text. Any other title, or null, changes only the title text and
        // leaves the container as it was.
        when(title){
            "个人在售"-> supportFragmentManager.beginTransaction()
                    .replace(R.id.device_fragment,SellListFragment.newInstance(null,type,managerId))
                    .commit()
            "代理设备"-> supportFragmentManager.beginTransaction()
                    .replace(R.id.device_fragment,SellListFragment.newInstance("1",-1,managerId))
                    .commit()
            "成交设备"-> supportFragmentManager.beginTransaction()
                    .replace(R.id.device_fragment,SellListFragment.newInstance("1",type,managerId))
                    .commit()
        }
    }
}
