/*
 * Supplies BaseFragment with the common_no_internet layout and adds no other behavior.
 */
package com.garlatro.mmdealer.activity.common;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseFragment;

/**
 * 无网络显示界面
 */

public class NoInternetFragment extends BaseFragment {
    @Override
    protected int getContentView() {
        return R.layout.common_no_internet;
    }
}
