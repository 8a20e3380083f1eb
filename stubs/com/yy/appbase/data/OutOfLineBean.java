// Stand-in for the app's base library (com.yy.appbase, not part of this module): OutOfLineBean.
package com.yy.appbase.data;

/** A stored out-of-line (harassment) mark of a sent message (key: outOfLineSeq). */
public class OutOfLineBean extends DBBean {

    @Override
    public Object getIndex() {
        return outOfLineSeq;
    }
    public boolean isNeverShow;

    public boolean isShowInUi;

    public String outOfLineSeq = "";

    public String seq = "";

    public long uid;
}
