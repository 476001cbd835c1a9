/*
 * Runs the "mine" profile tab: it shows the user's portrait, shop name and verification badge, and
 * sends taps on menu entries to other screens, most of them only after a login check.
 * onViewCreated wires one shared click listener and fills the header from the cached login info.
 * Pull-to-refresh, or an EventBus refresh event, calls query_shopInfo. That method fetches fresh
 * LoginInfo through CommViewModel, writes it to MainApp and the RongIM user cache, and redraws the
 * header through setUserInfo. EventBus registration lasts from onCreate to onDestroy, so events
 * follow the fragment's lifetime and not its view's.
 */
package com.garlatro.mmdealer.activity.mine

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.manager.AutonymStatus
import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.MainApp
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import com.garlatro.mmdealer.activity.common.CommViewModel
import com.garlatro.mmdealer.activity.device.DeviceListActivity
import com.garlatro.mmdealer.activity.device.WantedListActivity
import com.garlatro.mmdealer.activity.im.ViewIds
import com.garlatro.mmdealer.activity.login.MessageLoginActivity
import com.garlatro.mmdealer.activity.mine.advice.MineAdviceActivity
import com.garlatro.mmdealer.activity.mine.bean.MineBeanActivity
import com.garlatro.mmdealer.activity.mine.collection.MineCollectionActivity
import com.garlatro.mmdealer.activity.mine.mytake.ManagerInfoActivity
import com.garlatro.mmdealer.activity.setting.SettingMainActivity
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity
import com.garlatro.mmdealer.common.ArgumentMap
import com.garlatro.mmdealer.common.ServerConfig
import com.garlatro.mmdealer.model.normal.EventBusModel
import com.garlatro.mmdealer.model.normal.LoginInfo
import com.garlatro.mmdealer.view.CallServiceDialog
import com.garlatro.mmdealer.view.imageview.PortraitImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo
import app.manager.ShareBeanHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.AnalyticsUtil
import app.util.LoginUtils

@ViewIds(ids = [R.layout.fragment_mine_main])
class MineMainFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onViewCreated through ViewModelProviders; query_shopInfo builds one directly only if
     * this is still null when it runs.
     */
    internal var commViewModel: CommViewModel? = null

    override fun getContentView(): Int {
        return R.layout.fragment_mine_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onEvent can be delivered at any point
        // between these two callbacks.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the model to this fragment's ViewModelStore, so the
        // same instance is returned across configuration changes.
        commViewModel = ViewModelProviders.of(this).get(CommViewModel::class.java)
        setListener()
        // Fills the header from cached data before any network refresh, so the screen is never
        // blank while waiting.
        initUserData()
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (isAdded) {
                    // The spinner is closed before the query starts, so it does not wait for the
                    // network result; the header updates later when the LiveData emits.
                    refreshLayout.finishRefresh()
                    query_shopInfo()
                }
            }
        })
    }

    /**
     * Reads only local state, never the network: a logged-in user is drawn from MainApp's cached
     * LoginInfo through setUserInfo, which does nothing for null. A logged-out user gets the
     * default portrait, the login label, a hidden device-manager entry and the not-verified badge.
     */
    private fun initUserData() {
        if (!isDestroyed) {
            if (LoginUtils.isLoggedIn()) {
                val loginInfo: LoginInfo? = MainApp.getInstance().loginInfo
                setUserInfo(loginInfo)
            } else {
                view!!.findViewById<PortraitImageView>(R.id.portraitImageView)?.setImageResource(R.mipmap.ic_user_portrait_default)
                view!!.findViewById<TextView>(R.id.tvUserName)?.setText(R.string.zc_dl)
                view!!.findViewById<TextView>(R.id.tvDeviceManager)?.setVisibility(View.GONE)
                view!!.findViewById<ImageView>(R.id.imgVerifyInfo).setImageResource(R.mipmap.ic_verify_status_not_verified)
            }
        }
    }

    /**
     * Every header and menu view shares this fragment as its listener; onClick tells them apart by
     * view id, so a new entry needs both a line here and a branch there.
     */
    private fun setListener() {
        view!!.findViewById<TextView>(R.id.tvSetting).setOnClickListener(this)
        view!!.findViewById<PortraitImageView>(R.id.portraitImageView).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvUserName).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.imgVerifyInfo).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.tvMyDeviceList).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDeviceWanted).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDeviceCollection).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMymoney).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDeviceManager).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.tvDeviceWanted).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDeviceCollection).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMymoney).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.tvMenuInvite).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMenuShare).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMenuAdvice).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMenuHelp).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llMenuService).setOnClickListener(this)
    }

    /**
     * A null view matches no branch, so nothing happens. Most entries log an AnalyticsUtil event
     * first. The login gate sits in each do* helper, which goes on only when
     * LoginUtils.requireLogin returns true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMyDeviceList -> if (LoginUtils.requireLogin(mContext)) {
                DeviceListActivity.start(mContext, 1)
            }
            R.id.tvDeviceWanted -> {
                AnalyticsUtil.onEvent(mContext, "mine_buy_record")
                doDevice_wanted()
            }
            R.id.tvDeviceCollection -> {
                AnalyticsUtil.onEvent(mContext, "mine_collection")
                doDevice_collection()
            }
            R.id.tvMymoney -> {
                AnalyticsUtil.onEvent(mContext, "mine_access_money")
                doUser_bean()
            }
            // The portrait and the name both lead to doLogin, which acts only when the user is
            // logged out; a logged-in tap does nothing.
            R.id.portraitImageView -> doLogin()
            R.id.tvUserName -> doLogin()
            R.id.imgVerifyInfo -> {
                AnalyticsUtil.onEvent(mContext, "mine_access_approve")
                doUser_verify()
            }
            R.id.tvDeviceManager -> {
                // No requireLogin here; if the cached LoginInfo is null the tap is ignored,
                // otherwise its uid goes in the "uid" extra.
                val loginInfo: LoginInfo? = MainApp.getInstance().loginInfo
                if (loginInfo != null) {
                    startActivity(Intent(mContext, ManagerInfoActivity::class.java).putExtra("uid", loginInfo.uid))
                }
            }
            R.id.tvMenuInvite -> {
                AnalyticsUtil.onEvent(mContext, "mine_invite")
                // Both run: the share dialog is shown, and doMenu_invite may also open the invite
                // web page if the login check passes.
                ShareBeanHelper.getInstance().showShareDialog()
                doMenu_invite()
            }
            R.id.tvMenuShare -> {
                AnalyticsUtil.onEvent(mContext, "mine_share")
                doMenu_share()
            }
            R.id.tvMenuAdvice -> {
                AnalyticsUtil.onEvent(mContext, "mine_advice")
                doMenu_advice()
            }
            R.id.tvMenuHelp -> {
                AnalyticsUtil.onEvent(mContext, "mine_help")
                doMenu_help()
            }
            R.id.llMenuService -> {
                AnalyticsUtil.onEvent(mContext, "mine_call_400")
                doMenu_service()
            }
            R.id.tvSetting -> {
                AnalyticsUtil.onEvent(mContext, "mine_setting")
                SettingMainActivity.start(mContext)
            }
        }
    }


    private fun doLogin() {
        if (!LoginUtils.isLoggedIn()) {
            val intent = Intent(mContext, MessageLoginActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    private fun doUser_bean() {
        if (LoginUtils.requireLogin(mContext)) {
            MineBeanActivity.launchStart(mContext)
        }
    }


    private fun doUser_verify() {
        if (LoginUtils.requireLogin(mContext)) {
            // After the login check, the only effect is assigning 0 to status on the AutonymStatus
            // instance; no screen is started here.
            AutonymStatus.getInstance(mContext).status = 0
        }
    }

    private fun doDevice_wanted() {
        if (LoginUtils.requireLogin(mContext)) {
            WantedListActivity.start(mContext)
        }
    }

    private fun doDevice_collection() {
        if (LoginUtils.requireLogin(mContext)) {
            MineCollectionActivity.start(mContext)
        }
    }

    //邀请好友
    private fun doMenu_invite() {
        if (LoginUtils.requireLogin(mContext)) {
            // Passes the hosting activity rather than mContext, with the invite title and
            // ServerConfig.inviteActivityUrl.
            AdvWebViewActivity.start(activity, mContext.getString(R.string.yaoqinghaoyou), ServerConfig.inviteActivityUrl)
        }
    }

    /**
     * With write-storage permission already granted, the share opens at once; otherwise the
     * request below is made and onRequestPermissionsResult finishes the flow.
     */
    private fun doMenu_share() {
        if (LoginUtils.requireLogin(mContext)) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareFile()
            } else {
                // Requested through the Fragment, so the result comes back to this fragment's
                // onRequestPermissionsResult with code 111.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 111)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 111 must match the request code used in doMenu_share; other codes are only passed to
        // super.
        if (requestCode == 111) {
            // an interrupted request delivers empty results
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareFile()
            }
        }
    }

    /**
     * Builds the URL by appending the cached uid to sharePictureUrl; for uid "42" it opens
     * sharePictureUrl + "42". It is public and has no login check of its own, so callers rely on
     * doMenu_share's check.
     */
    fun shareFile() {
        val loginInfo: LoginInfo = MainApp.getInstance().getLoginInfo()
        val url = ServerConfig.sharePictureUrl + loginInfo.uid
        AdvWebViewActivity.start(mContext, getString(R.string.string_image_share), url)
    }

    /**
     * Unlike most entries, advice and help open without a login check.
     */
    private fun doMenu_advice() {
        startActivity(Intent(mContext, MineAdviceActivity::class.java))
    }

    private fun doMenu_help() {
        AdvWebViewActivity.start(mContext, getString(R.string.help_center), ServerConfig.helpCenterUrl)
    }

    private fun doMenu_service() {
        // The dialog is shown only while the fragment is attached.
        if (!isDetached) {
            CallServiceDialog(mContext).show()
        }
    }

    /**
     * A null model matches no branch. The refresh action refetches from the server, while 1101 and
     * 1102 only redraw from locally cached login state.
     */
    @Subscribe
    fun onEvent(model: EventBusModel?) {
        when (model?.action) {
            // The private setter means only this class can change the value, so senders compare
            // against 1 unless the class reassigns it.
            EVENTBUS_ACTION_REFRESH_SHOP_INFO -> {
                query_shopInfo()
            }
            1101, 1102 -> {
                initUserData()
            }
        }
    }

    private fun query_shopInfo() {
        // The request arguments are the map from ArgumentMap.createMap, serialized to a JSON
        // string with fastjson.
        val commArgus = JSON.toJSONString(ArgumentMap.createMap<Any?>())
        if (commViewModel == null) {
            commViewModel = CommViewModel()
        }
        // The observer is tied to viewLifeCycleOwner, so LiveData delivers only while the view's
        // lifecycle is active; each refresh calls checkLogin again and adds an observer.
        commViewModel!!.checkLogin(mContext, commArgus).observe(viewLifeCycleOwner!!, object : Observer<LoginInfo> {
            override fun onChanged(loginInfo: LoginInfo?) {
                // A null emission is ignored and the header keeps its current content.
                if (loginInfo != null) {
                    setUserInfo(loginInfo)

                    //保存用户信息
                    val mMainApp = MainApp.getInstance()
                    // Writing back here means later reads in initUserData, shareFile and the
                    // device-manager branch see the refreshed values.
                    mMainApp.loginInfo = loginInfo

                    var portraitUri = loginInfo.icon
                    if (!portraitUri.startsWith("http")) {
                        portraitUri = ServerConfig.ossMediaBaseUrl + portraitUri
                    }
                    //更新缓存信息
                    val userInfo = UserInfo(loginInfo.uid, loginInfo.shopname, Uri.parse(portraitUri))
                    // Setting the current user and refreshing the cache keeps the chat UI's name
                    // and portrait in step with the new shop info.
                    RongIM.getInstance().currentUserInfo = userInfo
                    RongIM.getInstance().refreshUserInfoCache(userInfo)
                }
            }
        })
    }

    /**
     * Does nothing for null. is_true picks the badge: 1 is honest shop, 2 is real name, 3 is the
     * amaldar badge and the only value that shows tvDeviceManager, and any other value is not
     * verified.
     */
    private fun setUserInfo(loginInfo: LoginInfo?) {
        if (loginInfo != null) {
            view!!.findViewById<PortraitImageView>(R.id.portraitImageView)?.setImage(loginInfo.icon)
            view!!.findViewById<TextView>(R.id.tvUserName)?.setText(loginInfo.shopname)
            when (loginInfo.is_true) {
                1 -> {
                    view!!.findViewById<TextView>(R.id.tvDeviceManager)?.setVisibility(View.GONE)
                    view!!.findViewById<ImageView>(R.id.imgVerifyInfo)?.setImageResource(R.mipmap.ic_verify_status_honest_shop)
                }
                2 -> {
                    view!!.findViewById<TextView>(R.id.tvDeviceManager)?.setVisibility(View.GONE)
                    view!!.findViewById<ImageView>(R.id.imgVerifyInfo)?.setImageResource(R.mipmap.ic_verify_status_real_name)
                }
                3 -> {
                    view!!.findViewById<TextView>(R.id.tvDeviceManager)?.setVisibility(View.VISIBLE)
                    view!!.findViewById<ImageView>(R.id.imgVerifyInfo)?.setImageResource(R.mipmap.ic_verify_status_maimai_amaldar)
                }
                else -> {
                    view!!.findViewById<TextView>(R.id.tvDeviceManager)?.setVisibility(View.GONE)
                    view!!.findViewById<ImageView>(R.id.imgVerifyInfo)?.setImageResource(R.mipmap.ic_verify_status_not_verified)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private val TAG = "MineMainFragment"

        /**
         * Readable from anywhere but writable only inside this class; onEvent compares incoming
         * actions against it.
         */
        var EVENTBUS_ACTION_REFRESH_SHOP_INFO = 1
            private set
    }
}
