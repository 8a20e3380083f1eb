/*
 * Binds a ContactItem model to an add-friends row and attaches a click handler to the root
 * container through BindingAdapters.bindAddNewFriendsClick. setModel or setVariable stores the
 * model and sets a dirty bit under the object lock. executeBindings takes and clears those bits,
 * then rebinds the handler. The constructor calls invalidateAll, so a first pass is scheduled even
 * before any model is set.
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
import com.yy.im.model.ContactItem;
import com.yy.im.viewmodel.BindingAdapters;

public class AddFriendsItemBinding extends ImAddFriendsEntranceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views with these ids go into these slots of the array that mapBindings returns. Slot 0 holds
    // the root, so four slots are requested.
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_add_new_friends, 2);
    sViewsWithIds.put(R.id.iv_enter, 3);
  }

  public AddFriendsItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AddFriendsItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.yy.base.memoryrecycle.views.YYImageView) bindings[3]
        , (com.yy.base.memoryrecycle.views.YYImageView) bindings[1]
        , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0]
        , (com.yy.base.memoryrecycle.views.YYTextView) bindings[2]
        );
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 0x2, the full-refresh bit, instead of ORing it in. executeBindings tests
        // mask 0x3, so this bit alone is enough to rebind the click handler.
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
    // Only this id is accepted. Any other id returns false and changes nothing.
    if (ImLocalMsgDef.msgCode13 == variableId) {
      setModel((ContactItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable ContactItem model) {
    this.mModel = model;
    synchronized(this) {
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
      // Copying and clearing the flags under the lock means a setModel that races this pass sets
      // its bit for the next pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContactItem model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {
        BindingAdapters.bindAddNewFriendsClick(this.container, model);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
