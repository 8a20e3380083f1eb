/*
 * Shows the text of an observable TextListItem in a text view inside a root relative layout.
 * setModel registers the model in observable slot 0, so its property changes reach onFieldChange.
 * onFieldChange maps them to dirty bits: 0x1 for the model, 0x2 for its text and 0x4 for a full
 * refresh. executeBindings clears the bits under the lock, reads getText once and writes the text
 * to the view when any bit was set.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.ImLocalMsgDef;
import com.yy.im.model.TextListItem;

public class RelativeTextBinding extends RelativeTextBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final YYRelativeLayout mboundView0;

  public RelativeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are used: the root at 0 and the text view at 1. With no id map, mapBindings finds
    // the text view by its layout tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RelativeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.yy.base.memoryrecycle.views.YYTextView) bindings[1]
        );
    this.mboundView0 = (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
      setModel((TextListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable TextListItem model) {
    // Moves the observable registration from the old model to the new one before storing it. A
    // null model only drops the old registration, so later changes to the old model are ignored.
    updateRegistration(0, model);
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ImLocalMsgDef.msgCode13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelFieldChange((com.yy.im.model.TextListItem) object, fieldId);
    }
    return false;
  }
  private boolean onModelFieldChange(com.yy.im.model.TextListItem Model, int fieldId) {
    // Field id msgCode0 marks the whole model dirty, and msgCode50 marks only its text. Returning
    // true makes the base class schedule executeBindings; other ids return false.
    if (fieldId == ImLocalMsgDef.msgCode0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == ImLocalMsgDef.msgCode50) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    com.yy.im.model.TextListItem model = mModel;
    java.lang.String modelText = null;

    if ((dirtyFlags & 0x7L) != 0) {



        // A null model leaves modelText null, which is still written out, so the view ends up
        // empty. Example: invalidateAll sets 0x4, and 0x4 & 0x7 is nonzero, so the first pass
        // writes the current text.
        if (model != null) {
          // read model.text
          modelText = model.getText();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.textView, modelText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): model.text
      flag 2 (0x4L): null
    flag mapping end*/
}
