/*
 * Binds a ContactListItem model to a contact row, so that its root layout gets the click handler
 * from BindingAdapters.bindContactQuizClick. The icon and title views are located and exposed but
 * never written. A model change sets bit 0x1 and invalidateAll sets bit 0x2, both under the object
 * lock, and executeBindings rebinds the handler when either bit is set.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.ImLocalMsgDef;
import com.yy.im.R;
import com.yy.im.model.ContactListItem;
import com.yy.im.viewmodel.BindingAdapters;

public class ContactItemBinding extends ContactItemBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // mapBindings places views with these ids at the given indexes. The root occupies index 0, so
    // four slots are requested.
    sViewsWithIds.put(R.id.iv_connect_icon, 1);
    sViewsWithIds.put(R.id.tv_contact_title, 2);
    sViewsWithIds.put(R.id.iv_enter, 3);
  }

  public ContactItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array order differs from the base constructor's parameter order: index 3, the enter
    // icon, is passed before index 2, the title.
    super(bindingComponent, root, 0
        , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0]
        , (com.yy.base.memoryrecycle.views.YYImageView) bindings[1]
        , (com.yy.base.memoryrecycle.views.YYImageView) bindings[3]
        , (com.yy.base.memoryrecycle.views.YYTextView) bindings[2]
        );
    // Clears the lookup tag that mapBindings relied on, which frees the root's tag.
    this.rootLayout.setTag(null);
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
      setModel((ContactListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable ContactListItem model) {
    this.mModel = model;
    synchronized(this) {
      // Sets bit 0x1 alongside any bits already pending. A null model is accepted and is handed to
      // the click adapter as null on the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(ImLocalMsgDef.msgCode13);
    super.requestRebind();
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
    ContactListItem model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.bindContactQuizClick(this.rootLayout, model);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
