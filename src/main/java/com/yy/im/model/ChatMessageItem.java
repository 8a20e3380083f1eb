package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.hiyo.im.base.data.IIMdata;

import java.util.Comparator;

/**
 * One row of a chat's message list: the stored message, plus what a row keeps for itself while
 * shown (data and extra a holder caches, the post pairing tag). Callers name the message message,
 * msg or dbBean (fields) and messageDb, messageData, msgDB or messageDBBean (getters): all are the
 * one message given at construction.
 */
public class ChatMessageItem implements IIMdata {

    /**
     * A single shared, stateless instance returned by both getters. Equal server times fall back
     * to client send time: for two messages at 1000, client times 5 and 7 put the 5 first. Equal
     * on both gives 0.
     */
    private static final Comparator<ChatMessageItem> COMPARATOR = new Comparator<ChatMessageItem>() {
        @Override
        public int compare(ChatMessageItem a, ChatMessageItem b) {
            int c = Long.compare(a.message.getSendTime(), b.message.getSendTime());
            return c != 0 ? c : Long.compare(a.message.getClientSendTime(), b.message.getClientSendTime());
        }
    };

    /** Oldest first: by server send time, then client send time. */
    public static Comparator<ChatMessageItem> comparator() {
        return COMPARATOR;
    }

    public static Comparator<ChatMessageItem> getComparator() {
        return COMPARATOR;
    }

    /**
     * Three names for one final reference, so a different message needs a new item.
     */
    public final ImMessageDBBean message;
    public final ImMessageDBBean msg;
    public final ImMessageDBBean dbBean;

    /**
     * Open slots for holders and the list. Nothing in this class reads them.
     */
    public Object data;
    public Object extra;
    public Object pairingTag;

    public ChatMessageItem(ImMessageDBBean message) {
        this.message = message;
        this.msg = message;
        this.dbBean = message;
    }

    @Override
    public ImMessageDBBean getMessageDBBean() {
        return message;
    }

    public ImMessageDBBean getMessageDb() {
        return message;
    }

    public ImMessageDBBean getMessageData() {
        return message;
    }

    public ImMessageDBBean getMsgDB() {
        return message;
    }
}
