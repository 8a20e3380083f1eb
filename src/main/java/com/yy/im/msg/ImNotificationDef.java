/*
 * Holds only int constants that name notifications. Code posts one of these ids through
 * NotificationCenter, and listeners match on the same int, so the value, not the field name, is
 * what counts.
 */
package com.yy.im.msg;

import com.yy.hiyo.im.ImNotificationBaseDef;

/**
 * The IM module's own notification ids, range 50500-50699. A name this class shares with
 * ImNotificationBaseDef holds the same value, so listeners registered under one name get
 * notifications posted under the other.
 */
public final class ImNotificationDef {
    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private ImNotificationDef() {
    }

    // shared with ImNotificationBaseDef
    public static final int IM_POP_SEARCH_FRIENDS_PAGE = ImNotificationBaseDef.IM_POP_SEARCH_FRIENDS_PAGE;
    public static final int IM_RECEIVE_SINGLE_MESSAGE = ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE;

    /**
     * Own ids run one by one from 50500 up to 50532 with no gap and no repeat. A new id takes the
     * next free value, and reusing a taken one would deliver both notifications to the same
     * listeners.
     */
    public static final int CHAT_AD_SESSION = 50500;
    public static final int CHAT_REMOVE_AD_SESSION = 50501;
    public static final int IM_ADD_FRIENDS = 50502;
    public static final int IM_ADD_NEW_MSG = 50503;
    public static final int IM_CHAT_SESSION_PAGE_SHOW_LOADING = 50504;
    public static final int IM_CHAT_SESSION_PAGE_HIDE_LOADING = 50505;
    public static final int IM_CHECK_HAS_FRIEND_REQUEST = 50506;
    public static final int IM_CHECK_RELATIONSHIP = 50507;
    public static final int IM_ENTER_CHAT_PAGE = 50508;
    public static final int IM_EXIT_CHAT_PAGE = 50509;
    public static final int IM_ENTER_FROM_PUSH = 50510;
    public static final int IM_ENTER_GAME_PUBLIC_SESSION = 50511;
    public static final int IM_EXIT_GAME_PUBLIC_SESSION = 50512;
    public static final int IM_ENTER_OFFICIAL_ACCOUNT_SESSION = 50513;
    public static final int IM_EXIT_OFFICIAL_ACCOUNT_SESSION = 50514;
    public static final int IM_ENTER_STRANGER_SESSION = 50515;
    public static final int IM_EXIT_STRANGER_SESSION = 50516;
    /**
     * Posted by oasSessionTask with the session id plus the appended account id as its object, to
     * drop that row's unread count.
     */
    public static final int IM_IGNORE_SINGLE_SESSION_UNREAD = 50517;
    public static final int IM_LIKE_PROFILE = 50518;
    public static final int IM_LOCAL_SYS_MSG = 50519;
    public static final int IM_OPEN_ADD_FRIENDS_PAGE = 50520;
    public static final int IM_OPEN_FRIEND_LIST_PAGE = 50521;
    public static final int IM_OPEN_SEARCH_FRIENDS_PAGE = 50522;
    public static final int IM_RECEIVE_COMMON_SESSION = 50523;
    public static final int IM_RECEIVE_NEW_FANS_MSG = 50524;
    public static final int IM_RECEIVE_NEW_FRIENDS_MSG = 50525;
    public static final int IM_RECEIVE_NEW_MSG = 50526;
    public static final int IM_RECEIVE_OFFICIAL_ACCOUNT_MSG = 50527;
    public static final int IM_REGISTER_FRIEND_LIST_CALLBACK = 50528;
    public static final int IM_UNREGISTER_FRIEND_LIST_CALLBACK = 50529;
    public static final int IM_UNREAD_COUNTS_CHANGE = 50530;
    public static final int IM_UPDATE_MSG = 50531;
    /**
     * The highest id in use; the next new notification would take 50533.
     */
    public static final int IM_VM_GO_TO_CHAT = 50532;
}
