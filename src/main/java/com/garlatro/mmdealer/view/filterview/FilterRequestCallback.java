/*
 * Callback through which a filter view hands a built FilterRequest to its listener.
 */
package com.garlatro.mmdealer.view.filterview;

import com.garlatro.mmdealer.model.request.FilterRequest;

/**
 * 筛选请求，回调接口
 */
public interface FilterRequestCallback {

    void onFilterRequest(FilterRequest filterLogic);
}
