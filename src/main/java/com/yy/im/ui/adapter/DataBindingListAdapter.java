/*
 * Base ListView adapter that renders items through data binding, choosing each row's layout from
 * getViewTypeLayouts by the item's getListViewType. Data arrives either as changes to an
 * ObservableList or as lists emitted by a LiveData source. Both paths do nothing while paused;
 * otherwise they run onPreUpdate, notifyDataSetChanged and onPostUpdate in that order. The
 * constructor registers both listeners, so the forever observer stays attached until unregister or
 * release is called.
 */
package com.yy.im.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.yy.im.R;
import com.yy.im.interfaces.ObservableListCallback;

import java.util.List;
import java.util.Map;

/**
 * 封装DataBinding的适配器 基类
 */

public abstract class DataBindingListAdapter<Data extends ItemViewType> extends BaseAdapter {
    public ObservableBoolean enabled = new ObservableBoolean(true);
    // 暂停UI刷新
    public final ObservableBoolean paused = new ObservableBoolean(false);
    private ObservableList<Data> items = new ObservableArrayList<>();
    private LiveData<List<Data>> dataSource = null;

    /**
     * listener when the items list has been changed
     */
    private ObservableList.OnListChangedCallback<ObservableList<Data>> listChangedCallback = new ObservableListCallback<ObservableList<Data>>() {
        @Override
        public void onListChanged(ObservableList<Data> newItems) {
            // While paused the change is dropped, not queued, so the rows keep the old data until
            // a change arrives after pausing ends.
            if (paused.get()) {
                return;
            }
            items = newItems;
            onPreUpdate();
            notifyDataSetChanged();
            onPostUpdate();
        }
    };

    private Observer<List<Data>> dataObserver = new Observer<List<Data>>() {
        public void updateItems(@Nullable List<Data> items) {
            if (paused.get()) {
                return;
            }
            // Clearing and refilling the ObservableArrayList notifies its registered callbacks, so
            // listChangedCallback can also fire during this copy; a null emission leaves the list
            // empty.
            DataBindingListAdapter.this.items.clear();
            if (items != null) {
                DataBindingListAdapter.this.items.addAll(items);
            }
            onPreUpdate();
            notifyDataSetChanged();
            onPostUpdate();
        }

        @Override
        public void onChanged(@Nullable List<Data> items) {
            updateItems(items);
        }
    };

    public void onPostUpdate() {
    }

    public void onPreUpdate() {
    }

    public DataBindingListAdapter(LiveData<List<Data>> dataSource) {
        this.dataSource = dataSource;
        register();
    }

    public void register() {
        if (items != null) {
            items.addOnListChangedCallback(listChangedCallback);
        }
        if (dataSource != null) {
            // observeForever is not tied to a lifecycle, so the observer stays until
            // removeObserver. After a removal, registering again makes LiveData deliver its
            // current value to the observer.
            dataSource.observeForever(dataObserver);
        }
    }

    public void resume() {
        register();
    }

    public void unregister() {
        if (items != null) {
            items.removeOnListChangedCallback(listChangedCallback);
        }
        if (dataSource != null) {
            dataSource.removeObserver(dataObserver);
        }
    }

    public void release() {
        if (items != null) {
            items.removeOnListChangedCallback(listChangedCallback);
        }
        if (dataSource != null) {
            dataSource.removeObserver(dataObserver);
        }
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final Data getItemAt(int position) {
        // Positions at or past the end give null instead of throwing, e.g. position 5 in a
        // three-item list; a negative position still reaches items.get.
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final Data item = getItemAt(position);
        if (item == null) {
            // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle a view for
            // that row.
            return -1;
        } else {
            return item.getListViewType();
        }
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects view types in 0 to count minus 1, so the map keys should be 0..size-1,
        // e.g. keys 0 and 1 for two layouts.
        return getViewTypeLayouts().size();
    }

    /**
     * 多种条目使用不同的layout
     */
    public abstract Map<Integer, Integer> getViewTypeLayouts();

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final int viewType = getItemViewType(position);
        if (viewType == -1) {
            return null;
        }
        // Every type an item returns must be a key of the map, because the Integer is unboxed
        // here.
        final int layoutResId = getViewTypeLayouts().get(viewType);
        ViewDataBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    layoutResId, parent, false);
            binding.getRoot().setTag(R.id.im_databinding_view_type, layoutResId);
            onBindingCreated(binding);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
            final Object tag = binding.getRoot().getTag(R.id.im_databinding_view_type);
            // The layout id stored in the root's tag shows whether the recycled view came from the
            // same layout; a view with another id or no tag is replaced by a fresh inflation, and
            // onBindingCreated runs only for new bindings.
            if (tag instanceof Integer && tag.equals(layoutResId)) {
                // bind new item to old view
            } else {
                // recreate view
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        layoutResId, parent, false);
                binding.getRoot().setTag(R.id.im_databinding_view_type, layoutResId);
                onBindingCreated(binding);
            }
        }
        bindItem(binding, getItemAt(position), position);
        return binding.getRoot();
    }

    protected void onBindingCreated(final ViewDataBinding binding) {
    }

    public abstract void bindItem(final ViewDataBinding binding,
                                  final Data item,
                                  final int position);


    public ObservableList<Data> getItems() {
        return items;
    }
}
