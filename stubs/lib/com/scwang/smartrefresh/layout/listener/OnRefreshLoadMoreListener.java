// Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout.listener).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Extends nothing, unlike the library's, which extends OnRefreshListener and OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
