/*
 * Binds one FriendItem to a search result item: its nick name goes to titleView and its isVisible
 * flag shows or hides container. setItem registers the item in observable slot 0, and onChangeItem
 * turns the item's property notifications into separate dirty bits. executeBindings takes and
 * clears those bits under the lock and refreshes only the views whose masks match, so one kind of
 * property change does not rewrite the other view.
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
import com.yy.im.model.FriendItem;
import com.yy.im.viewmodel.SearchFriendViewModel;

public class SearchItemBindingImpl extends SearchItemBinding  {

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
    private final com.yy.base.memoryrecycle.views.YYLinearLayout mboundView0;

    public SearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 3 covers root at index 0, container at 1 and titleView at 2. All three are found
        // by layout tag, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.yy.base.memoryrecycle.views.YYView) bindings[1]
            , (com.yy.base.memoryrecycle.views.YYTextView) bindings[2]
            );
        this.container.setTag(null);
        this.mboundView0 = (com.yy.base.memoryrecycle.views.YYLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks (0x19 and 0x15), so a full invalidation refreshes both the
                // title and the visibility.
                mDirtyFlags = 0x10L;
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
        if (ImLocalMsgDef.msgCode59 == variableId) {
            setViewModel((SearchFriendViewModel) variable);
        }
        else if (ImLocalMsgDef.msgCode13 == variableId) {
            setItem((FriendItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SearchFriendViewModel ViewModel) {
        this.viewModel = ViewModel;
    }
    public void setItem(@Nullable FriendItem Item) {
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
                return onChangeItem((com.yy.im.model.FriendItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.yy.im.model.FriendItem Item, int fieldId) {
        // msgCode0 sets 0x1, like a new item, and refreshes both views. msgCode37 sets 0x4, which
        // only the visibility mask 0x15 contains, and msgCode48 sets 0x8, which only the title
        // mask 0x19 contains. Any other id returns false and causes no rebind.
        if (fieldId == ImLocalMsgDef.msgCode0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode37) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == ImLocalMsgDef.msgCode48) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        com.yy.im.model.FriendItem item = this.item;
        int itemVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String itemNickName = null;
        boolean itemVisibility = false;

        if ((dirtyFlags & 0x1dL) != 0) {


            // Example: a msgCode48 notification gives 0x8. Since 0x8 & 0x19 is non-zero and 0x8 &
            // 0x15 is zero, only the nick name is re-read and set.
            if ((dirtyFlags & 0x19L) != 0) {


                    // A null item leaves the name null and the visibility false, so titleView is
                    // cleared and container becomes GONE.
                    if (item != null) {
                        // read item.nickName
                        itemNickName = item.getNickName();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (item != null) {
                        // read item.isVisible()
                        itemVisibility = item.isVisible();
                    }
                // 0x40 and 0x20 only mark the chosen branch in the local copy.
                if((dirtyFlags & 0x15L) != 0) {
                    if(itemVisibility) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read item.isVisible() ? View.VISIBLE : View.GONE
                    itemVisibilityViewVISIBLEViewGONE = ((itemVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.container.setVisibility(itemVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setText skips text equal to what titleView already shows.
            TextViewBindingAdapter.setText(this.titleView, itemNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
