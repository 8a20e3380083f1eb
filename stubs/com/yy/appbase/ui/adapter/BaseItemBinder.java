// Stand-in for the app's base library (com.yy.appbase, not part of this module): BaseItemBinder.
package com.yy.appbase.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * A multitype item binder whose holders keep the item they show (setData). A holder may take the item type or
 * any wider type (a holder of Object takes every item).
 */
public abstract class BaseItemBinder<T, VH extends BaseItemBinder.ViewHolder<?>> extends ItemViewBinder<T, VH> {
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        private T data;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public void onViewAttach() {
        }

        public void onViewDetach() {
        }
    }

    /**
     * Makes the holder. Subclasses override this or one of the hooks below (the app's binders use
     * each of these names); the first hook that answers a holder is used.
     */
    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH vh = createViewHolder(inflater, parent);
        if (vh == null) {
            vh = createHolder(inflater, parent);
        }
        if (vh == null) {
            vh = onCreateHolder(inflater, parent);
        }
        if (vh == null) {
            vh = createItemHolder(inflater, parent);
        }
        if (vh == null) {
            vh = inflateHolder(inflater, parent);
        }
        if (vh == null) {
            throw new IllegalStateException(getClass().getName() + " makes no view holder");
        }
        return vh;
    }

    protected VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    protected VH createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    protected VH onCreateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    protected VH createItemHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    protected VH inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        ((ViewHolder) holder).setData(item);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull VH holder) {
        holder.onViewAttach();
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull VH holder) {
        holder.onViewDetach();
    }

    public View createItemView(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        return inflater.inflate(layoutId, parent, false);
    }
}
