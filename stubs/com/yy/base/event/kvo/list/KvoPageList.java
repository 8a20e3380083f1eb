// Stand-in for the app's KVO library (not part of this module): a paged list whose changes notify "datas".
package com.yy.base.event.kvo.list;

import com.yy.base.event.kvo.KvoSource;

import java.util.List;

public class KvoPageList<T> extends KvoSource {
    public final KvoList<T> datas = new KvoList<>();
    public boolean hasMore;
    public int offset;

    /** Replaces the whole list (first page). */
    public void reload(List<T> items, boolean more) {
        datas.clear();
        datas.addAll(items);
        offset = datas.size();
        notifyKvoEvent("datas", datas, datas,
                new KvoListHelper.ListChange(KvoListHelper.KvoListChangeType.KvoEventArg_Type_Reload, 0, datas.size()));
        setValue("hasMore", more);
    }

    /** Appends a page. */
    public void append(List<T> items, boolean more) {
        int pos = datas.size();
        datas.addAll(items);
        offset = datas.size();
        notifyKvoEvent("datas", datas, datas,
                new KvoListHelper.ListChange(KvoListHelper.KvoListChangeType.KvoEventArg_Type_Insert, pos, items.size()));
        setValue("hasMore", more);
    }
}
