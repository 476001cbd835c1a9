/*
 * Lets the user pick one option from a tag list in one of three modes (SELECT_DEPOSIT,
 * SELECT_PAY_MONEY or SELECT_CHANGE_USER), then hands the choice and any typed details back to the
 * caller as an OK result. The mode comes from the int extra under SELECT_EDIT_MONEY_TYPE. onCreate
 * builds the option list for that mode, prefills fields from the launching intent and preselects
 * the option whose 1-based id arrives in "commont_id". Tag clicks update selectType and show or
 * hide the amount row or the person/company blocks. On confirm, onClick dispatches on selectType's
 * mode to deposit, payMonery or changProperty, which validate the visible inputs, write the result
 * extras and finish.
 */
package com.garlatro.mmdealer.activity.compact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ToastUtils
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.view.SelectInfoLayout
import com.garlatro.mmdealer.view.flowlayout.FlowItemAdapter
import com.garlatro.mmdealer.view.flowlayout.FlowLayout
import com.garlatro.mmdealer.view.flowlayout.TagFlowLayout
import com.garlatro.mmdealer.view.titleview.CommonTitleView
import java.io.Serializable

class SelDepositMoneyActivity : BaseActivity(), View.OnClickListener {


    /**
     * The currently chosen option, stays null until a valid preselection or a tag click sets it;
     * onClick reads its type to pick the result builder and its id to pick the fields.
     */
    private var selectType: MoneyTypeBean? = null


    override fun getContentView(): Int = R.layout.activity_sel_deposit_money

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val typeList = ArrayList<MoneyTypeBean>()
        // -1 when the extra is absent, which no mode branch below matches, so the option list
        // stays empty.
        val moneyType = intent.getIntExtra(SELECT_EDIT_MONEY_TYPE, -1)
        // 1-based id of the option to preselect, or -1 for none; it also decides which prefilled
        // rows are shown for each mode.
        val commonId = intent.getIntExtra("commont_id",-1)

        if (moneyType == -1) {
            this.finish()
        }
        when (moneyType) {
            SELECT_DEPOSIT -> {
                // Options are added in id order Id_ONE, ID_TWO, ID_THREE, so each option's id
                // equals its list index plus one, which the preselection step below relies on.
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.pingtaishouqu), MoneyTypeBean.Id_ONE))
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.maifangshouqu), MoneyTypeBean.ID_TWO))
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.no_dingjing), MoneyTypeBean.ID_THREE))

                findViewById<CommonTitleView>(R.id.depositTitle).setTitleText(getString(R.string.dingjing))
                // The amount row is shown with the earlier price only for options 1 and 2; option
                // 3 keeps the layout's default visibility.
                if (commonId == 1 || commonId == 2) {
                    findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.VISIBLE
                    findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).setLableDataRight(intent.getStringExtra("deposit_price"))
                }
            }

            SELECT_PAY_MONEY -> {
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.anbaifenzhi1), MoneyTypeBean.Id_ONE))
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.wuqianyuan), MoneyTypeBean.ID_TWO))

                findViewById<CommonTitleView>(R.id.depositTitle).setTitleText(getString(R.string.pingtaisheyongfei))
                // Only option 1 in this mode takes a typed amount, so the row is hidden for every
                // other commonId, including -1.
                if(commonId == 1){
                    findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.VISIBLE
                    findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).setLableDataRight(intent.getStringExtra("yardage"))
                }else{
                    findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.GONE
                }
            }
            SELECT_CHANGE_USER -> {
                findViewById<CommonTitleView>(R.id.depositTitle).setTitleText(getString(R.string.chanquanchange))

                typeList.add(MoneyTypeBean(moneyType, getString(R.string.gere), MoneyTypeBean.Id_ONE))
                typeList.add(MoneyTypeBean(moneyType, getString(R.string.qiye), MoneyTypeBean.ID_TWO))

                // Ownership change never uses the amount row; instead one of the person or company
                // blocks is shown, filled with the same owner_name and owner_idcard extras.
                findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.GONE
                val ownerName = intent.getStringExtra("owner_name")
                val ownerIdcard = intent.getStringExtra("owner_idcard")

                // A commonId other than 1 or 2, such as -1, leaves both blocks at their layout
                // defaults until a tag is clicked.
                when(commonId){
                    MoneyTypeBean.Id_ONE -> {
                        findViewById<LinearLayout>(R.id.layCompanyChange).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layUserChange).visibility = View.VISIBLE

                        findViewById<SelectInfoLayout>(R.id.selDepositUserNameLayout).setLableDataRight(ownerName)
                        findViewById<SelectInfoLayout>(R.id.selDepositUserCidLayout).setLableDataRight(ownerIdcard)
                    }
                    MoneyTypeBean.ID_TWO -> {
                        findViewById<LinearLayout>(R.id.layCompanyChange).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layUserChange).visibility = View.GONE

                        findViewById<SelectInfoLayout>(R.id.selDepositCompanyName).setLableDataRight(ownerName)
                        findViewById<SelectInfoLayout>(R.id.selDepositCompanyCid).setLableDataRight(ownerIdcard)
                    }
                }
            }
        }
        val inflater = LayoutInflater.from(mContext)
        // Each option becomes one inflated TextView labelled with its title, read from typeList by
        // position rather than from the helper argument.
        val adapter = object : FlowItemAdapter<MoneyTypeBean>(typeList) {

            override fun getView(parent: FlowLayout?, position: Int, helper: MoneyTypeBean?): View {

                val tvType = inflater.inflate(R.layout.layout_flow_type_lable, parent, false) as TextView
                tvType.text = typeList[position].title
                return tvType
            }
        }
        findViewById<TagFlowLayout>(R.id.selectTypeTagFlow).setAdapter(adapter)
        if(commonId != -1){
            // Converts the 1-based id to a list index, for example commonId 2 gives index 1, the
            // second option.
            val fl = commonId - 1
            // An out-of-range preselection leaves the screen without listeners
            if(fl !in 0 until typeList.size){
                return
            }
            selectType = typeList[fl]
            // The adapter marks the tag as selected, so the empty-selection check in onClick
            // passes without a click.
            adapter.setSelectedPositions(fl)
        }


        // Mirrors the visibility rules of onCreate for the tapped option, so the rows the result
        // builders read are the ones on screen.
        findViewById<TagFlowLayout>(R.id.selectTypeTagFlow).setOnTagClickListener { view, position, parent ->
            selectType = typeList[position]


            when (moneyType) {
                SELECT_DEPOSIT -> {
                    // In SELECT_DEPOSIT only option 3 hides the amount row; options 1 and 2 need a
                    // typed amount.
                    if(selectType != null && selectType!!.id == MoneyTypeBean.ID_THREE){
                        findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.GONE
                    }else{
                        findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.VISIBLE
                    }

                }
                SELECT_PAY_MONEY -> {
                    if(selectType != null && selectType!!.id == MoneyTypeBean.Id_ONE){
                        findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.VISIBLE
                    }else{
                        findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).visibility = View.GONE
                    }
                }
                SELECT_CHANGE_USER -> {
                    if(selectType != null && selectType!!.id == MoneyTypeBean.Id_ONE){
                        findViewById<LinearLayout>(R.id.layCompanyChange).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layUserChange).visibility = View.VISIBLE
                    }else{
                        findViewById<LinearLayout>(R.id.layCompanyChange).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.layUserChange).visibility = View.GONE
                    }
                }
            }

            return@setOnTagClickListener false
        }

        // Attached last, so it is only reached when the preselection is valid or absent.
        findViewById<TextView>(R.id.tvSelDepositConfirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelDepositConfirm -> {
                // The tag layout's own selection is checked, not selectType, so a user who has not
                // chosen anything gets a prompt and the screen stays open.
                if (findViewById<TagFlowLayout>(R.id.selectTypeTagFlow).selectedList.isEmpty()) {
                    ToastUtils.showToast(getString(R.string.qsqsqfs))
                    return
                }

                // selectType's type was set from moneyType when the list was built, so this
                // matches the launch mode.
                when (selectType?.type) {
                    SELECT_DEPOSIT -> {
                        deposit(selectType?.id)
                    }
                    SELECT_PAY_MONEY -> {
                        payMonery(selectType?.id)
                    }
                    SELECT_CHANGE_USER -> {
                        changProperty(selectType?.id)
                    }
                }
            }
        }
    }


    /**
     * Builds the SELECT_DEPOSIT result: options 1 and 2 require a non-empty amount, returned as
     * "deposit_price", while option 3 returns only "commont_id".
     */
    fun deposit(id: Int?) {
        val intent = Intent()
        // The cast picks the Serializable putExtra overload, because id is nullable and cannot go
        // to the Int overload.
        intent.putExtra("commont_id",id as Serializable?)
        when (id) {
            1 -> {
                val s = findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).getContent()
                if (s.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.jutijine))
                    return
                }
                intent.putExtra("deposit_price", s)
            }
            2 -> {
                val s = findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).getContent()
                if (s.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.jutijine))
                    return
                }
                intent.putExtra("deposit_price", s)
            }
        }
        // An empty-amount return above skips these two steps, so the screen stays open until valid
        // input is given.
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    /**
     * Builds the SELECT_PAY_MONEY result: option 1 returns the typed amount as "yardage", and any
     * other option returns the SELECT_NO_DEPOSIT string under the same key.
     */
    fun payMonery(id:Int?){
        val intent = Intent()
        when(id){
            1->{
                val s = findViewById<SelectInfoLayout>(R.id.ctlEditMoneyRoot).getContent()
                if(s.isNullOrEmpty()){
                    ToastUtils.showToast(getString(R.string.jutijine))
                    return
                }
                intent.putExtra("yardage", s)
            }
            else->{
                intent.putExtra("yardage", SELECT_NO_DEPOSIT)
            }
        }
        intent.putExtra("commont_id",id as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Builds the SELECT_CHANGE_USER result: option 1 reads the person block and any other id reads
     * the company block, each requiring both fields to be non-empty before returning them.
     */
    fun changProperty(id:Int?){
        val intent = Intent()
        intent.putExtra("commont_id",id as Serializable?)
        when(id){
            MoneyTypeBean.Id_ONE ->{
                val selDepositUserNameLayout = findViewById<SelectInfoLayout>(R.id.selDepositUserNameLayout)
                val selDepositUserCidLayout = findViewById<SelectInfoLayout>(R.id.selDepositUserCidLayout)
                val name = selDepositUserNameLayout.getContent()
                val cid = selDepositUserCidLayout.getContent()
                if(name.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.input_lxrname))
                    return
                }
                if(cid.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.qsrsfz))
                    return
                }


                // These keys match the extras onCreate reads for prefill, so the returned values
                // fit the same fields the screen fills on launch.
                intent.putExtra("owner_name", name)
                intent.putExtra("owner_idcard", cid)
            }
            else ->{
                val selDepositCompanyName = findViewById<SelectInfoLayout>(R.id.selDepositCompanyName)
                val selDepositCompanyCid = findViewById<SelectInfoLayout>(R.id.selDepositCompanyCid)
                val name = selDepositCompanyName.getContent()
                val cid = selDepositCompanyCid.getContent()
                if(name.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.qsrgongshim))
                    return
                }
                if(cid.isNullOrEmpty()) {
                    ToastUtils.showToast(getString(R.string.gsyyzh))
                    return
                }

                intent.putExtra("owner_name", name)
                intent.putExtra("owner_idcard", cid)
            }
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val TAG = "SelDepositMoneyActivity"

        /**
         * Intent extra key holding the mode, one of SELECT_DEPOSIT, SELECT_PAY_MONEY or
         * SELECT_CHANGE_USER.
         */
        const val SELECT_EDIT_MONEY_TYPE = "MONEY_TYPE"

        const val SELECT_DEPOSIT = 1


        /**
         * 选择支付佣金
         */
        const val SELECT_PAY_MONEY = 2

        /**
         * Fixed "yardage" value that payMonery returns for any SELECT_PAY_MONEY option other than
         * 1.
         */
        const val SELECT_NO_DEPOSIT = "5000"


        const val SELECT_CHANGE_USER = 3

    }


    /**
     * One selectable tag: type holds the mode it was built for, title is the shown label, and id
     * is the 1-based option id returned as "commont_id".
     */
    class MoneyTypeBean(var type: Int = 0, var title: String? = null, var id: Int = 0) {
        companion object {
            const val Id_ONE = 1
            const val ID_TWO = 2
            const val ID_THREE = 3
        }
    }


}
