// Stand-in for the app's framework (not part of this module): notification ids of the app (15000+).
package com.yy.framework.core;

public class NotificationDef {
    public static final int CONTACT_QUIZ_OPEN_PAGE = 15001;
    public static final int N_BLACK_UID = 15002;
    public static final int N_FOREGROUND_CHANGE = 15003;
    public static final int N_LOGIN_ACCOUNT_CHANGED = 15004;
    public static final int N_LOGIN_LOGIN_OUT = 15005;
    public static final int N_LOGIN_SUCCESS = 15006;
    public static final int N_STARTUP_FINISHED = 15007;
    public static final int N_STARTUP_FINISHED_AFTER_10_SECONDS = 15008;
    public static final int N_STARTUP_FINISHED_AFTER_1_SECONDS = 15009;
    public static final int N_STARTUP_FINISHED_AFTER_3_SECONDS = 15010;
    public static final int N_STARTUP_FINISHED_AFTER_5_SECONDS = 15011;
    public static final int OPEN_USER_NEW_PROFILE = 15012;
    public static final int WSCLIENT_CONNECT_SUCCESS = 15013;
}
