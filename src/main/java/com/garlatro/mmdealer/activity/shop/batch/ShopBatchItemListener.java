/*
 * Row callbacks from the adapter, a checkbox change or a tap, each given by list position.
 */
package com.garlatro.mmdealer.activity.shop.batch;

public interface ShopBatchItemListener {
    void onCheckChange(int position, boolean isChecked);

    void onItemClick(int position);
}
