package com.garlatro.mmdealer.activity.car.sale.part;

/**
 * 零件详情页记录用户走的是哪条 VIP 入口(成为VIP / 了解VIP)
 */
public interface VipStateListener {

    void setVip(boolean isVip);
}
