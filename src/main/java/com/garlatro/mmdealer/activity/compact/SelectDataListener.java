/*
 * Click callback for CompactAdapter rows, passing either a user-info bean or a sell-item model
 * plus the adapter's tag string.
 */
package com.garlatro.mmdealer.activity.compact;

import com.garlatro.mmdealer.activity.compact.entity.ConPactUserInfoBean;
import com.garlatro.mmdealer.model.normal.SellItemModel;

public interface SelectDataListener {
    void OnSelectTypeZero(ConPactUserInfoBean info,String content);
    void onSelectTytpeOne(SellItemModel deiveInfo,String content);
}
