/*
 * Takes the user through two choices on a ViewSwitcher, the contract type on page 0 and
 * registration on page 1, then opens CompartFormsCreateActivity with both values. Picking a type
 * stores 1 or 2 and slides to page 1. Picking a registration option launches the form with request
 * code 110. When the form returns RESULT_OK, the activity posts an EventBusModel naming
 * SignedRecordFragment and closes itself. Back navigation, from the system key or the title's left
 * button, returns to page 0 before it leaves the screen.
 */
package com.garlatro.mmdealer.activity.compact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.model.normal.EventBusModel

import kotlinx.android.synthetic.main.activity_select_com_pact_type.*

import org.greenrobot.eventbus.EventBus

class SelectComPactTypeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Only the page 0 buttons set this. Page 1 can be reached only through them, so it is 1 or 2
     * whenever a form is launched.
     */
    private var contractType = 0
    private var registration = 0//1代表是上牌,2代表未上牌
    override fun getContentView(): Int = R.layout.activity_select_com_pact_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imgConPactType1.setOnClickListener(this)
        imgConPactType2.setOnClickListener(this)
        imgConPactReg.setOnClickListener(this)
        imgConPactNoReg.setOnClickListener(this)
        comPactTypeTitle.leftButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgConPactType1 -> {
                contractType = 1
                showNextPage()
            }
            R.id.imgConPactType2 -> {
                contractType = 2
                showNextPage()
            }
            R.id.imgConPactReg -> {
                registration = 1
                startActivityForResult(Intent(this, CompartFormsCreateActivity::class.java)
                        .putExtra("contract_type", contractType)
                        .putExtra("registration", registration), 110)
            }
            R.id.imgConPactNoReg -> {
                registration = 2
                startActivityForResult(Intent(this, CompartFormsCreateActivity::class.java)
                        .putExtra("contract_type", contractType)
                        .putExtra("registration", registration), 110)
            }
            // This goes through onBackPressed so the title button follows the same page logic as
            // the system back key.
            R.id.btn_title_left -> {
                onBackPressed()
            }
        }
    }

    private fun showNextPage() {
        comPactTypeTitle.setTitleText("选择是否上牌")
        viewSwitch.setInAnimation(applicationContext, R.anim.switcher_in_right)
        viewSwitch.setOutAnimation(applicationContext, R.anim.switcher_out_right)
        viewSwitch.displayedChild = 1
    }

    private fun showOnePage() {
        comPactTypeTitle.setTitleText("选择签约类型")
        viewSwitch.setInAnimation(applicationContext, R.anim.switcher_in_left)
        viewSwitch.setOutAnimation(applicationContext, R.anim.switcher_out_left)
        viewSwitch.displayedChild = 0

    }

    override fun onBackPressed() {
        // On page 1, back slides to page 0 instead of closing, so the type can be chosen again;
        // the new choice overwrites contractType.
        if (viewSwitch.displayedChild == 0) {
            super.onBackPressed()
        } else {
            showOnePage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled form or any other result leaves this screen open on page 1, so another
        // registration option can be picked.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            EventBus.getDefault().post(EventBusModel(SignedRecordFragment::class.java, 0, 0))
            finish()
        }

    }
}
