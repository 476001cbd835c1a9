/*
 * Implemented by whoever hosts SignedRecordAdapter; each method receives the bean of the tapped
 * row.
 */
package com.garlatro.mmdealer.activity.compact.adapter;

import com.garlatro.mmdealer.activity.compact.entity.CompactListBean;

/**
 * 签约记录条目上的操作：去签署、取消、查看合同
 */
public interface OnClickSignSelectItem {
    void onClickGoSign(CompactListBean bean);

    void onClickCancel(CompactListBean bean);

    void onClickLookUrl(CompactListBean bean);
}
