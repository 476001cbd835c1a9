/*
 * Holds the views of one row for a RecyclerView, looked up once when the holder is built and kept
 * in fields, so later binds reuse them instead of searching the layout again.
 */
package com.garlatro.mmdealer.activity.compact.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.garlatro.mmdealer.R

class SignedViewHoder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each field is non-null, so a layout missing one of these ids makes construction fail here.
     */
    var tvSignedTime: TextView = view.findViewById(R.id.tvSignedTime)
    var tvSignedUserName: TextView = view.findViewById(R.id.tvSignedUserName)
    var tvSignedDevice: TextView = view.findViewById(R.id.tvSignedDevice)
    var tvSignedPrice: TextView = view.findViewById(R.id.tvSignedPrice)

    /**
     * The field name and the layout id differ (tvSignedJIaName, tvSignJIaName).
     */
    var tvSignedJIaName: TextView = view.findViewById(R.id.tvSignJIaName)

    var tvSignYiName: TextView = view.findViewById(R.id.tvSignYiName)

    var tvSignedGo: TextView = view.findViewById(R.id.tvSignedGo)

    var tvSignedCancel: TextView = view.findViewById(R.id.tvSignedCancel)

    var tvSigneLookAndSome: TextView = view.findViewById(R.id.tvSigneLookAndSome)

    /**
     * Typed as plain View, so only View members are available without a cast.
     */
    var laystartTime: View = view.findViewById(R.id.laystarttime)

    var tvStartTime: TextView = view.findViewById(R.id.tvStartTime)
}
