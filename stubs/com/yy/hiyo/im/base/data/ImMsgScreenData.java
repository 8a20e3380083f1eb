// Stand-in for the app's IM base module (not part of this module): a change to the messages on a chat screen.
package com.yy.hiyo.im.base.data;

import java.util.ArrayList;
import java.util.List;

public class ImMsgScreenData {
    private final List<IIMdata> list;
    private final ListDataState status;
    private int insertIndex;
    private boolean syncDb;
    private boolean init;

    public ImMsgScreenData(List<? extends IIMdata> list, ListDataState status) {
        this.list = list == null ? null : new ArrayList<IIMdata>(list);
        this.status = status;
    }

    public List<IIMdata> getList() { return list; }

    public ListDataState getStatus() { return status; }

    public int getInsertIndex() { return insertIndex; }

    public void setInsertIndex(int insertIndex) { this.insertIndex = insertIndex; }

    public boolean isSyncDb() { return syncDb; }

    /** True for the first load of a chat screen (the whole history). */
    public boolean isInit() { return init; }

    public void setInit(boolean init) { this.init = init; }
}
