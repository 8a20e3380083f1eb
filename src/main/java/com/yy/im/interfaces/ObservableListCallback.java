/*
 * Adapts ObservableList change events to one callback. Each override drops the positions and
 * counts and passes only the list, so a subclass must re-read the whole list. For example,
 * inserting 3 items at position 5 arrives as a single onListChanged(list).
 */
package com.yy.im.interfaces;

import androidx.databinding.ObservableList;

/**
 * An ObservableList callback that funnels every kind of change (changed, inserted, moved, removed)
 * into one onListChanged(list).
 */
public abstract class ObservableListCallback<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {

    /**
     * Called once per change event, with the list that sent it.
     */
    public abstract void onListChanged(T list);

    @Override
    public void onChanged(T sender) {
        onListChanged(sender);
    }

    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        onListChanged(sender);
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        onListChanged(sender);
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        onListChanged(sender);
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        onListChanged(sender);
    }
}
