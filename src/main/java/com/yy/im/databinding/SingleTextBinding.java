/*
 * Shows the text of an observable SingleTextItem in a layout whose root is itself the text view.
 * setModel registers the model for property changes and sets the model bit. onModelFieldChange
 * sets bit 0x1 or 0x2 for the field ids it recognises, and invalidateAll sets 0x4. Each
 * executeBindings pass takes and clears these bits under the lock, then writes getText to the view
 * if any bit was set.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yy.im.ImLocalMsgDef;
import com.yy.im.model.SingleTextItem;

public class SingleTextBinding extends SingleTextBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is enough because the root, at index 0, is the text view itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The single local field slot is the one that setModel fills through updateRegistration.
    super(bindingComponent, root, 1
        , (com.yy.base.memoryrecycle.views.YYTextView) bindings[0]
        );
    // Clears the layout tag now that the view reference is held.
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
      setModel((SingleTextItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable SingleTextItem model) {
    updateRegistration(0, model);
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of this binding that the model variable changed.
    // requestRebind then schedules a pass of executeBindings.
    notifyPropertyChanged(ImLocalMsgDef.msgCode13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelFieldChange((com.yy.im.model.SingleTextItem) object, fieldId);
    }
    return false;
  }
  private boolean onModelFieldChange(com.yy.im.model.SingleTextItem Model, int fieldId) {
    if (fieldId == ImLocalMsgDef.msgCode0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == ImLocalMsgDef.msgCode45) {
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
    java.lang.String modelText = null;
    com.yy.im.model.SingleTextItem model = mModel;

    if ((dirtyFlags & 0x7L) != 0) {



        // Example: replacing the model with null sets 0x1, and 0x1 & 0x7 is nonzero, so modelText
        // stays null and the text view is emptied.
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
