/*
 * Binds only the list adapter. setAdapter stores it in the base's field, sets bit 1 and requests a
 * rebind, and executeBindings hands the adapter to BindingAdapters.setListAdapter when bit 1 or
 * the full bit 2 is set. Nothing is observed, so onFieldChange never asks for a rebind.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.BR;
import com.yy.im.ui.adapter.SessionListAdapter;
import com.yy.im.viewmodel.BindingAdapters;

/**
 * Binds a SessionListAdapter onto the list of im_session_list (root slot 0, list slot 1). Bit 1 marks the
 * adapter as changed, bit 2 means "rebind everything".
 */
public class ListPanelBinding extends PullRefreshListBinding {
    /**
     * Every bit is set until the constructor's invalidateAll narrows the flags to 2.
     */
    private long mDirtyFlags = -1L;

    public ListPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ListPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared: the adapter is a plain variable, not an observed one.
        super(bindingComponent, root, 0, (PullToRefreshListView) bindings[1]);
        this.listView.setTag(null);
        ((View) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the adapter variable is accepted; any other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((SessionListAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable SessionListAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock before use, so an adapter set during binding
            // flags a new pass.
            mDirtyFlags = 0;
        }
        // The mask 0x3 covers the adapter bit 1 and the full bit 2; a null adapter is passed on as
        // it is.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setListAdapter(listView, mAdapter);
        }
    }
}
