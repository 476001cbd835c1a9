/*
 * Shows devices in a three-column grid where group entries take a full row, and hands the user's
 * choice to the host through a listener. Once the view exists, the fragment registers on the
 * default EventBus, builds the adapter with the preselected id from its arguments, and starts
 * StoreService. The device list arrives later as an EventBus event with action 321 and is pushed
 * into the adapter. The bus registration lasts from onViewCreated to onDestroyView.
 */
package com.garlatro.mmdealer.activity.compact

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import app.device.DeviceAdapter
import com.garlatro.mmdealer.entity.DeviceEntity
import com.garlatro.mmdealer.model.normal.EventBusModel
import com.garlatro.mmdealer.service.StoreService

import kotlinx.android.synthetic.main.fragment_all_device_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewAllDeviceTypeFragment : BaseFragment() {
    override fun getContentView(): Int = R.layout.fragment_all_device_layout
    var childAdapter: DeviceAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        val deviceId = arguments?.getString("deviceid")

        childAdapter = DeviceAdapter(mContext, 2)
        childAdapter?.setSelectedId(deviceId) //用于设置默认选中
        // The listener field is read only once, here, so setOnSelectDeviceListener must be called
        // before the view is created or selections never reach the host.
        childAdapter?.setOnDeviceSelectListener(onSelectDeviceListener)
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Group rows take all three spans so they sit alone on a row; every other item
                // takes one span, which puts three devices on each row.
                return if (childAdapter?.isGroup(position)!!) {
                    gridLayoutManager.spanCount
                } else 1
            }
        }
        include_recyclerView.layoutManager = gridLayoutManager
        include_recyclerView.setHasFixedSize(true)
        include_recyclerView.adapter = childAdapter
        // Nothing is loaded directly here; the list shows up later through getDeviceData.
        StoreService.startWithId(mContext, "com.garlatro.mmdealer.service.deveice.data2", 0)
    }

    companion object {
        const val TAG = "NewAllDeviceTypeFragment"
        fun newInstance() = NewAllDeviceTypeFragment()
        /**
         * The id is stored under the same key that onViewCreated reads, and a null id is stored as
         * null.
         */
        fun newInstance(deviceId: String?): NewAllDeviceTypeFragment {
            val fragment = NewAllDeviceTypeFragment()
            val bundle = Bundle()
            bundle.putString("deviceid", deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var onSelectDeviceListener: DeviceAdapter.OnDeviceSelectListener? = null

    fun setOnSelectDeviceListener(onSelectDeviceListener: DeviceAdapter.OnDeviceSelectListener) {
        this.onSelectDeviceListener = onSelectDeviceListener
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDeviceData(busModel: EventBusModel) {
        // Other actions posted on the shared default bus are ignored; the cast assumes that events
        // with this action carry a device list.
        if (321 == busModel.action) {
            val data = busModel.data as List<DeviceEntity>
            childAdapter?.setDevices(data)
            childAdapter?.notifyDataSetChanged()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
