/*
 * Binds an add-friends screen so that one boolean, showEntrance, shows or hides the header and one
 * other view. Lifecycle, invalidation and execution are forwarded to an included entrance binding.
 * Setting the flag stores it, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * reads and clears the bits under the object lock and applies the visibility. The constructor's
 * invalidateAll sets bit 0x2, so the first pass applies the default false and hides both views.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.yy.im.BR;
import com.yy.im.R;

public class ImAddFriendsBinding extends ImAddFriendsBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both the include table and mapBindings use 6 slots. Slot 1, the header, contains the
    // entrance layout, whose binding lands at index 3 of the mapped array.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
            new String[] {"im_add_friends_entrance"},
            new int[] {3},
            new int[] {R.layout.im_add_friends_entrance});
    // These views have ids but no expressions; fixed indexes 4 and 5 let the constructor pick them
    // out of the mapped array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_line, 4);
    sViewsWithIds.put(R.id.ll_container, 5);
  }
  // views
  @NonNull
  private final com.yy.base.memoryrecycle.views.YYLinearLayout mboundView0;
  @Nullable
  private final com.yy.im.databinding.ImAddFriendsEntranceBinding mboundView1;
  @NonNull
  private final com.yy.base.memoryrecycle.views.YYView mboundView2;

  public ImAddFriendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ImAddFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is registered, which is why onFieldChange returns
    // false. Array indexes are 0 root, 1 header, 2 the view that shares the header's visibility, 3
    // the included entrance, 4 the divider and 5 the content.
    super(bindingComponent, root, 0
        , (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[1]
        , (com.yy.base.memoryrecycle.views.YYFrameLayout) bindings[5]
        , (com.yy.base.memoryrecycle.views.YYView) bindings[4]
        );
    this.headerLayout.setTag(null);
    this.mboundView0 = (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.yy.im.databinding.ImAddFriendsEntranceBinding) bindings[3];
    // Registering the included binding lets it be invalidated, executed and given a lifecycle
    // owner together with this one.
    setContainedBinding(this.mboundView1);
    this.mboundView2 = (com.yy.base.memoryrecycle.views.YYView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flags are written under the same lock that executeBindings takes to read and clear them.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // A full refresh also has to reach the entrance layout, so its binding is invalidated too.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included entrance counts as well, so callers waiting on this method also
    // wait for it.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id returns false, so the caller can tell the variable was not handled
    // here.
    if (BR.showEntrance == variableId) {
      setShowEntrance((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowEntrance(boolean ShowEntrance) {
    this.mShowEntrance = ShowEntrance;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified before the rebind is requested.
    notifyPropertyChanged(BR.showEntrance);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showEntrance = mShowEntrance;
    int showEntranceVisibleVisibleGone = 0;

    // Mask 0x3 covers a setter call (0x1) and a full refresh (0x2). For example,
    // setShowEntrance(true) leaves 0x1 set, so the value becomes VISIBLE. With neither bit set the
    // value stays 0 and the views are left untouched.
    if ((dirtyFlags & 0x3L) != 0) {
        if((dirtyFlags & 0x3L) != 0) {
            if(showEntrance) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        showEntranceVisibleVisibleGone = showEntrance ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.headerLayout.setVisibility(showEntranceVisibleVisibleGone);
      this.mboundView2.setVisibility(showEntranceVisibleVisibleGone);
    }
    // The entrance binding executes on every pass, after this binding's own views, even when no
    // flag bit was set.
    executeBindingsOn(mboundView1);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): showEntrance
      flag 1 (0x2L): null
      flag 2 (0x4L): showEntrance ? View.VISIBLE : View.GONE
      flag 3 (0x8L): showEntrance ? View.VISIBLE : View.GONE
    flag mapping end*/
}
