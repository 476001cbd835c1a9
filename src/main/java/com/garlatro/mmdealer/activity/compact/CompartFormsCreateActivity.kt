/*
 * Collects the data for a new contract across several sub-screens and submits it as one request.
 * onCreate seeds the shared map baseParams with the session uid and token and the two type extras
 * from the launching intent. Each row click opens a sub-screen with startActivityForResult,
 * passing along whatever was chosen before. onActivityResult writes the returned values both into
 * the row's display and into baseParams. The submit button checks the rows in a fixed order and
 * asks for confirmation. It then sends baseParams as JSON through CompactModel and finishes with
 * RESULT_OK when the response status is 200.
 */
package com.garlatro.mmdealer.activity.compact

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.view.View
import app.callback.TaskCallback
import com.alibaba.fastjson.JSONObject
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.model.normal.SellItemModel
import com.garlatro.mmdealer.model.response.BaseResponse
import com.garlatro.mmdealer.view.SelectInfoLayout
import com.garlatro.mmdealer.view.dialog.AppHintDialog
import kotlinx.android.synthetic.main.activity_compart_forms_create.*
import app.util.ToastUtils

/**
 * Describe:合同创建
 */
class CompartFormsCreateActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created lazily through ViewModelProviders, so the ViewModel is scoped to this activity. In
     * the shown code it is first touched only inside the submit confirmation callback.
     */
    private val mCompactModel by lazy {
        ViewModelProviders.of(this).get(CompactModel::class.java)
    }

    /**
     * 合同选中的设备类型
     */
    private var contractType = 0

    /**
     * 合同挂牌类型
     */
    private var registrationType = 0

    /**
     * 合同所需的数据
     */
    private lateinit var baseParams: ArrayMap<String, Any>


    /**
     * 收款人
     */
    private var bankUserName: String? = null

    /**
     * 收款人卡号
     */
    private var bankUserId: String? = null

    /**
     * 开户行名字
     */
    private var bankName: String? = null

    /**
     * 变更机主类型
     */
    private var ownerType = -1

    /**
     * 机主姓名
     */
    private var ownerName: String? = null

    /**
     * 机主身份证号
     */
    private var ownerIdcard: String? = null

    /**
     * 定金设置标识
     */
    private var depositCommontId = -1

    /**
     * 定金金额
     */
    private var depositPrice: String? = null

    /**
     * 平台使用费金额
     */
    private var yardage: String? = null

    /**
     * 平台使用费设置标识
     */
    private var yardageCommontId = -1

    /**
     * 设备信息
     */
    private var objDevice: SellItemModel? = null

    /**
     * 设备大架号
     */
    private var bigNum: String? = null

    /**
     * 设备规格
     */
    private var spec: String? = null

    /**
     * 设备使用小时
     */
    private var hour: String? = null

    /**
     * 设备出厂编号
     */
    private var factoryNum: String? = null

    /**
     * 甲方信息
     */
    private var objUserInfoJIa: ConPactUserInfoBean? = null

    /**
     * 乙方信息
     */
    private var objUserInfoYi: ConPactUserInfoBean? = null


    /**
     * Request codes 11 to 17 tell onActivityResult which row a result belongs to, so each must
     * stay distinct. TYPE_NUMBER_TWO is the registration type that switches the platform-fee row
     * from a picker to typed input and hides the change-owner row.
     */
    companion object {
        /**
         * 合同分类
         */
        const val CONTRACT_TYPE = "contract_type"

        /**
         * 设备挂牌类型
         */
        const val REGISTRATION = "registration"

        /**
         * 设备挂牌类型
         */
        const val TYPE_NUMBER_ONE = 1

        /**
         * 设备挂牌类型
         */
        const val TYPE_NUMBER_TWO = 2

        /**
         * 甲方选择请求码
         */
        const val REQUESTCODE_JIAFANG = 11

        /**
         * 乙方选择请求码
         */
        const val REQUESTCODE_YIFANG = 12

        /**
         * 银行选择请求码
         */
        const val REQUESTCODE_BANK = 13

        /**
         * 设备选择请求码
         */
        const val REQUESTCODE_DEVICE = 14

        /**
         * 定金选择请求码
         */
        const val REQUESTCODE_DEPOSIT = 15

        /**
         * 平台使用费选择请求码
         */
        const val REQUESTCODE_PAYMONEY = 16

        /**
         * 变更机主选择请求码
         */
        const val REQUESTCODE_CHANGE = 17
    }

    override fun getContentView(): Int {
        return R.layout.activity_compart_forms_create
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // baseParams is lateinit, so it must be assigned here before any click or result handler
        // writes to it. Every later step adds or removes keys on this one map.
        baseParams = ArrayMap()
        // Copies only uid and token from the shared argument map. A key missing there is stored as
        // a null value.
        baseParams.put("uid", ArgumentMap.getInstance().getBaseParams<Any?>()["uid"])
        baseParams.put("token", ArgumentMap.getInstance().getBaseParams<Any?>()["token"])
        // Both types default to 0 when the intent lacks the extra. They are sent as equipment_type
        // and tag_type, and they also steer the device and fee branches further down.
        contractType = intent.getIntExtra(CONTRACT_TYPE, 0)
        registrationType = intent.getIntExtra(REGISTRATION, 0)
        baseParams.put("equipment_type", contractType)
        baseParams.put("tag_type", registrationType)
        laySelectInfoJIa.setOnClickListener(this)
        laySelectInfoYi.setOnClickListener(this)
        laySelectInfoBank.setOnClickListener(this)
        laySelectDevice.setOnClickListener(this)
        laySelDeposit.setOnClickListener(this)
        tvPostComPactData.setOnClickListener(this)
        // For registration type 2, laySelChange and laySelPayMoney get no click listener.
        // REQUESTCODE_CHANGE and REQUESTCODE_PAYMONEY are therefore never launched, and the fee is
        // read from the row's own input at submit time.
        if (registrationType == TYPE_NUMBER_TWO) {
            laySelChange.visibility = View.GONE
            laySelPayMoney.setDisable(true)
            laySelPayMoney.setLableLeftAndSmall(getString(R.string.pingtaishiyong3))
            laySelPayMoney.showInputView()
            laySelPayMoney.setHint(resources.getString(R.string.string_qingshuru))
            laySelPayMoney.hideRightArrow()
        } else {
            laySelChange.setOnClickListener(this)
            laySelPayMoney.setOnClickListener(this)
        }
    }

    /**
     * Each row maps to one sub-screen and one request code. The currently stored values go along
     * as extras, so reopening a row sends the earlier choice back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // On the first open objUserInfoJIa is still null, so the objUserInfo extra carries
            // null. Party B below works the same way with EDIT_SELECT_TYPE 2.
            R.id.laySelectInfoJIa -> {
                startActivityForResult(
                    Intent(this, EditTwoSidesActivity::class.java)
                        .putExtra("EDIT_SELECT_TYPE", 1)
                        .putExtra("objUserInfo", objUserInfoJIa),
                    REQUESTCODE_JIAFANG
                )
            }
            R.id.laySelectInfoYi -> {
                startActivityForResult(
                    Intent(this, EditTwoSidesActivity::class.java)
                        .putExtra("EDIT_SELECT_TYPE", 2)
                        .putExtra("objUserInfo", objUserInfoYi),
                    REQUESTCODE_YIFANG
                )
            }
            // The bank row sends the three separate strings kept from its last result rather than
            // a bean.
            R.id.laySelectInfoBank -> {
                startActivityForResult(
                    Intent(this, EditTwoSidesActivity::class.java)
                        .putExtra("EDIT_SELECT_TYPE", 3)
                        .putExtra("bankUserName", bankUserName)
                        .putExtra("bankUserId", bankUserId)
                        .putExtra("bankName", bankName),
                    REQUESTCODE_BANK
                )
            }
            // The device screen also gets contract_type and the registration type. The result
            // handler later reads bigNum and spec or hour depending on that same registration
            // type.
            R.id.laySelectDevice -> {
                startActivityForResult(
                    Intent(this, EditTwoSidesActivity::class.java)
                        .putExtra("EDIT_SELECT_TYPE", 4)
                        .putExtra("contract_type", contractType)
                        .putExtra(REGISTRATION, registrationType)
                        .putExtra("deive_Info", objDevice)
                        .putExtra("bigNum", bigNum)
                        .putExtra("spec", spec)
                        .putExtra("factoryNum", factoryNum)
                        .putExtra("hour", hour),
                    REQUESTCODE_DEVICE
                )
            }
            // Deposit, platform fee and owner change share SelDepositMoneyActivity and differ only
            // by MONEY_TYPE 1, 2 or 3. A commont_id of -1 means nothing has been chosen yet.
            R.id.laySelDeposit -> {
                //定金选择
                startActivityForResult(
                    Intent(this, SelDepositMoneyActivity::class.java)
                        .putExtra("MONEY_TYPE", 1)
                        .putExtra("commont_id", depositCommontId)
                        .putExtra("deposit_price", depositPrice),
                    REQUESTCODE_DEPOSIT
                )
            }
            R.id.laySelPayMoney -> {
                //平台使用费
                startActivityForResult(
                    Intent(this, SelDepositMoneyActivity::class.java)
                        .putExtra("MONEY_TYPE", 2)
                        .putExtra("commont_id", yardageCommontId)
                        .putExtra("yardage", yardage),
                    REQUESTCODE_PAYMONEY
                )
            }
            R.id.laySelChange -> {
                //变更机主
                startActivityForResult(
                    Intent(this, SelDepositMoneyActivity::class.java)
                        .putExtra("MONEY_TYPE", 3)
                        .putExtra("commont_id", ownerType)
                        .putExtra("owner_name", ownerName)
                        .putExtra("owner_idcard", ownerIdcard),
                    REQUESTCODE_CHANGE
                )
            }
            // The checks run top to bottom and stop at the first empty row, showing that row's
            // toast. Emptiness is judged by each row's displayed content, not by the fields or
            // baseParams.
            R.id.tvPostComPactData -> {
                when {
                    laySelectInfoJIa.getContent().isNullOrEmpty() -> {
                        ToastUtils.showToast(getString(R.string.toast_jiafang))
                    }
                    laySelectInfoYi.getContent().isNullOrEmpty() -> {
                        ToastUtils.showToast(getString(R.string.toast_yifang))
                    }
                    laySelectInfoBank.getContent().isNullOrEmpty() -> {
                        ToastUtils.showToast(getString(R.string.toast_input_bank_info))
                    }
                    laySelectDevice.getContent().isNullOrEmpty() -> {
                        ToastUtils.showToast(getString(R.string.toast_device_info))
                    }
                    laySelectEndPrice.getContent().isNullOrEmpty() -> {
                        ToastUtils.showToast(getString(R.string.toast_pay_monery))
                    }
                    else -> {
                        // price is stored before the deposit check. If a later check fails, price
                        // (and buyer_price, once reached) stay in baseParams and are overwritten
                        // on the next press.
                        baseParams.put("price", laySelectEndPrice.getContent())
                        if (laySelDeposit.getContent().isNullOrEmpty()) {
                            ToastUtils.showToast(getString(R.string.toast_dingjing))
                        } else if (laySelectBuyMonery.getContent().isNullOrEmpty()) {
                            ToastUtils.showToast(getString(R.string.toast_buy_pay_monery))
                        } else {
                            baseParams.put("buyer_price", laySelectBuyMonery.getContent())
                            // When the fee row is empty the submission stops here, before any
                            // yardage keys are written.
                            if (laySelPayMoney.getContent().isNullOrEmpty()) {
                                ToastUtils.showToast(getString(R.string.toast_pingtaishiyongfei))
                            } else {
                                // Only registration type 2 takes the fee from the typed row and
                                // forces yardage to 1. Other types rely on the yardage keys
                                // written by the REQUESTCODE_PAYMONEY result.
                                if (registrationType == TYPE_NUMBER_TWO) {
                                    baseParams.put("yardage_price", laySelPayMoney.getContent())
                                    baseParams.put("yardage", 1)
                                }
                                if (laySelectMyPayToYiMonery.getContent().isNullOrEmpty()) {
                                    ToastUtils.showToast(getString(R.string.toast_sell_monery))
                                } else {
                                    baseParams.put("seller_price", laySelectMyPayToYiMonery.getContent())
                                    // Nothing is sent until the user confirms the dialog. onTask
                                    // is the only path that calls sendSignData.
                                    AppHintDialog(mContext).showDialog()
                                        .setHintType(5)
                                        .setOnConfirmListener(object : TaskCallback {
                                            override fun onTask() {
                                                startProgressDialog()
                                                // The whole map, including any key left from an
                                                // earlier partial attempt, is serialized with
                                                // fastjson at the moment of confirmation.
                                                mCompactModel.sendSignData(JSONObject.toJSONString(baseParams))
                                                    .observe(this@CompartFormsCreateActivity, Observer<BaseResponse<Any>?> {
                                                        stopProgressDialog()
                                                        // The server's info message is shown whatever the
                                                        // outcome. A null response just passes null to the
                                                        // toast helper.
                                                        ToastUtils.showLongToastReuse(it?.info)
                                                        // Only status 200 closes the screen with RESULT_OK.
                                                        // Any other status leaves all entered data in place,
                                                        // so the user can confirm again.
                                                        if (it != null && it.status == 200) {
                                                            setResult(RESULT_OK)
                                                            finish()
                                                        }
                                                    })
                                            }
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without an Intent are ignored entirely, so the previous
        // selection and its baseParams entries stay.
        if (RESULT_OK == resultCode && null != data) {
            when (requestCode) {
                // The first display line is string_place filled with realname and idcard, and a
                // second line holds the address when there is one. For example, choosing a party
                // with an address and then one without removes u1_address, so the old address is
                // not sent.
                REQUESTCODE_JIAFANG -> {
                    objUserInfoJIa = data.getParcelableExtra("jia_fang_Info")
                    val texlist = ArrayList<String>(2)
                    val countONe = getString(R.string.string_place, objUserInfoJIa?.realname, objUserInfoJIa?.idcard)
                    texlist.add(countONe)
                    if (!objUserInfoJIa?.address.isNullOrEmpty()) {
                        texlist.add(objUserInfoJIa?.address!!)
                        baseParams.put("u1_address", objUserInfoJIa?.address!!)
                    } else {
                        baseParams.remove("u1_address")
                    }
                    laySelectInfoJIa.setContentList(texlist)
                    laySelectInfoJIa.setLableDataRight(getString(R.string.update))
                    // Party A fields go under the u1 prefix. Party B below uses u2 with the same
                    // layout.
                    baseParams.put("u1", objUserInfoJIa?.id)
                    baseParams.put("u1_name", objUserInfoJIa?.realname)
                    baseParams.put("u1_idcard", objUserInfoJIa?.idcard)
                    baseParams.put("u1_tel", objUserInfoJIa?.mobile)
                }
                // Mirrors the party A branch, reading yi_fang_Info and writing the u2 keys and the
                // laySelectInfoYi row.
                REQUESTCODE_YIFANG -> {
                    objUserInfoYi = data.getParcelableExtra("yi_fang_Info")
                    val texlist = ArrayList<String>(2)
                    val countONe = getString(R.string.string_place, objUserInfoYi?.realname, objUserInfoYi?.idcard)
                    texlist.add(countONe)
                    if (!objUserInfoYi?.address.isNullOrEmpty()) {
                        texlist.add(objUserInfoYi?.address!!)
                        baseParams.put("u2_address", objUserInfoYi?.address!!)
                    } else {
                        baseParams.remove("u2_address")
                    }
                    laySelectInfoYi.setContentList(texlist)
                    laySelectInfoYi.setLableDataRight(getString(R.string.update))
                    baseParams.put("u2", objUserInfoYi?.id)
                    baseParams.put("u2_name", objUserInfoYi?.realname)
                    baseParams.put("u2_idcard", objUserInfoYi?.idcard)
                    baseParams.put("u2_tel", objUserInfoYi?.mobile)
                }
                // The bankName extra must be present, because it is added to the display with !!.
                // The holder and card number are formatted into the first line.
                REQUESTCODE_BANK -> {
                    bankUserName = data.getStringExtra("bankUserName")
                    bankUserId = data.getStringExtra("bankUserId")
                    bankName = data.getStringExtra("bankName")
                    val texlist = ArrayList<String>(2)
                    val countONe = getString(R.string.string_place, bankUserName, bankUserId)
                    texlist.add(countONe)
                    texlist.add(bankName!!)
                    laySelectInfoBank.setContentList(texlist)
                    laySelectInfoBank.setLableDataRight(getString(R.string.update))
                    // Mapping to request keys: the payee name goes to bank_name, the card number
                    // to bank_num and the bank's name to bank_type.
                    baseParams.put("bank_name", bankUserName)
                    baseParams.put("bank_num", bankUserId)
                    baseParams.put("bank_type", bankName)

                }
                // Builds up to five display lines. The first line is brand, name and category;
                // then the factory number; the platform number when contractType is 1; and then
                // either frame number and spec or usage hours. For example, contractType 1 with
                // registration type 1 yields all five.
                REQUESTCODE_DEVICE -> {
                    val texlist = ArrayList<String>(5)
                    objDevice = data.getParcelableExtra("deive_Info")
                    val countONe = StringBuffer()
                    // brand_name must be non-null here because of !!. name and cate_name may be
                    // null and are appended as they are.
                    countONe.append(objDevice?.brand_name!!).append(" ").append(objDevice?.name).append(" ")
                        .append(objDevice?.cate_name)
                    factoryNum = data.getStringExtra("factoryNum")
                    val factoryNumStr = getString(R.string.string_place, "出厂编号:", factoryNum)
                    texlist.add(countONe.toString())
                    texlist.add(factoryNumStr)
                    baseParams.put("brandname", objDevice?.brand_name)
                    baseParams.put("catename", objDevice?.cate_name)
                    baseParams.put("machine", objDevice?.name)
                    baseParams.put("fnumber", factoryNum)
                    baseParams.put("groupid", objDevice?.group)
                    // number and sell_id are written only for contractType 1. contractType is
                    // fixed for the activity's life, so these keys are either always present or
                    // never present.
                    if (contractType == 1) {
                        texlist.add(
                            getString(
                                R.string.string_place,
                                getString(R.string.pingtaibianhao),
                                objDevice?.num
                            )
                        )
                        baseParams.put("number", objDevice?.num)
                        baseParams.put("sell_id", objDevice?.sell_id)
                    }
                    // Only registration type 1 records bigNum and spec. Every other value,
                    // including 0 and 2, takes the usage-hours branch.
                    if (registrationType == 1) {
                        bigNum = data.getStringExtra("bigNum")
                        spec = data.getStringExtra("spec")
                        val bangNumStr = getString(R.string.string_place, "大架号:", bigNum)
                        val standard = getString(R.string.string_place, "规格:", spec)
                        texlist.add(bangNumStr)
                        texlist.add(standard)
                        baseParams.put("bignum", bigNum)
                        baseParams.put("spec", spec)
                    } else {
                        hour = data.getStringExtra("hour")
                        // The hours line is shown only when hour is non-null, but use_time is put
                        // into baseParams even when it is null.
                        if (hour != null) texlist.add(getString(R.string.string_place, "使用小时数", hour))
                        baseParams.put("use_time", hour)
                    }

                    laySelectDevice.setContentList(texlist)
                    laySelectDevice.setLableDataRight(getString(R.string.update))
                }
                REQUESTCODE_DEPOSIT -> {
                    // The id and price are stored before the -1 check. A result without commont_id
                    // therefore still replaces depositCommontId with -1, while baseParams keeps
                    // the earlier deposit.
                    depositCommontId = data.getIntExtra("commont_id", -1)
                    depositPrice = data.getStringExtra("deposit_price")
                    if (depositCommontId == -1) {
                        ToastUtils.showToast(getString(R.string.type_error))
                        return
                    }
                    baseParams.put("deposit", depositCommontId)
                    // Id 1 is the platform collecting and 2 the seller collecting; both send
                    // deposit_price. Id 3 means no deposit and removes deposit_price, so a price
                    // from an earlier choice is not sent. Any other id writes deposit but leaves
                    // the label unchanged.
                    when (depositCommontId) {
                        1 -> {
                            baseParams.put("deposit_price", depositPrice)
                            laySelDeposit.setLableDataRight("平台收取 $depositPrice 元")
                        }
                        2 -> {
                            baseParams.put("deposit_price", depositPrice)
                            laySelDeposit.setLableDataRight("卖方收取 $depositPrice 元")

                        }
                        3 -> {
                            baseParams.remove("deposit_price")
                            laySelDeposit.setLableDataRight(getString(R.string.no_dingjing))
                        }
                    }
                }
                REQUESTCODE_PAYMONEY -> {
                    yardage = data.getStringExtra("yardage")
                    yardageCommontId = data.getIntExtra("commont_id", -1)
                    if (yardageCommontId == -1) {
                        ToastUtils.showToast(getString(R.string.data_error))
                        return
                    }
                    // The label compares the returned string exactly. "5000" shows a flat 5000
                    // yuan, while any other value such as "3200" shows the 1% text with 3200.
                    if ("5000" == yardage) laySelPayMoney.setLableDataRight("5000 元")
                    else laySelPayMoney.setLableDataRight("按1%计算 $yardage 元")
                    // yardage_price holds the amount string and yardage the returned id. Together
                    // they stand in for the typed values used by registration type 2.
                    baseParams.put("yardage_price", yardage)
                    baseParams.put("yardage", yardageCommontId)
                }
                REQUESTCODE_CHANGE -> {
                    // As with the deposit, the fields are overwritten before the -1 check, so an
                    // invalid result clears ownerType but leaves the old owner keys in baseParams.
                    ownerType = data.getIntExtra("commont_id", -1)
                    ownerName = data.getStringExtra("owner_name")
                    ownerIdcard = data.getStringExtra("owner_idcard")
                    if (ownerType == -1) {
                        ToastUtils.showToast(getString(R.string.data_error))
                        return
                    }
                    val texlist = ArrayList<String>(1)
                    // The owner's name and ID card number form the single display line. The
                    // owner_type, owner_name and owner_idcard keys are sent only after a valid
                    // result.
                    val ownerStr = getString(R.string.string_place, ownerName, ownerIdcard)
                    texlist.add(ownerStr)
                    laySelChange.setContentList(texlist)
                    laySelChange.setLableDataRight(getString(R.string.update))
                    baseParams.put("owner_type", ownerType)
                    baseParams.put("owner_name", ownerName)
                    baseParams.put("owner_idcard", ownerIdcard)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared map once the activity is being destroyed, after the superclass
        // teardown has run.
        baseParams.clear()
    }
}
