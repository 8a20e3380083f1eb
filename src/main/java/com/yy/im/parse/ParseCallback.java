package com.yy.im.parse;

import com.yy.appbase.service.IServiceManager;
import com.yy.hiyo.im.base.MsgData;

/**
 * What the parsers call back into (MsgParseHandler): the services, a push notification for a
 * parsed message, and the push-source handling of a message.
 */
public interface ParseCallback {
    IServiceManager getServiceManager();

    /**
     * Parsers call this with the sender to show, alongside the MsgData they received.
     */
    void showPushNotification(MsgData message, String fromName, String fromUid, String pushAvatar);

    void handleMessage(MsgData message, String type, boolean fromOfflineMessage);
}
