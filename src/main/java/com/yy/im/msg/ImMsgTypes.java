package com.yy.im.msg;

import com.yy.hiyo.im.ImBaseMsgDef;

/**
 * The IM module's own message (command) ids, range 50300-50499. A name this class shares with
 * ImBaseMsgDef holds the same value, so a command registered under one name reaches the controller
 * that tests the other. A few commands go under two names here (the name the loader registers and
 * the name the controller tests); those are written as aliases.
 */
public final class ImMsgTypes {
    private ImMsgTypes() {
    }

    // shared with ImBaseMsgDef
    public static final int GET_CHAT_SESSION_PAGE_CONTROLLER = ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER;
    public static final int OPEN_MATCH_SUCCESS_TOAST = ImBaseMsgDef.OPEN_MATCH_SUCCESS_TOAST;
    public static final int QUIZ_REGISTER_SUCCESS_TOAST = ImBaseMsgDef.QUIZ_REGISTER_SUCCESS_TOAST;
    public static final int OPEN_NEW_ADD_FRIENDS_PAGE = ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE;
    public static final int OPEN_NEW_ADD_FRIENDS_DETAIL = ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_DETAIL;

    /**
     * Own ids start here. A new id takes the next free value below 50500 and must not reuse a
     * value above unless it is meant as an alias.
     */
    public static final int CLOSE_CHAT_SESSION_PAGE = 50300;
    public static final int MESSAGE_PAGE_MSG = 50301;
    public static final int OPEN_ADD_FRIENDS_PAGE = 50302;
    public static final int OPEN_FRIEND_LIST_PAGE = 50303;
    public static final int OPEN_SEARCH_FRIEND_PAGE = 50304;
    /** registered by the loader; SearchFriendWindowController handles it as POP_SEARCH_FRIEND_PAGE */
    public static final int SEARCH_FRIEND_PAGE_MSG = 50305;
    /**
     * This is an alias, not a new id. Changing either value alone splits the loader's registration
     * from the controller's handling.
     */
    public static final int POP_SEARCH_FRIEND_PAGE = SEARCH_FRIEND_PAGE_MSG;
    /** registered by the loader; FriendListController handles them as REGISTER_FRIENDS_CALLBACK, GET_FRIEND_INFOS, GET_FRIEND_UIDS */
    public static final int FRIEND_LIST_TAB_MSG = 50306;
    public static final int FRIEND_LIST_APPBASE_MSG = 50307;
    public static final int FRIEND_LIST_EXTRA_MSG = 50308;
    /**
     * These aliases map one to one onto the three ids above, so changing any single value breaks
     * its pair.
     */
    public static final int REGISTER_FRIENDS_CALLBACK = FRIEND_LIST_TAB_MSG;
    public static final int GET_FRIEND_INFOS = FRIEND_LIST_APPBASE_MSG;
    public static final int GET_FRIEND_UIDS = FRIEND_LIST_EXTRA_MSG;
    public static final int MSG_GAME_INVITE_INVALID = 50309;
    public static final int MSG_GAME_ROOM_EXIT = 50310;
    public static final int MSG_GAME_VERSION_INCOMPATIBLE = 50311;
    /** session-arrival counts changed: registered as REPORT_SESSION_LIST_MSG, handled as MSG_REPORT_CHAT_SESSION_COUNT */
    public static final int REPORT_SESSION_LIST_MSG = 50312;
    public static final int MSG_REPORT_CHAT_SESSION_COUNT = REPORT_SESSION_LIST_MSG;
    /**
     * This is a third name for the same id. All three names must keep one value.
     */
    public static final int REPORT_ARRIVE_COUNT = REPORT_SESSION_LIST_MSG;
    /** unread counts changed: registered as REPORT_MESSAGE_LIST_MSG, handled as MSG_REPORT_CHAT_ENTITY */
    public static final int REPORT_MESSAGE_LIST_MSG = 50313;
    public static final int MSG_REPORT_CHAT_ENTITY = REPORT_MESSAGE_LIST_MSG;
    public static final int REPORT_UNREAD_COUNT = REPORT_MESSAGE_LIST_MSG;
    public static final int WHO_HAS_SEEN_ME_MSG = 50314;
    /** sent after each outgoing chat message so the game panel can re-measure its height */
    public static final int OnGameHeightTransformed = 50315;
}
