/*
 * Wraps a layout whose only bound view is its root YYLinearLayout, and accepts a BlankListItem
 * model through setVariable or setModel. The constructor resolves the root, clears its tag, links
 * it to this binding and requests a first pass. executeBindings writes nothing to the view. It
 * only takes and clears the dirty flags, so hasPendingBindings reports false afterwards.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.model.BlankListItem;

public class LinearBinding extends LinearBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No ids are mapped, and the array has a single slot, which is filled with the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final YYLinearLayout mboundView0;

  public LinearBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved for observing a model through updateRegistration.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (ImLocalMsgDef.msgCode13 == variableId) {
      setModel((BlankListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable BlankListItem model) {
    this.mModel = model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observable slot, and a change reported there goes to onModelFieldChange.
    // Any other slot returns false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onModelFieldChange((com.yy.im.model.BlankListItem) object, fieldId);
    }
    return false;
  }
  private boolean onModelFieldChange(com.yy.im.model.BlankListItem Model, int fieldId) {
    // Only field id msgCode0 sets the model bit and returns true, which makes the base class
    // request a rebind. Other ids are ignored.
    if (fieldId == ImLocalMsgDef.msgCode0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
