/*
 * Edits one section of a contract, picked by the EDIT_SELECT_TYPE extra: JIA or YI contact
 * details, bank details, or device details. onCreate shows only the matching layout and fills it
 * from intent extras. Picker screens are opened with startActivityForResult, and their results
 * update userInfo or deviceInfo in onActivityResult. The confirm button runs postData, which
 * checks the visible fields in a fixed order, returns them through setResult and finishes.
 * selectType, contractType and registration are read once in onCreate and steer every later
 * branch.
 */
package com.garlatro.mmdealer.activity.compact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.util.ToastUtils
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseActivity
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean
import com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectContainerActivity
import com.garlatro.mmdealer.entity.BrandEntity
import com.garlatro.mmdealer.entity.CategoryEntity
import com.garlatro.mmdealer.entity.DeviceEntity
import com.garlatro.mmdealer.model.normal.SellItemModel
import com.garlatro.mmdealer.view.SelectInfoLayout
import com.garlatro.mmdealer.view.titleview.CommonTitleView
import kotlinx.android.synthetic.main.activity_edit_two_sides.*

/**
 * 合同中 补充甲乙方信息
 */
class EditTwoSidesActivity : BaseActivity() , View.OnClickListener{
    companion object {
        const val EDIT_SELECT_TYPE = "EDIT_SELECT_TYPE"
        const val EDIT_SELECT_TYPE_JIA = 1
        const val EDIT_SELECT_TYPE_YI = 2

        /**
         * 银行信息
         */
        const val EDIT_SELECT_BANK_INFO = 3
        //设备信息
        const val EDIT_SELECT_TYPE_DEVICE = 4
        /**
         * Request code for the device-type picker; the same value 19 is passed as a literal in
         * onClick, so both must stay equal.
         */
        const val RESULT_DEVICE_REQUEST = 19
    }
    // Stays 0 until onCreate reads the intent; 0 matches no branch in onCreate or postData.
    private var selectType = 0
    // 甲乙方 用户信息
    private var userInfo: ConPactUserInfoBean? = null
    // 设备信息
    private var deviceInfo: SellItemModel? = null
    // Set only in device mode. A value of 1 picks the model through SelectInfoByobjActivity and
    // shows its num; 2 only relabels the row; any other value opens LinkSelectContainerActivity.
    private var contractType = 0
    // Set only in device mode. A value of 1 shows the big number, spec and factory number fields;
    // anything else shows hour and factory number.
    private var registration = 0

    override fun getContentView(): Int {
        return R.layout.activity_edit_two_sides
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The literal key equals the EDIT_SELECT_TYPE constant, so callers may use either.
        selectType = intent.getIntExtra("EDIT_SELECT_TYPE",0)
        if(selectType == 0)
            // finish() does not leave onCreate, so the code below still runs; because no when
            // branch matches 0, no section gets configured.
            finish()
        when(selectType){
            EDIT_SELECT_TYPE_JIA ->{
                findViewById<LinearLayout>(R.id.layJiaRoot).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layBankInfo).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layDeviceRoot).visibility = View.GONE
                findViewById<CommonTitleView>(R.id.edtiTwoTitle).setTitleText(getString(R.string.title_maifangxinxi))
                // If "objUserInfo" is absent, the fields stay empty and postData refuses to save
                // until a contact is picked.
                userInfo = intent.getParcelableExtra<ConPactUserInfoBean>("objUserInfo")
                if(null != userInfo){
                    showUserInfo(selectInfoPhoneRoot,userInfo)
                    selectInfoAddress.setLableDataRight(userInfo?.address)
                }
            }
            EDIT_SELECT_TYPE_YI ->{
                findViewById<LinearLayout>(R.id.layJiaRoot).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layBankInfo).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layDeviceRoot).visibility = View.GONE
                findViewById<CommonTitleView>(R.id.edtiTwoTitle).setTitleText(getString(R.string.title_yifangxinxi))
                userInfo = intent.getParcelableExtra<ConPactUserInfoBean>("objUserInfo")
                if(null != userInfo) {
                    showUserInfo(selectInfoPhoneRoot, userInfo)
                    selectInfoAddress.setLableDataRight(userInfo?.address)
                }
            }
            EDIT_SELECT_BANK_INFO ->{
                findViewById<LinearLayout>(R.id.layJiaRoot).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layDeviceRoot).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layBankInfo).visibility = View.VISIBLE
                findViewById<CommonTitleView>(R.id.edtiTwoTitle).setTitleText(getString(R.string.yifangbankinfo))
                // Bank mode fills its three fields straight from string extras; the same keys are
                // used for the result in postData.
                selectBankName.setLableDataRight(intent.getStringExtra("bankName"))
                selectBankUserName.setLableDataRight(intent.getStringExtra("bankUserName"))
                selectBankUserId.setLableDataRight(intent.getStringExtra("bankUserId"))
            }
            EDIT_SELECT_TYPE_DEVICE ->{
                findViewById<LinearLayout>(R.id.layJiaRoot).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layBankInfo).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layDeviceRoot).visibility = View.VISIBLE
                // contractType has to be set before showDeviceInfo runs, because that method reads
                // it to choose the right-hand label.
                contractType = intent.getIntExtra("contract_type", 0)
                registration = intent.getIntExtra("registration", 0)
                // The key "deive_Info" is also used for the result, so a caller can pass back what
                // it received earlier.
                val deviceData = intent.getParcelableExtra<SellItemModel>("deive_Info")
                if (deviceData != null) {
                    deviceInfo = deviceData
                    showDeviceInfo(deviceInfo)
                }
                configureDeviceFields(contractType, registration)
                edtiTwoTitle.setTitleText(getString(R.string.chengjiaoshebxinxi))
            }
        }
        tvTwoSidsAffirm.setOnClickListener(this)
        selectInfoPhoneRoot.setOnClickListener(this)
        selectInfoDeviceRoot.setOnClickListener(this)
    }

    private fun configureDeviceFields(contractType: Int, registration: Int) {
        if (contractType == 2) {
            selectInfoDeviceRoot.setLableLeft(getString(R.string.leixingpingpai))
        }

        // The factory number field is shown in both branches, and its prefill after the if applies
        // to both.
        if (registration == 1) {
            selectBigNum.visibility = View.VISIBLE
            selectFactoryNum.visibility = View.VISIBLE
            selectSpec.visibility = View.VISIBLE
            selectBigNum.setLableDataRight(intent.getStringExtra("bigNum"))
            selectSpec.setLableDataRight(intent.getStringExtra("spec"))
        } else {
            selectHour.visibility = View.VISIBLE
            selectFactoryNum.visibility = View.VISIBLE
            selectHour.setLableDataRight(intent.getStringExtra("hour"))
        }
        selectFactoryNum.setLableDataRight(intent.getStringExtra("factoryNum"))
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvTwoSidsAffirm ->{
                postData()
            }
            // The listener is attached in every mode, but only the JIA and YI layouts make this
            // row visible; its result arrives as request code 0.
            R.id.selectInfoPhoneRoot ->{//Click联系人
                startActivityForResult(
                    Intent(this, SelectInfoByobjActivity::class.java)
                        .putExtra("type", 0)
                    ,0
                )
            }
            R.id.selectInfoDeviceRoot ->{//Click型号信息
                // Request code 1 returns a ready SellItemModel, while 19 returns separate device,
                // brand and category entities that onActivityResult combines.
                when (contractType) {
                    1 ->{
                        startActivityForResult(
                            Intent(this, SelectInfoByobjActivity::class.java)
                                .putExtra("type", 1),
                            1
                        )
                    }
                    else -> {
                        startActivityForResult(
                            Intent(this, LinkSelectContainerActivity::class.java)
                                .putExtra("NewAllDeviceTypeFragment","NewAllDeviceTypeFragment"),
                            19
                        )
                    }
                }
            }
        }
    }

    /**
     *  保存数据
     */
    fun postData(){
        when(selectType){
            EDIT_SELECT_TYPE_JIA ->{//编辑甲方信息，并setResult
                // userInfo is null when no contact came from the intent or the picker; the screen
                // then stays open with a toast.
                if(null == userInfo){
                    ToastUtils.showToast(getString(R.string.pingtailianxir))
                    return
                }

                // Only the address is taken from the form; name, ID card and mobile come from the
                // picked contact.
                userInfo?.address = selectInfoAddress.getContent()

                val data = Intent().apply {
                    // JIA results use the key "jia_fang_Info" and YI results use "yi_fang_Info";
                    // callers must read the matching key.
                    putExtra("jia_fang_Info", userInfo)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            EDIT_SELECT_TYPE_YI ->{//编辑乙方信息，并setResult
                if(null == userInfo){
                    ToastUtils.showToast(getString(R.string.pingtailianxir))
                    return
                }
                userInfo?.address = selectInfoAddress.getContent()

                var data = Intent().apply {
                    putExtra("yi_fang_Info",userInfo)
                }
                setResult(Activity.RESULT_OK,data)
                finish()
            }
            EDIT_SELECT_BANK_INFO ->{//编辑银行信息，并setResult
                val bankName = selectBankName.getContent()
                val bankUserName = selectBankUserName.getContent()
                val bankUserId = selectBankUserId.getContent()
                // The checks run in the order name, user name, id, and the first empty field stops
                // with its own toast. For example, a filled name with an empty user name shows the
                // account-number prompt and returns nothing.
                if (TextUtils.isEmpty(bankName))
                {
                    ToastUtils.showToast(getString(R.string.qingshurukaihuhang))
                    return
                }
                if (TextUtils.isEmpty(bankUserName)){
                    ToastUtils.showToast(getString(R.string.qingshuruzhanghuhao))
                    return
                }
                if (TextUtils.isEmpty(bankUserId)) {
                    ToastUtils.showToast(getString(R.string.qingshuruzhanghuhaoname))
                    return
                }
                val data = Intent().apply {
                    putExtra("bankName", bankName)
                    putExtra("bankUserName", bankUserName)
                    putExtra("bankUserId", bankUserId)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            EDIT_SELECT_TYPE_DEVICE -> {
                // 设备信息
                if(null == deviceInfo){
                    ToastUtils.showToast(getString(R.string.qingxuanzshebei))
                    return
                }
                val data = Intent()
                val factoryNum = selectFactoryNum.getContent()
                // With registration 1, the checks run in the order big number, factory number,
                // spec, using isNullOrBlank. So "  " as a factory number stops at the
                // factory-number toast before spec is checked.
                if (registration == 1) {
                    val bigNum = selectBigNum.getContent()
                    val spec = selectSpec.getContent()
                    if (!bigNum.isNullOrBlank()) {
                        if (!factoryNum.isNullOrBlank()){
                            if(!spec.isNullOrBlank()){
                                data.putExtra("bigNum", bigNum)
                                data.putExtra("spec", spec)
                            }else{
                                ToastUtils.showToast(getString(R.string.srguige))
                                return
                            }
                        }else{
                            ToastUtils.showToast(getString(R.string.ccbianhao))
                            return
                        }
                    }else{
                        ToastUtils.showToast(getString(R.string.qingshurudajiahao))
                        return
                    }
                }else{
                    // Hour and factory number use isNullOrEmpty, so a value made only of spaces
                    // passes here and is returned as entered.
                    var delayHour = selectHour.getContent()
                    if(!delayHour.isNullOrEmpty()){
                        data.putExtra("hour", delayHour)
                    }else{
                        ToastUtils.showToast(getString(R.string.srxiaoshishu))
                        return
                    }
                }
                // In registration 1 the factory number was already checked above, so this check
                // can only fail in the hour branch.
                if(!factoryNum.isNullOrEmpty()) {
                    data.putExtra("factoryNum", factoryNum)
                }else{
                    ToastUtils.showToast(getString(R.string.srccbianhao))
                    return
                }
                // The model is returned together with the typed fields so the caller gets
                // everything in one Intent.
                data.putExtra("deive_Info", deviceInfo)
                setResult(Activity.RESULT_OK,data)
                finish()
            }
        }
    }

    /**
     * 显示甲方 乙方信息
     */
    fun showUserInfo(view: SelectInfoLayout,bean : ConPactUserInfoBean?){
        //用户名 身份证
        val str = getString(R.string.string_place,bean?.realname,bean?.idcard)
        // add str
        val list = ArrayList<String>(1)
        list.add(str)
        // The row holds one content line (name and ID) plus the mobile on its right label.
        view.setContentList(list)
        view.setLableDataRight(bean?.mobile)
    }

    /**
     * 显示设备信息
     */
    fun showDeviceInfo(objDevice: SellItemModel?){
        val list = ArrayList<String>(1)
        val stringBuffer = StringBuffer()
        // Requires a non-null objDevice with a non-null brand_name, otherwise !! throws. Brand
        // "X", name "Y" and category "Z" give "X Y Z".
        stringBuffer.append(objDevice?.brand_name!!).append(" ").append(objDevice?.name)
            .append(" ").append(objDevice?.cate_name)
        list.add(stringBuffer.toString())
        selectInfoDeviceRoot.setContentList(list)
        // contractType 1 shows the model's num on the right; other types repeat the joined text
        // there.
        if(contractType == 1){
            selectInfoDeviceRoot.setLableDataRight(objDevice?.num)
        } else {
            selectInfoDeviceRoot.setLableDataRight(stringBuffer.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves userInfo and deviceInfo as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {//联系人信息
                    // Throws if the picker returns OK without data or without "USER_INFO".
                    userInfo = data?.getParcelableExtra<ConPactUserInfoBean>("USER_INFO")!!
                    showUserInfo(selectInfoPhoneRoot,userInfo)
                }
                1 -> {
                    // SelectInfoByobjActivity with type 1 returns the model under the same
                    // "deive_Info" key that postData uses.
                    deviceInfo = data?.getParcelableExtra("deive_Info")
                    showDeviceInfo(deviceInfo)
                }
                RESULT_DEVICE_REQUEST ->{
                    val deviceEntity = data?.getParcelableExtra<DeviceEntity>("deviceEntity")
                    val brandEntity = data?.getParcelableExtra<BrandEntity>("brandEntity")
                    val categoryEntity = data?.getParcelableExtra<CategoryEntity>("categoryEntity")
                    // A new model replaces any earlier one, so fields not set below, such as num,
                    // are not carried over.
                    deviceInfo = SellItemModel()
                    // The brand name goes to brand_name, the category name to name, and the device
                    // name to cate_name, which sets the "brand name category" order shown by
                    // showDeviceInfo.
                    deviceInfo?.brand_name = brandEntity?.name
                    deviceInfo?.name = categoryEntity?.name
                    deviceInfo?.cate_name = deviceEntity?.name
                    // Throws if the result has no "deviceEntity"; group is the only field copied
                    // that showDeviceInfo does not display.
                    deviceInfo?.group = deviceEntity?.group!!
                    showDeviceInfo(deviceInfo)
                }
            }
        }
    }

}
