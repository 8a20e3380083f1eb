// Stand-in for SmartRefreshLayout 1.x (com.scwang, served by no registry): the RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

/** What the refresh listeners are handed: the layout that is refreshing or loading more. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
