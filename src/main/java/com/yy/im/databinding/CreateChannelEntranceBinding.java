/*
 * Binds a ContactItem to the create-channel entrance row, whose only bound behaviour is a click
 * binding on the root layout. setItem stores the item and sets dirty bit 0x1, and invalidateAll
 * sets 0x2. executeBindings snapshots and clears those bits under the lock and, if either is set,
 * passes the item to bindCreateChannelClick.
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

public class CreateChannelEntranceBinding extends NewFriendsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are views found by id only; they are handed to the base class but never
        // bound here.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_add_new_friends, 2);
        sViewsWithIds.put(R.id.iv_enter, 3);
    }

    public CreateChannelEntranceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CreateChannelEntranceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so the item is not watched for property changes. Following
        // the base constructor's parameter order, iv_enter goes to avatarView, iv_icon to
        // statusView, the root to itemLayout and tv_add_new_friends to onlineText.
        super(bindingComponent, root, 0
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[3]
            , (com.yy.base.memoryrecycle.views.YYImageView) bindings[1]
            , (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[2]
            );
        // Only the root carried a binding tag; the views mapped by id have none to clear.
        this.itemLayout.setTag(null);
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
            setItem((ContactItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The item is not observed, so calling setItem again is the only way to refresh the click
     * binding.
     */
    public void setItem(@Nullable ContactItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ImLocalMsgDef.msgCode13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change is ever reported.
        switch (localFieldId) {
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
        com.yy.im.model.ContactItem item = this.item;
        // Mask 0x3 covers the item bit and the full-refresh bit; a null item is passed to the
        // adapter unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            com.yy.im.viewmodel.BindingAdapters.bindCreateChannelClick(this.itemLayout, (com.yy.im.model.ContactItem) item);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
