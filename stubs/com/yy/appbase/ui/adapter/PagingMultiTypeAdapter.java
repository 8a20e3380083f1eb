// Stand-in for the app's base library (com.yy.appbase, not part of this module): PagingMultiTypeAdapter.
package com.yy.appbase.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** A MultiTypeAdapter for paged lists: the first page replaces the items, later pages are appended. */
public class PagingMultiTypeAdapter extends MultiTypeAdapter {
    private final List<Object> data = new ArrayList<>();

    public PagingMultiTypeAdapter() {
        setItems(data);
    }

    public void listRefresh(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void listAddMore(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
