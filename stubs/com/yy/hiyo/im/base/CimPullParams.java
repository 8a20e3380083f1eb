// Stand-in for the app's IM base module (not part of this module): parameters of a channel message history pull.
package com.yy.hiyo.im.base;

import com.yy.hiyo.channel.base.service.IMsgService;

public class CimPullParams {
    private final int num;
    private final int offset;
    private final long snap;
    private boolean allowCache;
    private IMsgService.MsgAnchor anthor;
    private boolean nextFromColdData;
    private int total;

    public CimPullParams(int num, int offset, long snap) {
        this.num = num;
        this.offset = offset;
        this.snap = snap;
    }

    public int getNum() { return num; }

    public int getOffset() { return offset; }

    public long getSnap() { return snap; }

    public boolean getAllowCache() { return allowCache; }

    public void setAllowCache(boolean v) { allowCache = v; }

    public IMsgService.MsgAnchor getAnthor() { return anthor; }

    public void setAnthor(IMsgService.MsgAnchor v) { anthor = v; }

    public boolean getNextFromColdData() { return nextFromColdData; }

    public void setNextFromColdData(boolean v) { nextFromColdData = v; }

    public int getTotal() { return total; }

    public void setTotal(int v) { total = v; }
}
