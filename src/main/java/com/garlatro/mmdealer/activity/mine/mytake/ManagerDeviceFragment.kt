/*
 * Shows a vertical list of sell items for a manager or shop. newInstance stores a type and id in
 * the arguments. onViewCreated turns them into a JSON query, builds the adapter and divider, and
 * then starts getData. getData observes the view model's sell list and hands each non-null list to
 * the adapter through setData. The adapter must be assigned before the first emission arrives,
 * since setData uses it.
 */
package com.garlatro.mmdealer.activity.mine.mytake

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import com.garlatro.mmdealer.activity.common.CarSourceViewModel
import com.garlatro.mmdealer.activity.home.ListDividerDecoration
import com.garlatro.mmdealer.activity.mine.mytake.adapter.SellDeviceAdapter
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.model.normal.SellItemModel

class ManagerDeviceFragment:BaseFragment() {

    /**
     * Lazy, so the fragment-scoped view model is first fetched when getData runs.
     */
    private val carViewMolder:CarSourceViewModel by lazy {
        ViewModelProviders.of(this).get(CarSourceViewModel::class.java)
    }

    companion object {
        /**
         * type selects the query keys in onViewCreated. managerId must not be null, because
         * onViewCreated asserts it with !!.
         */
        fun newInstance(type:Int,managerId:String):ManagerDeviceFragment{
            val managerDeviceFragment = ManagerDeviceFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            bundle.putString("managerId",managerId)
            managerDeviceFragment.arguments = bundle
            return managerDeviceFragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_manager_device_layout
    }

    private lateinit var adapter:SellDeviceAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, or when the root view is not a RecyclerView, no adapter is built and
        // no request is made.
        if (arguments == null) return
        val rv = view as? RecyclerView ?: return
        val map = ArgumentMap.createMap<Any?>()
        // This is Int? only because of the safe call. getInt returns 0 when the key is missing,
        // which selects the 0 branch.
        val type = arguments?.getInt("type")
        val managerId = arguments?.getString("managerId")
        map.put("manager_id",managerId)
        // For id "7": type 0 sends {"manager_id":"7","mamgertype":"1","type":"3"}. Type 1 sends
        // only manager_id and mamgertype. Any other value, such as 2, sends type "1" and shop_id
        // "7".
        when (type){
            1->map.put("mamgertype","1")
            0->{
                map.put("mamgertype","1")
                map.put("type","3")
            }
            else->{
                map.put("type","1")
                map.put("shop_id",managerId)
            }

        }
        // Throws if managerId was absent from the arguments.
        adapter = SellDeviceAdapter(mContext, type, managerId!!)
        rv.layoutManager = LinearLayoutManager(mContext)
        val decoration =
                ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_heigth_1px)
        decoration.setLeftPadding(15)
        rv.addItemDecoration(decoration)
        rv.setHasFixedSize(true)
        rv.adapter = adapter

        val params = JSON.toJSONString(map)
        getData(params)
    }

    private fun getData(params: String) {
        val observe = carViewMolder.getSellList(params)
        // The observer is bound to this fragment's lifecycle. Each emission replaces the adapter's
        // list.
        observe.observe(this, Observer { it ->
            val dataList = it?.thisList
            setData(dataList)
        })
    }

    private fun setData(dataList: List<SellItemModel>?) {
        // A null emission or null thisList leaves the current list unchanged.
        dataList?:return
        adapter.setCatList(dataList)
    }
}
