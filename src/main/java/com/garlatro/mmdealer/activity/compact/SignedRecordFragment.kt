/*
 * Shows a paged list of contract records filtered by a "finish" value from the fragment arguments,
 * and lets the user sign, cancel or view each record. onViewCreated builds one shared parameter
 * map holding uid, token and finish, sets up the adapter and refresh listeners, then loads the
 * first page. Every request serializes that same map to JSON, so keys such as "p" and "id" stay in
 * it for later calls. Each response is appended to mList, the whole list is handed to the adapter,
 * and the returned page number is kept for the next load-more. The EventBus registration made in
 * onViewCreated is released in onDestroy.
 */
package com.garlatro.mmdealer.activity.compact

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.util.ArrayMap
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.garlatro.mmdealer.MainApp
import com.garlatro.mmdealer.R
import com.garlatro.mmdealer.activity.base.BaseFragment
import com.garlatro.mmdealer.activity.compact.adapter.OnClickSignSelectItem
import com.garlatro.mmdealer.activity.compact.adapter.SignedRecordAdapter
import com.garlatro.mmdealer.activity.compact.entity.CompactListBean
import com.garlatro.mmdealer.activity.compact.viewmodel.CompactModel
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity
import com.garlatro.mmdealer.model.normal.EventBusModel
import com.garlatro.mmdealer.model.normal.LoginInfo
import com.garlatro.mmdealer.view.divider.DividerItemDecoration

import kotlinx.android.synthetic.main.fragment_signed_record_layout.*

import app.util.ToastUtils

import com.scwang.smartrefresh.layout.api.RefreshLayout

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已签纪录
 */
class SignedRecordFragment : BaseFragment(), OnClickSignSelectItem {

    /**
     * Created on first use and scoped to this fragment, so it survives configuration changes for
     * as long as the fragment does.
     */
    private val mCompactMode: CompactModel by lazy {
        ViewModelProviders.of(this).get(CompactModel::class.java)
    }

    private lateinit var mLoginInfo: LoginInfo
    /**
     * Reused by every request, so a value set by one action, such as "id", is still sent with
     * later list requests.
     */
    private lateinit var baseParams: ArrayMap<String, Any?>

    private lateinit var mAdapter: SignedRecordAdapter

    /**
     * Holds the page number from the last response and is sent unchanged as "p" on load-more.
     */
    private var page = 0

    /**
     * Stops a second load-more from starting before the observer of the previous request has run.
     */
    private var loadingMore = false

    private lateinit var mList: ArrayList<CompactListBean>

    private var type = 0

    override fun getContentView(): Int {
        return R.layout.fragment_signed_record_layout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)

        mLoginInfo = MainApp.getInstance().loginInfo

        baseParams = ArrayMap()

        mList = ArrayList()

        baseParams["uid"] = mLoginInfo.uid
        baseParams["token"] = mLoginInfo.token

        // Throws if the fragment has no arguments, and newInstance always supplies them.
        type = arguments!!.getInt("type")

        baseParams["finish"] = type

        val itemDecoration = DividerItemDecoration(mContext, 1, R.drawable.divider_heigth_7)
        itemDecoration.setFirstItemTopOffset(true)

        recordRecyclerView.addItemDecoration(itemDecoration)

        recordRecyclerView.layoutManager = LinearLayoutManager(mContext)

        recordRecyclerView.setHasFixedSize(true)
        mAdapter = SignedRecordAdapter(mContext)
        mAdapter.setOnClickSignSelectItem(this)
        recordRecyclerView.adapter = mAdapter

        mRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh empties the list and asks for page 1, and the page field is replaced
                // when that response arrives.
                baseParams["p"] = 1

                mList.clear()
                getCompactList()
                refreshLayout?.finishRefresh()
            }


            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                if (!loadingMore) {
                    loadingMore = true
                    baseParams["p"] = page
                    getCompactList()
                }
                refreshLayout?.finishLoadmore()
            }
        })

        getCompactList()
    }

    fun getCompactList() {
        // Each call observes a new LiveData tied to this fragment, and loadingMore is reset even
        // when the response is null.
        mCompactMode.getComPactList(JSON.toJSONString(baseParams)).observe(this, android.arch.lifecycle.Observer {
            loadingMore = false
            it?.let { response ->
                response.thisList?.let {
                    // Results are appended, not replaced, so 10 records already shown plus 10
                    // returned gives 20 rows.
                    mList.addAll(it)
                    if (mList.isEmpty()) {
                        tv_compact_empty.visibility = View.VISIBLE
                    } else {
                        tv_compact_empty.visibility = View.GONE
                    }
                    mAdapter.setList(mList)
                    if (mList.size > 0) {
                        mAdapter.notifyDataSetChanged()
                    } else {
                        mAdapter.notifyItemRemoved(0)
                    }
                    page = response.page
                }

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A seller, buyer or manager whose own customer id is null or empty is sent to
     * GetFDDCaActivity first, with no network call. For example, when uid equals sellerid and
     * seller_customer_id is empty, that screen opens and the method returns. A user who matches
     * none of the roles goes straight to the sign request.
     */
    override fun onClickGoSign(bean: CompactListBean?) {
        val uid = mLoginInfo.uid
        if (uid == bean?.sellerid) {//卖家
            if (TextUtils.isEmpty(bean?.seller_customer_id)) {
                startActivity(Intent(mContext, GetFDDCaActivity::class.java).putExtra("CompactListBean", bean as Parcelable?))
                return
            }
        } else if (uid == bean?.buyerid) {//买家
            if (TextUtils.isEmpty(bean?.buyer_customer_id)) {
                startActivity(Intent(mContext, GetFDDCaActivity::class.java).putExtra("CompactListBean", bean as Parcelable?))
                return
            }
        } else if (uid == bean?.managerid && TextUtils.isEmpty(bean?.manager_customer_id)) {//管理员
            startActivity(Intent(mContext, GetFDDCaActivity::class.java).putExtra("CompactListBean", bean as Parcelable?))
            return
        }
        startProgressDialog()
        baseParams["id"] = bean?.id
        mCompactMode.extsign(JSON.toJSONString(baseParams)).observe(this, android.arch.lifecycle.Observer {
            stopProgressDialog()
            // The sign page opens only for status 200 with non-null data, and any other result
            // shows the server's info message.
            if (it != null && it.status == 200) {
                it.data?.let {
                    AdvWebViewActivity.start(mContext, getString(R.string.sdqianshu), it.url)
                }
            } else {
                ToastUtils.showToastReuse(it?.info)
            }
        })
    }

    override fun onClickCancel(bean: CompactListBean?) {
        baseParams["id"] = bean?.id
        // The info message is shown for every response, and only status 200 triggers a refresh,
        // which loads page 1 through onRefresh.
        mCompactMode.extsign2(JSON.toJSONString(baseParams)).observe(this, android.arch.lifecycle.Observer {
            ToastUtils.showToastReuse(it?.info)
            if (it != null && it.status == 200) {
                baseParams["p"] = 1
                mRefreshLayout.autoRefresh()
            }
        })
    }

    override fun onClickLookUrl(bean: CompactListBean?) {
        AdvWebViewActivity.start(mContext, getString(R.string.cshetong), bean?.viewpdf_url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(model: EventBusModel) {
        // Only events whose target is this fragment's class trigger a refresh, and all others are
        // ignored.
        if (javaClass == model.target) {
            mRefreshLayout?.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mList.clear()
        baseParams.clear()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        const val TAG = "SignedRecordFragment"

        /**
         * Stores type in the arguments, where onViewCreated reads it and sends it as "finish".
         */
        fun newInstance(type: Int): SignedRecordFragment {
            val args = Bundle()
            args.putInt("type", type)
            val instance = SignedRecordFragment()
            instance.arguments = args
            return instance
        }
    }
}
