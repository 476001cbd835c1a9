/*
 * Handles a visitor's actions on a sale detail screen. Favorite and unfavorite build a small JSON
 * body holding the sell id, send it through SellViewModel and watch the returned LiveData for a
 * single response. Distribute, share, call and chat go straight to the screen's
 * SellDetailListener.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.activity.common.SellViewModel;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.response.BaseResponse;

/**
 * 车源详情(旧版)：访客操作。收藏/取消收藏走 SellViewModel，其余交给界面(SellDetailListener)
 */
public class SellOperateHelper {

    private SellDetailListener listener;
    private SellViewModel sellViewModel;

    public SellOperateHelper(Context context) {
        // The Context must implement SellDetailListener; otherwise this cast throws
        // ClassCastException when the helper is built.
        this.listener = (SellDetailListener) context;
        sellViewModel = new SellViewModel();
    }

    public void collect(String sellId) {
        // The boolean tells the one-shot observer which button state to show if the request
        // succeeds.
        observeOnce(sellViewModel.addSellFavorite(buildJson(sellId)), true);
    }

    public void uncollect(String sellId) {
        observeOnce(sellViewModel.removeSellFavorite(buildJson(sellId)), false);
    }

    public void distribute() {
        listener.onDistribute();
    }

    public void share() {
        listener.shareSell();
    }

    public void call() {
        listener.openChat();
    }

    public void chat() {
        listener.openIm();
    }

    private String buildJson(String sellId) {
        ArrayMap<String, String> map = ArgumentMap.createMap();
        // For an id of 123 the body is {"sell_id":"123"}, plus any entries ArgumentMap.createMap
        // already placed in the map.
        map.put("sell_id", sellId);
        return JSON.toJSONString(map);
    }

    /**
     * 只处理第一次回调；成功(200)后更新收藏按钮
     */
    private void observeOnce(final LiveData<BaseResponse> liveData, final boolean collected) {
        // observeForever needs no LifecycleOwner, so the observer stays registered until it
        // removes itself below.
        liveData.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(@Nullable BaseResponse response) {
                // Removing itself first makes this a one-shot observer; any later value on the
                // same LiveData is ignored.
                liveData.removeObserver(this);
                // A null response or any status other than 200 leaves the favorite button as it
                // was, and no message is shown.
                if (response != null && response.getStatus() == 200) {
                    if (collected) {
                        listener.markCollected();
                    } else {
                        listener.unmarkCollected();
                    }
                }
            }
        });
    }
}
