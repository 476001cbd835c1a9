/*
 * Callback that reports how many loaded rows are selected out of all loaded rows.
 */
package com.garlatro.mmdealer.activity.shop.batch;

public interface ShopBatchFragmentListener {
    void checkSelect(int selectSize,int dataSize);
}
