// Stand-in for the app's user module (not part of this module): its command ids (C1 range 30000-30099).
package com.yy.hiyo.user.base;

public final class UserMsgDef {
    /** Opens a user's profile; obj is a ProfileReportBean. */
    public static final int OPEN_WINDOW_NEW_PROFILE = 30000;

    private UserMsgDef() {
    }
}
