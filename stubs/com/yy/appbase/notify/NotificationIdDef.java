// Stand-in for the app's base library (com.yy.appbase, not part of this module): NotificationIdDef.
package com.yy.appbase.notify;

/** Notification ids of the app's base layer; range 21000-21099. */
public final class NotificationIdDef {
    public static final int N_BEFORE_WEB_LOAD = 21000;
    public static final int CHANNEL_CREATE_SUCCESS = 21001;
    public static final int BBS_NOTICE_READ_ALL_MSG = 21002;
    public static final int BBS_SQUARE_NOTICE_CLEAR = 21003;
    public static final int SEND_IM_MSG_SUCCESS = 21004;
    public static final int SPEAK_VOLUME_INDICATION = 21005;
    public static final int WEMEET_MATCH = 21006;
    public static final int CONTACT_QUIZ_REGISTER = 21007;
    public static final int CHANNEL_EXIT_NOTICE_LIST = 21008;
}
