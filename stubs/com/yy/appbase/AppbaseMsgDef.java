// Stand-in for the app's base library (com.yy.appbase, not part of this module): AppbaseMsgDef.
package com.yy.appbase;

/** Command ids (Message.what) of the app's base layer; range 20000-20099. */
public final class AppbaseMsgDef {
    public static final int GOTO_OFFICIAL_MESSAGE_PAGE = 20000;
    public static final int GOTO_RECHARGE_OFFICIAL_PAGE = 20001;
    public static final int SHOW_WINDOW_RECHARGE = 20002;

    public static final class BBSMsgDef {
        public static final int OPEN_POST_DETAIL = 20010;
        public static final int OPEN_POST_DETAIL_NOTICE = 20011;
    }

    public static final class ChannelMsgDef {
        public static final int ENTRY_CHANNEL = 20020;
        public static final int EXIT_CHANNEL = 20021;
        public static final int OFFICIAL_MSG_GAME_USER_ENTER_CHANNEL = 20022;
        public static final int OPEN_CHANNEL_CREATE = 20023;
    }

    public static final class CustomEmojiDef {
        public static final int OPEN_CUSTOM_EMOJI_EDIT_PAGE = 20030;
    }
}
