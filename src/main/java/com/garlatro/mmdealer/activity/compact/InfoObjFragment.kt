/*
 * Shows the result of one lookup, either a user found by mobile number or a device found by its
 * number, as a list row. newInstance packs the query text and type into the arguments.
 * onActivityCreated reads them back, builds base request params and sends them as JSON through
 * CompactModel, then observes the returned LiveData. A non-null result becomes the adapter's only
 * item. Until then, an empty view with type-specific title and message is shown through
 * EmptyViewAdapter. onAttach must have stored the host's SelectDataListener before the adapter is
 * built here.
 */
package com.garlatro.mmdealer.activity.compact

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import com.garlatro.mmdealer.activity.compact.adapter.CompactAdapter
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.model.normal.SellItemModel

import app.adapter.EmptyViewAdapter

class InfoObjFragment : BaseFragment() {

    lateinit var mCompactModel: CompactModel

    lateinit var mAdapter: CompactAdapter
    private lateinit var selectDataListener: SelectDataListener

    /**
     * Kept from onCreateView so the empty view can be inflated with this container's layout params
     * without being attached to it (attachToRoot is false below).
     */
    var mContainer: ViewGroup? = null
    override fun getContentView(): Int {
        return R.layout.fragment_info_obj_layout
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // the host activity must implement SelectDataListener
        selectDataListener = context as SelectDataListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContainer = container
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mCompactModel = ViewModelProviders.of(this).get(CompactModel::class.java)
        // Arguments are only set by newInstance, so the !! fails if the fragment is created any
        // other way; a missing type defaults to 0, the user lookup.
        var content = arguments!!.getString("content")
        var type = arguments!!.getInt("type", 0)
        // For example newInstance("", 0) closes the host activity before any view setup or request
        // is made.
        if (content.isNullOrEmpty() || type == -1) {
            activity?.finish()
            return
        }

        // Shared base params; only the query key differs by type ("mobile" or "number").
        val baseParams = ArgumentMap.getInstance().getBaseParams<Any?>()

        view!!.findViewById<RecyclerView>(R.id.include_recyclerView).let {
            it.layoutManager = LinearLayoutManager(mContext)
        }
        view!!.findViewById<RecyclerView>(R.id.include_recyclerView).let {
            it.setHasFixedSize(true)
        }

        mAdapter = CompactAdapter(type, content, mContext, selectDataListener)
        // The wrapper is what the RecyclerView gets, so change notifications go to it and let it
        // swap the empty view for the result row.
        val emptyAdapter = EmptyViewAdapter(mAdapter)


        val newView = LayoutInflater.from(getContext()).inflate(R.layout.empty_no_search, mContainer, false)
        var tip: String
        var msg: String

        // type 0 looks up a user by mobile number, any other type a device by its number
        if (type == 0) {
            tip = resources.getString(R.string.empty_userinfo_title)
            msg = resources.getString(R.string.empty_userinfo_info)
            baseParams["mobile"] = content
            // The observer is bound to this fragment's lifecycle; a null result changes nothing,
            // so the empty view stays visible.
            mCompactModel.comPactfindUser(JSON.toJSONString(baseParams)).observe(this, Observer<ConPactUserInfoBean?> {
                if (it != null) {
                    val arrayList = ArrayList<Any>(1)
                    arrayList.add(it)
                    mAdapter.setItems(arrayList)
                    emptyAdapter.notifyDataSetChanged()
                }
            })
        } else {


            tip = resources.getString(R.string.empty_device_title)
            msg = resources.getString(R.string.empty_device_info)
            baseParams["number"] = content
            mCompactModel.comPactfindDevice(JSON.toJSONString(baseParams)).observe(this, Observer<SellItemModel?> {
                if (it != null) {
                    val arrayList = ArrayList<Any>(1)
                    arrayList.add(it)
                    mAdapter.setItems(arrayList)
                    emptyAdapter.notifyDataSetChanged()
                }
            })
        }
        newView.findViewById<TextView>(R.id.tvNoDataInfo).setText(msg)

        newView.findViewById<TextView>(R.id.tvNoDataTitle).setText(tip)

        // The empty view is set before the wrapper is attached to the RecyclerView below.
        emptyAdapter.setEmptyView(newView);

        view!!.findViewById<RecyclerView>(R.id.include_recyclerView).adapter = emptyAdapter


    }


    companion object {
        /**
         * Type 0 means user lookup by mobile number; any other value except -1 means device
         * lookup.
         */
        fun newInstance(content: String, type: Int): InfoObjFragment {
            var bundle: Bundle = Bundle()
            bundle.putString("content", content);
            bundle.putInt("type", type)

            val fragment = InfoObjFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
