/*
 * Callbacks a visitor-side screen implements; SellOperateHelper casts its Context to this type and
 * calls these.
 */
package com.garlatro.mmdealer.activity.car.sale.detail;

import android.content.Intent;

/**
 * 车源详情(旧版)：访客操作(收藏、分销、分享、电话、聊天)的界面回调，由 SellOperateHelper 调用
 */
public interface SellDetailListener {

    void markCollected();

    void unmarkCollected();

    void onDistribute();

    void onSellResult(Intent data);

    void shareSell();

    void openChat();

    void openIm();
}
