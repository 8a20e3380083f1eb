// Stand-in for the app's base library (com.yy.appbase, not part of this module): BssCode.
package com.yy.appbase.unifyconfig;

/** Keys of the server-delivered configs. */
public enum BssCode {
    COMMON_CONFIG, EMOTICON_CONFIG, HYPER_LINK_INTERCEPT_CONFIG, IM_CHAT_SESSION_RECOMMEND_CONFIG, IM_INVITE_CONFIG,
    NOSOCIAL_GUIDE_CONFIG, ONLINE_FRIENDS_NUM, SWITCH_CREATE_CHANNEL_AND_PARTY
}
