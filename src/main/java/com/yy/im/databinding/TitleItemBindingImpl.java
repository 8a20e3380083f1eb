/*
 * Binds an AdChatSession to the root YYRelativeLayout of a title item by handing the item and its
 * title to BindingAdapters.bindAdView. setItem registers the item as observable slot 0 and sets
 * dirty bit 0x1. Item notifications set 0x1 or 0x2 through onChangeItem, and invalidateAll sets
 * 0x4. executeBindings takes and clears those bits under the lock. Because its single mask 0x7
 * covers all three bits, any change re-reads the title and calls bindAdView again.
 */
package com.yy.im.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.ImLocalMsgDef;
import com.yy.im.model.AdChatSession;

public class TitleItemBindingImpl extends TitleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yy.base.memoryrecycle.views.YYRelativeLayout mboundView0;

    public TitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 1 means the root is the only bound view, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.yy.base.memoryrecycle.views.YYRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first bind.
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
            setItem((AdChatSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AdChatSession Item) {
        // Registering before storing moves the property listener from the previous item to this
        // one. A null item only drops the old listener.
        updateRegistration(0, Item);
        this.item = Item;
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
                return onChangeItem((com.yy.im.model.AdChatSession) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.yy.im.model.AdChatSession Item, int fieldId) {
        // Notifications for msgCode0 and msgCode14 both lead to a rebind. Any other property id
        // returns false and causes no rebind.
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode14) {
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
        com.yy.im.model.AdChatSession item = this.item;
        java.lang.String itemTitle = null;

        // Both checks use 0x7, so no change narrows the work: the title read and the bindAdView
        // call always run together.
        if ((dirtyFlags & 0x7L) != 0) {


                    // With a null item the title stays null, and bindAdView receives null for both
                    // the title and the item.
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.yy.im.viewmodel.BindingAdapters.bindAdView(this.mboundView0, itemTitle, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
