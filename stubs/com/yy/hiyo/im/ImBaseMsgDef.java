// Stand-in for the IM base API (not part of this module): message ids of com.yy.hiyo.im, range 50000-50099.
package com.yy.hiyo.im;

/** Int ids; each constant is unique across the app's message / notification id ranges. */
public final class ImBaseMsgDef {
    private ImBaseMsgDef() {
    }

    public static final int ADD_PUSH_TXT_ADVANCE = 50000;
    public static final int GET_CHAT_SESSION_PAGE_CONTROLLER = 50001;
    public static final int GET_DISCOVER_PEOPLE_VIEW = 50002;
    public static final int MSG_CHANNEL_SIT_DOWN_FLOAT_LAYER_HIDE = 50003;
    public static final int MSG_HAGO_CERTIFICATION = 50004;
    public static final int MSG_HIDE_FLOAT_NOTICE = 50005;
    public static final int MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW = 50006;
    public static final int MSG_OPEN_OFFICIAL_ACCOUNT_WINDOW_WITH_SAID = 50007;
    public static final int MSG_PLAT_FRIEND = 50008;
    public static final int MSG_REMOVE_OFFICIAL_ACCOUNT_MSG = 50009;
    public static final int MSG_SHOW_FLOAT_NOTICE = 50010;
    public static final int MSG_SHOW_GAME_OFFICIAL_TOAST_NOTIFY = 50011;
    public static final int MSG_UPDATE_FLOAT_NOTICE = 50012;
    public static final int OPEN_CHAT_STRANGER_PAGE = 50013;
    public static final int OPEN_FOLLOW_LIST_WINDOW = 50014;
    public static final int OPEN_MATCH_SUCCESS_TOAST = 50015;
    public static final int OPEN_NEW_ADD_FRIENDS_DETAIL = 50016;
    public static final int OPEN_NEW_ADD_FRIENDS_PAGE = 50017;
    public static final int OPEN_OFFICIAL_ACCOUNT_AGGREGATE_PAGE = 50018;
    public static final int OPEN_PLAY_WITH_FRIENDS = 50019;
    public static final int QUIZ_REGISTER_SUCCESS_TOAST = 50020;
    public static final int SEARCH_FRIEND_WITH_SEARCH_TEXT = 50021;
}
