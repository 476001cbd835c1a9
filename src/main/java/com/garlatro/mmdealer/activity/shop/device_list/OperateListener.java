/*
 * Turns the two-argument PairCallback result into a call to onOperate, which subclasses implement.
 * onResult passes the id and position through unchanged and derives the menu text from the id
 * alone.
 */
package com.garlatro.mmdealer.activity.shop.device_list;

import app.sell.PairCallback;

/**
 * 店铺设备列表行按钮的回调。DeviceSellAdapter 直接调 onOperate，带上所点按钮的文字(刷新 / 已刷新)；
 * WantedItemAdapter 只回传按钮的菜单 id 和位置，刷新按钮(61)的文字在此给出为"刷新"。
 */
public abstract class OperateListener implements PairCallback {

    /**
     * Receives both direct calls and calls routed through onResult, so menuText may be empty for
     * any id other than 61.
     */
    public abstract void onOperate(int operateId, String menuText, int position);

    @Override
    public void onResult(int which, int pos) {
        // Example: onResult(61, 4) calls onOperate(61, "刷新", 4), while onResult(62, 0) calls
        // onOperate(62, "", 0).
        onOperate(which, which == 61 ? "刷新" : "", pos);
    }
}
