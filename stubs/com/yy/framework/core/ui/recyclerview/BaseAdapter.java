// Stand-in for the app's framework (not part of this module): a RecyclerView adapter over a list;
// each view type is registered with a layout and a BaseViewHolder class (made by reflection).
package com.yy.framework.core.ui.recyclerview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private final List<T> data = new ArrayList<>();
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<?>> holders = new SparseArray<>();

    public void register(int viewType, int layoutId, Class<?> holderClass) {
        layouts.put(viewType, layoutId);
        holders.put(viewType, holderClass);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        try {
            return (BaseViewHolder<T>) holders.get(viewType).getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.update(position, data.get(position));
    }

    @Override
    public void onViewRecycled(BaseViewHolder<T> holder) {
        holder.onViewRecycled();
    }

    public void reloadData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** list is the whole new list; [position, position + length) was inserted. */
    public void insertData(List<T> list, int position, int length) {
        copy(list);
        notifyItemRangeInserted(position, length);
    }

    public void replaceData(List<T> list, int position, int length) {
        copy(list);
        notifyItemRangeChanged(position, length);
    }

    public void removeData(List<T> list, int position, int length) {
        copy(list);
        notifyItemRangeRemoved(position, length);
    }

    public void moveData(List<T> list, int from, int to) {
        copy(list);
        notifyItemMoved(from, to);
    }

    private void copy(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }
}
