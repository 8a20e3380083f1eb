/*
 * Copies a pushed message into a push session: its ids, title from reserve2, content, send time,
 * one image and the peer uid. It counts the message as unread when it is not read.
 */
package com.yy.im.model;

import android.text.TextUtils;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.im.R;

/** What the push sessions (game push, common push) show of their pushed message. */
final class PushSessions {
    private PushSessions() {
    }

    static void fill(ChatSession<ImMessageDBBean> session, ImMessageDBBean message) {
        session.setSessionId(message.getSessionId());
        session.setChatType(1);
        session.setTitle(message.getReserve2());
        session.setSubTitle(message.getContent());
        session.setTimestamp(message.getSendTime());
        session.setDefaultAvatar(R.drawable.icon_default_photo);
        session.getAvatarUrls().clear();
        if (!TextUtils.isEmpty(message.getImageUrl())) {
            session.getAvatarUrls().add(message.getImageUrl());
        }
        // The peer is the receiver for messages sent by this user and the sender otherwise.
        long peerUid = message.isSendByMe() ? message.getToUserId() : message.getUid();
        session.setUid(peerUid);
        // Adds one to the session's current count rather than setting it.
        if (!message.isRead()) {
            session.setUnReadCount(session.getUnReadCounts() + 1);
        }
    }
}
