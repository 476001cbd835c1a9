/*
 * Lets the user authorize a certificate for a contract by calling the server through CompactModel,
 * from one of two entry paths. With an ORDER_ID extra it sends that id to registeredCa and marks
 * the activity result as OK on success. Without one, it reads the CompactListBean extra, works out
 * the user's role in it, sends that to registeredCa2 and broadcasts an EventBus event on success.
 * Both paths show the server's message in a dialog and close the activity when it is confirmed.
 */
package com.garlatro.mmdealer.activity.compact

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.MainApp
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.compact.entity.CompactListBean
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.model.normal.EventBusModel
import com.garlatro.mmdealer.view.dialog.AppHintDialog

import app.callback.TaskCallback

import org.greenrobot.eventbus.EventBus

class GetFDDCaActivity : BaseActivity(), View.OnClickListener {
    /**
     * The view model is created on first use and tied to this activity through ViewModelProviders.
     */
    private val compactModel by lazy { ViewModelProviders.of(this).get(CompactModel::class.java) }

    override fun getContentView(): Int {
        return R.layout.activity_get_fddca
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags let the window lay out over the full screen area, and they are added before
        // super.onCreate runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.imgCaBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCaAccredit).setOnClickListener(this)
        // Lets the info text scroll within its own bounds when it is longer than the view.
        findViewById<TextView>(R.id.tvFDDInfo).movementMethod = ScrollingMovementMethod.getInstance()
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.imgCaBack -> finish()
            R.id.tvCaAccredit -> regCa()
        }
    }

    fun regCa() {
        val orderID = intent.getStringExtra(ORDER_ID)
        val baseParams = ArgumentMap.getInstance().getBaseParams<Any?>()
        // getStringExtra returns null when the extra is absent, and isEmpty treats both null and
        // "" as empty, which selects the contract-bean path.
        if (TextUtils.isEmpty(orderID)) {
            // Assigning to a non-null type means this throws if the OBJECT_BEAN extra is missing.
            val compactListBean: CompactListBean = intent.getParcelableExtra(OBJECT_BEAN)
            baseParams["id"] = compactListBean.id

            val mainLoginInfo = MainApp.getInstance().loginInfo
            val uid = mainLoginInfo.uid

            // The user's role in this contract decides the user type sent to the server
            when {
                // The first match wins, so a uid equal to both managerid and buyerid is sent as
                // "manager"; if none match, usertype is not set at all.
                uid == compactListBean.managerid -> baseParams["usertype"] = "manager"
                uid == compactListBean.buyerid -> baseParams["usertype"] = "buyer"
                uid == compactListBean.sellerid -> baseParams["usertype"] = "seller"
            }
            baseParams["userid"] = mainLoginInfo.uid
            startProgressDialog()
            // The observer is bound to this activity's lifecycle, so the callback only runs while
            // the activity is active.
            compactModel.registeredCa2(JSON.toJSONString(baseParams))
                    .observe(this, Observer {
                        stopProgressDialog()
                        // The dialog below is shown whatever the status; a null response gives it
                        // null content.
                        if (it != null && it.status == 200) {
                            EventBus.getDefault().post(EventBusModel(SignedRecordFragment::class.java, 0, 0))
                        }
                        AppHintDialog(mContext)
                                .showDialog()
                                .setContent(it?.info)
                                .setOnConfirmListener(object : TaskCallback{
                                    override fun onTask() {
                                        this@GetFDDCaActivity.finish()
                                    }
                                })
                    })
        }else {
            // This path sends only the order id with the base params, without usertype or userid.
            baseParams["id"] = orderID
            startProgressDialog()
            compactModel.registeredCa(JSON.toJSONString(baseParams))
                    .observe(this, Observer {
                        stopProgressDialog()
                        if (it != null && it.status == 200) {
                            // A failed call leaves the default result, so the caller only sees
                            // RESULT_OK after a 200 status.
                            setResult(Activity.RESULT_OK)
                        }
                        AppHintDialog(mContext)
                                .showDialog()
                                .setContent(it?.info)
                                .setOnConfirmListener(object : TaskCallback{
                                    override fun onTask() {
                                        // Confirming the dialog closes the activity on both
                                        // success and failure.
                                        this@GetFDDCaActivity.finish()
                                    }

                                })
                    })
        }
    }

    companion object {
        /**
         * Intent extra keys that callers use to choose between the two registration paths in
         * regCa.
         */
        const val OBJECT_BEAN = "CompactListBean"
        const val ORDER_ID = "ORDER_ID"
    }
}
