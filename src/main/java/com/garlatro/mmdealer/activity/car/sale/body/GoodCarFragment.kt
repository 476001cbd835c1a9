/*
 * Shows a list of sale items in a RecyclerView inside a fragment, built from arguments placed in
 * the fragment's Bundle by one of two factory methods. The list is built in onActivityCreated,
 * once the view exists, from the "models" list set by getInstance2.
 */
package com.garlatro.mmdealer.activity.car.sale.body

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity
import com.garlatro.mmdealer.activity.device.adapter.SellListAdapter
import com.garlatro.mmdealer.model.normal.SellItemModel
import com.garlatro.mmdealer.view.divider.WrapContentLinearLayoutManager

class GoodCarFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_goodcar_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments, no layout manager or adapter is set, so the list stays empty.
        if (arguments != null) {
            val linearLayoutManager = WrapContentLinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                linearLayoutManager
            view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
            // Nested scrolling is turned off, so the list does not join a scrolling parent's
            // nested scroll.
            view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled =
                false

            val adapter =
                SellListAdapter(context, arguments?.getParcelableArrayList("models"), 0)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(detailEntity: SaleDetailEntity): GoodCarFragment {
            val fragment = GoodCarFragment()
            val args = Bundle()
            // The entity is stored under "detailEntity", a key this fragment does not read back.
            args.putSerializable("detailEntity", detailEntity)
            fragment.arguments = args
            return fragment
        }

        fun getInstance2(models: ArrayList<SellItemModel>): GoodCarFragment {
            val fragment = GoodCarFragment()
            val args = Bundle()
            args.putParcelableArrayList("models", models)
            fragment.arguments = args
            return fragment
        }
    }
}
