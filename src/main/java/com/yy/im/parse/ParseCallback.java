package com.yy.im.parse;

import com.yy.appbase.service.IServiceManager;
import com.yy.hiyo.im.base.MsgData;

/**
 * What the parsers call back into (MsgParseHandler): the services, a push notification for a
 * parsed message, and the push-source handling of a message. The other names the parsers use are
 * the same three calls.
 */
public interface ParseCallback {
    IServiceManager getServiceManager();

    void showPushNotification(MsgData message, String fromName, String fromUid, String pushAvatar);

    void handleMessage(MsgData message, String type, boolean fromOfflineMessage);

    default IServiceManager getServices() { return getServiceManager(); }

    default void showPush(MsgData m, String a, String b, String c) { showPushNotification(m, a, b, c); }

    default void showPushContent(MsgData m, String a, String b, String c) { showPushNotification(m, a, b, c); }

    default void notifyPushContent(MsgData m, String a, String b, String c) { showPushNotification(m, a, b, c); }

    default void notifyPush(MsgData m, String a, String b, String c) { showPushNotification(m, a, b, c); }

    default void notifyPush(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void showPushByType(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void notifyPushSource(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void handlePushSource(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void handlePush(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void onPushReceived(MsgData m, String type, boolean b) { handleMessage(m, type, b); }

    default void onPushParsed(MsgData m, String type, boolean b) { handleMessage(m, type, b); }
}
