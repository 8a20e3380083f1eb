// Stand-in for the app's base library (com.yy.appbase, not part of this module): EndlessListScrollListener.
package com.yy.appbase.ui.widget;

import android.view.View;
import android.widget.AbsListView;

/** Asks for the next page when a ListView is scrolled to its last rows. */
public class EndlessListScrollListener implements AbsListView.OnScrollListener {
    public interface EndlessListener {
        boolean shouldLoadData();

        void onLoadData();
    }

    private final View statusView;
    private EndlessListener listener;

    public EndlessListScrollListener(View statusView) {
        this.statusView = statusView;
    }

    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1
                && listener.shouldLoadData()) {
            listener.onLoadData();
        }
    }
}
