/*
 * Lets the user submit a price and an agent phone number for a record passed in as the "object"
 * parcelable extra. onCreate fills the labels from that record and wires the submit button. The
 * click validates the phone number and price, fills a request map and asks for confirmation in an
 * AppHintDialog. Only after confirming does it post through CompactModel.addsign2. A status of 200
 * returns RESULT_OK and finishes.
 */
package com.garlatro.mmdealer.activity.compact

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.compact.entity.MaiMiaNewBean
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.model.response.BaseResponse
import com.garlatro.mmdealer.view.SelectInfoLayout
import com.garlatro.mmdealer.view.dialog.AppHintDialog

import app.callback.TaskCallback
import app.util.DateUtils
import app.util.StringUtils
import app.util.ToastUtils

class MaiMaiNewActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_mai_mai_new_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val compactModel = ViewModelProviders.of(this).get(CompactModel::class.java)
        // The declared non-null type makes a missing extra fail here instead of later.
        val bean: MaiMiaNewBean = intent.getParcelableExtra<MaiMiaNewBean>("object")

        findViewById<SelectInfoLayout>(R.id.selname).setLableDataRight(bean.username)
        findViewById<SelectInfoLayout>(R.id.selcaid).setLableDataRight(bean.useridcard)
        // sdate and edate are multiplied by 1000 before formatting, converting seconds to
        // milliseconds: 1600000000 becomes 1600000000000.
        findViewById<SelectInfoLayout>(R.id.seltime).setLableDataRight(DateUtils.formatDate(bean.sdate*1000L, "yyyy-MM-dd") + " 至 " + DateUtils.formatDate(bean.edate*1000L, "yyyy-MM-dd"))

        findViewById<SelectInfoLayout>(R.id.selPhoneLasyout).setLableDataRight(bean.usertel)

        // Comma-separated names become one row each, so "A,B" gives two rows and "A" gives one.
        // Null or empty leaves the list unset.
        val areas = bean.areasname
        if (!TextUtils.isEmpty(areas)) {
            if (areas!!.contains(',')) {
                val areaList = areas.split(',')
                findViewById<SelectInfoLayout>(R.id.layMdailiAddress).setContentList(areaList)
            } else {
                val areaList = ArrayList<String>()
                areaList.add(areas)
                findViewById<SelectInfoLayout>(R.id.layMdailiAddress).setContentList(areaList)
            }
        }


        // One map lives for the whole activity, and each submit overwrites the same three keys.
        val map = ArgumentMap.createMap<Any?>()

        findViewById<TextView>(R.id.btnSubmitmaimai).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val phoneNumber = findViewById<SelectInfoLayout>(R.id.selPhoneLasyout).content
                // An invalid phone number ends the click silently, with no message.
                if (StringUtils.isMobileNumber(phoneNumber)) {
                    val money = findViewById<SelectInfoLayout>(R.id.selMoneryLayout).content
                    if (TextUtils.isEmpty(money)) {
                        ToastUtils.showToast("请输入价格")
                    } else {
                        map.put("usertel", phoneNumber)//代理人电话
                        map.put("price", money)//价格
                        map.put("id", bean.id)
                        AppHintDialog(mContext).showDialog().setHintType(5).setOnConfirmListener(object : TaskCallback {
                            override fun onTask() {
                                // The progress dialog is stopped on any emission, null included,
                                // before the result is checked.
                                startProgressDialog()
                                compactModel.addsign2(JSON.toJSONString(map)).observe(this@MaiMaiNewActivity, Observer<BaseResponse<Any>?> {
                                    stopProgressDialog()
                                    if (it != null) {
                                        ToastUtils.showToast(it?.info)
                                        // Any other status only shows the returned info and leaves
                                        // the form open for another try.
                                        if (it.status == 200) {
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                    }
                                })
                            }
                        })
                    }
                }
            }
        })

    }

    companion object {
        const val TAG = "MaiMaiNewActivity"
    }
}
