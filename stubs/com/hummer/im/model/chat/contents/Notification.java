// Stand-in for the Hummer IM SDK (not part of this module): a notification content: raw bytes (JSON) the app interprets.
package com.hummer.im.model.chat.contents;

import com.hummer.im.model.chat.Content;

public class Notification extends Content {
    private final byte[] notification;

    public Notification(byte[] notification) {
        this.notification = notification;
    }

    public byte[] getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        return "Notification{" + new String(notification) + "}";
    }
}
