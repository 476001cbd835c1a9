/*
 * Wraps ApiService calls for the signing screens as LiveData that observers can use directly. Each
 * method passes its JSON string to one service call and maps the returned LiveData with
 * Transformations.map, so the mapping runs on the main thread, and only once the result is
 * observed. Lookups and lists strip the envelope and emit only the inner payload, showing a toast
 * and emitting null when the inner status is not 200. Action calls return the inner BaseResponse
 * untouched, so the caller checks its status. A top-level code of 99999 yields null in every
 * method.
 */
package com.garlatro.mmdealer.activity.compact.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.garlatro.mmdealer.activity.compact.entity.CompactListBean
import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean
import com.garlatro.mmdealer.activity.compact.entity.ExtsignEntity
import com.garlatro.mmdealer.activity.compact.entity.MaiMiaNewEntity
import com.garlatro.mmdealer.model.normal.SellItemModel
import com.garlatro.mmdealer.model.response.BaseListResponse
import com.garlatro.mmdealer.model.response.BaseResponse
import api.ApiService
import api.ApiClient
import app.util.ToastUtils

class CompactModel : ViewModel(){

    /**
     * This is a var, so another ApiService can be assigned before any request is made.
     */
    var iRetrofit:ApiService=ApiClient.getService()
    /**
     * The service is read from iRetrofit when this method is called, so replacing it affects only
     * later calls. The result is null for code 99999 or a non-200 status, otherwise the nested
     * userInfo.
     */
    fun comPactfindUser(json:String):LiveData<ConPactUserInfoBean?>{
        return Transformations.map(iRetrofit.getSignUserInfo(json)) {
            val data=when{
                it.code==99999->null
                // run shows the server's info text as a toast and then yields null, so an inner
                // status of 404 produces one toast and a null emission instead of partial data.
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data.userInfo
            }
            data
        }
    }


    fun comPactfindDevice(json:String):LiveData<SellItemModel?>{
        return Transformations.map(iRetrofit.getSignMachineInfo(json)) {
            val data=when{
                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data.thisInfo
            }
            data
        }
    }




    /**
     * Keeps the whole BaseListResponse as the payload, so the caller gets the list envelope, not
     * just the bare items; null covers both rejection paths.
     */
    fun getComPactList(json:String):LiveData<BaseListResponse<CompactListBean>?>{
        return Transformations.map(iRetrofit.getSignIndex(json)) {
            val data=when{
                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data
            }
            data
        }
    }



    /**
     * No status check or toast here: any result whose code is not 99999 is emitted as the
     * BaseResponse, including failed statuses, which the observer must inspect itself.
     */
    fun sendSignData(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.addSign(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }

    fun registeredCa2(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.registerAreaSignFace(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }


    fun registeredCa(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.registerSignFace(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }

    }



    /**
     * Keeps the BaseResponse wrapper around ExtsignEntity, whereas getSignUrl, getSignUrl2 and
     * canOrder2 unwrap the same entity type and filter on status.
     */
    fun extsign(json: String): LiveData<BaseResponse<ExtsignEntity>?>{
        return Transformations.map(iRetrofit.extendSign(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }

    fun extsign2(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.cancelSignOrder(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }


    fun getSignUrl(json: String): LiveData<ExtsignEntity?>{
        return Transformations.map(iRetrofit.getSignUrl(json)) {
            val data=when{

                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data
            }
            data


        }
    }


    /**
     * Same filtering as getSignUrl, but against the area sign index; the observer receives
     * MaiMiaNewEntity or null.
     */
    fun getNewCompactList(json: String): LiveData<MaiMiaNewEntity?>{
        return Transformations.map(iRetrofit.getAreaSignIndex(json)) {
            val data=when{
                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data
            }
            data
        }
    }


    fun cancelorder(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.cancelAreaSignOrder(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }

    fun getSignUrl2(json: String): LiveData<ExtsignEntity?>{
        return Transformations.map(iRetrofit.getAreaSignUrl(json)) {
            val data=when{

                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data
            }
            data


        }
    }

    fun addsign2(json: String): LiveData<BaseResponse<Any>?>{
        return Transformations.map(iRetrofit.addAreaSign(json)) {
            val data=when(it.code==99999){
                true->null
                else->it.data
            }
            data
        }
    }

    /**
     * Unlike extsign, this filters on status and emits the bare ExtsignEntity, so its observer
     * cannot read the status or info itself and relies on the toast for failures.
     */
    fun canOrder2(json: String): LiveData<ExtsignEntity?>{
        return Transformations.map(iRetrofit.extendAreaSign(json)) {
            val data=when{
                it.code==99999->null
                it.data.status!=200->run { ToastUtils.showToastReuse(it.data.info);null }
                else->it.data.data
            }
            data
        }
    }


}
