// Stand-in for the app's base library (com.yy.appbase, not part of this module): PageData.
package com.yy.appbase.data;

import java.util.ArrayList;
import java.util.List;

/** One page of a paged list: its items, whether more follow, where the next page starts, the total. */
public class PageData<T> {
    public List<T> list = new ArrayList<>();
    public boolean hasMore;
    public long offset;
    public long total;

    public List<T> getData() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasMore;
    }

    public long getTotal() {
        return total;
    }
}
