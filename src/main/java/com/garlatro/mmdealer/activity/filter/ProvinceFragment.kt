/*
 * Shows one level of an address picker as a three-column grid. Entries come from
 * AddressOpenHelper, queried with either "0" as the parent id (top level) or the chosen area id
 * (its cities). The arguments built by newInstance decide the level and which id the adapter marks
 * as selected. The host activity supplies the selection listener, which is handed to the adapter.
 * At city level a back label pops the fragment back stack.
 */
package com.garlatro.mmdealer.activity.filter

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import com.garlatro.mmdealer.dao.help.AddressOpenHelper
import app.callback.AddressListener as OnSelectAddressListener

class ProvinceFragment : BaseFragment() {
    override fun getContentView(): Int {
        return R.layout.fragment_address_fliter_layout

    }
    lateinit var listener: OnSelectAddressListener

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement the listener, or this cast throws and attaching fails.
        listener = context as OnSelectAddressListener
    }

    companion object {
        /**
         * Any type other than "area", including null, produces the city level.
         */
        fun newInstance(type: String?, areaId: String?, cityId: String?): ProvinceFragment {
            val pf = ProvinceFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("areaId", areaId)
            bundle.putString("cityId", cityId)
            pf.arguments = bundle
            return pf
        }
    }

    private var openHelper: AddressOpenHelper? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            var type = it.getString("type")
            var areaId = it.getString("areaId")
            var cityId = it.getString("cityId")
            var parentId: String
            var selectId: String
            // The nullable equals returns false for a null type, so a missing type takes the city
            // branch.
            if (type.equals("area")) {
                parentId = "0"
                // A missing id falls back to "0" for the selected id.
                selectId = areaId ?: "0"
            } else {
                // city level: list the cities of the chosen area and allow going back
                view.findViewById<TextView>(R.id.tv_address_back).visibility = View.VISIBLE
                parentId = areaId ?: "0"
                selectId = cityId ?: "0"
            }
            openHelper = AddressOpenHelper.getInstance(mContext)
            val list = openHelper!!.getFirstListAddress2(parentId)

            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                GridLayoutManager(
                    mContext,
                    3
                )
            view.findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(GridSpacingDecoration())
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                AddressAdapter(mContext,list,selectId,listener)


            view.findViewById<TextView>(R.id.tv_address_back).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The !! throws if the fragment is no longer attached to an activity.
                    val mStackCount = activity?.supportFragmentManager?.backStackEntryCount!!
                    // With two entries one pop leaves one; with a single entry the click does
                    // nothing, so this never empties the stack.
                    if (mStackCount > 1) {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
            })

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
