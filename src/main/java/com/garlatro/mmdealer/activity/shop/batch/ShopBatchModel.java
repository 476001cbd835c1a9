/*
 * Wraps one SellItemModel with a selected flag, so the batch list can track checkbox state per row
 * without changing the listing itself. The flag starts false, which is why freshly loaded rows
 * count as unselected.
 */
package com.garlatro.mmdealer.activity.shop.batch;

import com.garlatro.mmdealer.model.normal.SellItemModel;

public class ShopBatchModel {
    private boolean selected;
    private SellItemModel sellItemModel;

    public ShopBatchModel() {
    }

    public ShopBatchModel(SellItemModel sellItemModel) {
        this.sellItemModel = sellItemModel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SellItemModel getSellItemModel() {
        return sellItemModel;
    }

    public void setSellItemModel(SellItemModel sellItemModel) {
        this.sellItemModel = sellItemModel;
    }
}
