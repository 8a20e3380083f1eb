/*
 * Holds the view and the variable that a concrete binding fills. The constructor passes the local
 * field count to ViewDataBinding and keeps the list view. Subclasses store the adapter in mAdapter
 * from their setAdapter and decide when it is applied.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.ui.adapter.SessionListAdapter;

/**
 * Base binding of the session list (im_session_list): a pull-to-refresh list and the SessionListAdapter
 * bound to it.
 */
public abstract class PullRefreshListBinding extends ViewDataBinding {
    @Bindable
    protected SessionListAdapter mAdapter;
    @NonNull
    public final PullToRefreshListView listView;

    /**
     * _localFieldCount is the number of observed fields the subclass registers; ListPanelBinding
     * passes 0.
     */
    protected PullRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     PullToRefreshListView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    public abstract void setAdapter(@Nullable SessionListAdapter adapter);
}
