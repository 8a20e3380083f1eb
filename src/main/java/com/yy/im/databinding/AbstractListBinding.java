/*
 * Declares the binding contract for a layout holding one pull-to-refresh list: the subclass passes
 * the list view into the constructor and implements setItem to store the bindable adapter in mItem
 * and schedule a rebind.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.ui.adapter.ContactListAdapter;

public abstract class AbstractListBinding extends ViewDataBinding {
  @Bindable
  protected ContactListAdapter mItem;
  @NonNull
  public final PullToRefreshListView listView;

  protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  public abstract void setItem(@Nullable ContactListAdapter Item);
}
