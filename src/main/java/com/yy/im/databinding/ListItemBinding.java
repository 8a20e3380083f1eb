/*
 * Binds a ContactListAdapter onto a pull-to-refresh list. setItem stores the adapter, marks bit 1
 * dirty and requests a rebind, and executeBindings later hands the adapter to
 * BindingAdapters.setListAdapter. Bit 2 forces a full refresh and is set by invalidateAll, which
 * the constructor calls.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.BR;
import com.yy.im.ui.adapter.ContactListAdapter;
import com.yy.im.viewmodel.BindingAdapters;

public class ListItemBinding extends AbstractListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final SparseIntArray viewIds = null;
  @NonNull
  private final YYRelativeLayout mboundView0;
  /**
   * Dirty bits, guarded by synchronized(this): 1 item, 2 full rebind. The starting value of -1
   * keeps a binding pending from the start.
   */
  private long mDirtyFlags = -1L;

  public ListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root layout at index 0 and the list view at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
  }

  private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (PullToRefreshListView) bindings[1]);
    this.listView.setTag(null);
    this.mboundView0 = (YYRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((ContactListAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ContactListAdapter Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The adapter is not registered for observation, so only setItem triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContactListAdapter item = this.mItem;
    // 0x3 is the item bit plus the full-rebind bit, so either a new item or invalidateAll
    // re-applies the adapter; a null item is passed along unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setListAdapter(listView, item);
    }
  }
}
