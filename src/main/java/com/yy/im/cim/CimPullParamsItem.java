package com.yy.im.cim;

import com.hummer.im.model.chat.Message;

/**
 * The JSON form of a channel history pull's parameters (ImController.transform).
 */
public class CimPullParamsItem {
    /**
     * The fields have no setters; they are filled only from JSON.
     */
    private int num;
    private int offset;
    private long snap;
    private boolean allowCache;
    /**
     * The name is spelled this way on purpose, since it has to match the JSON key it is filled
     * from.
     */
    private Message anthor;
    private boolean nextFromColdData;
    private int total;

    public int getNum() {
        return num;
    }

    public int getOffset() {
        return offset;
    }

    public long getSnap() {
        return snap;
    }

    public boolean getAllowCache() {
        return allowCache;
    }

    /** The message the pull pages back from (null: from the newest). */
    public Message getAnthor() {
        return anthor;
    }

    public boolean getNextFromColdData() {
        return nextFromColdData;
    }

    public int getTotal() {
        return total;
    }
}
