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
