// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnImLifeListener.
package com.yy.appbase.im;

/** Told of the chat page's sends and PK invites; each event does nothing by default. */
public interface OnImLifeListener {
    default void onSendMsgEvent(long targetUid, String content) {
    }

    default void onInvitePkEvent(long targetUid, String gameId) {
    }

    default void onSendMsgSuccessEvent(long targetUid, String content) {
    }
}
