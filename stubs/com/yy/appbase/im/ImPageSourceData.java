// Stand-in for the app's base library (com.yy.appbase, not part of this module): ImPageSourceData.
package com.yy.appbase.im;

/** Which chat to open and where the user came from. */
public class ImPageSourceData {
    public long uid;
    public int source;

    public ImPageSourceData(long uid, int source) {
        this.uid = uid;
        this.source = source;
    }

    public long getTargetUid() {
        return uid;
    }

    public long getUid() {
        return uid;
    }

    public int getSource() {
        return source;
    }
}
