// Stand-in for the app's base library (com.yy.appbase, not part of this module): MyBox.
package com.yy.appbase.data;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of rows of one type, kept in memory in insertion order and keyed by DBBean.getIndex().
 * getAll answers on a later turn of the main thread with the rows stored when it was called, as the app's
 * database does; the other calls answer at once on the calling thread.
 */
public class MyBox<T extends DBBean> {
    public interface IGetItemsCallBack<T> {
        void onLoaded(ArrayList<T> items);
    }

    private final Map<Object, T> rows = new LinkedHashMap<>();
    private long sequence;

    private synchronized Object keyOf(T item) {
        Object key = item.getIndex();
        if (key == null || (key instanceof Number && ((Number) key).longValue() == 0)) {
            item.setIndexOnStore(++sequence);
            key = item.getIndex();
        } else if (key instanceof Number && ((Number) key).longValue() > sequence) {
            sequence = ((Number) key).longValue();
        }
        return key instanceof Number ? (Object) ((Number) key).longValue() : key;
    }

    private static Object norm(Object key) {
        return key instanceof Number ? (Object) ((Number) key).longValue() : key;
    }

    public synchronized ArrayList<T> getAllSync() {
        return new ArrayList<>(rows.values());
    }

    public void getAll(IGetItemsCallBack<T> callBack) {
        ArrayList<T> all = getAllSync();
        if (callBack != null) {
            YYTaskExecutor.postToMainThread(() -> callBack.onLoaded(all));
        }
    }

    public synchronized T getItemByIndexSync(Object index) {
        return rows.get(norm(index));
    }

    /** Answers a list holding the row with that key (empty when there is none). */
    public void getItemByIndex(Object index, IGetItemsCallBack callBack) {
        T item = getItemByIndexSync(index);
        ArrayList<T> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        if (callBack != null) {
            callBack.onLoaded(list);
        }
    }

    /** Inserts the row or replaces the stored row with the same key. */
    public void updateItem(T item, boolean notifyChange) {
        if (item == null) {
            return;
        }
        Object key = keyOf(item);
        synchronized (this) {
            rows.put(key, item);
        }
    }

    /** Inserts the row (a row with the same key is replaced). */
    public void addItem(T item) {
        updateItem(item, true);
    }

    public void addItems(List<T> items) {
        updateItems(items, true);
    }

    public void updateItems(List<T> items, boolean notifyChange) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            updateItem(item, notifyChange);
        }
    }

    public synchronized void deleteItem(T item) {
        if (item != null) {
            rows.remove(norm(item.getIndex()));
        }
    }

    public void deleteItems(List<T> items) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            deleteItem(item);
        }
    }

    public synchronized void deleteByIndexs(List<?> indexes) {
        if (indexes == null) {
            return;
        }
        for (Object k : indexes) {
            rows.remove(norm(k));
        }
    }

    public synchronized void clear() {
        rows.clear();
    }

    public synchronized int count() {
        return rows.size();
    }
}
