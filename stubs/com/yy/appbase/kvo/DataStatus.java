// Stand-in for the app's base library (com.yy.appbase, not part of this module): DataStatus.
package com.yy.appbase.kvo;

/** Load state of a piece of KVO data. */
public class DataStatus {
    public static final int NONE = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAIL = 3;
    public int status = NONE;

    public boolean isSuccess() {
        return status == SUCCESS;
    }
}
