/*
 * Single-method callback invoked when more items should be loaded.
 */
package com.allavex.borderless.common.listener;

/**
 * 加载更多 监听接口
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}
