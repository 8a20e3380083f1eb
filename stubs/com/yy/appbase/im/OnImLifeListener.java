// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnImLifeListener.
package com.yy.appbase.im;

public interface OnImLifeListener {
    void onSendMsgEvent(long targetUid, String content);

    void onInvitePkEvent(long targetUid, String gameId);

    void onSendMsgSuccessEvent(long targetUid, String content);
}
