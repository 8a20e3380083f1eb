package com.yy.im.module.room.callback;

import android.view.View;

import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.im.model.ChatMessageItem;
import com.yy.im.module.room.ImMessageListCallbacks;

import java.util.List;

/**
 * What the official page does for a click on one of its rows (OfficialMsgClickHandler calls it).
 */
public interface OfficialRoomCallback {
    /** Long press on a row: the copy / delete menu. */
    void showMessageMenu(View view, ChatMessageItem item);

    /** Click on an image row: the image viewer. */
    void onMessageClicked(View view, ChatMessageItem item);

    /** Click on a recommended friend: the chat with that user. */
    void showImRoom(Long uid);

    /**
     * The three bind requests do nothing by default, so an implementation overrides only the ones
     * it supports.
     */
    default void bindFacebook() {
    }

    default void bindContacts() {
    }

    /**
     * In ChatBindPermissionHolder's row, Zalo is bind type 2, Facebook is 0 and contacts is 1.
     */
    default void bindZalo() {
    }

    /** Click on the help-center row's link. */
    void onTextClicked(String textUrl);

    /** Click on a system notice with a jump URL. */
    void openUrl(String url, String msg);

    /** Click on a winning-streak notice. */
    void showWinningStreakDialog(String msg);

    /** Click on a quiz (hot record) notice. */
    void onQuizClick();

    /** The page's back button (the recharge page's own view calls it). */
    default void onBackClick(View view) {
    }

    /** Loads the session's stored messages into the page (the recharge page's own view asks). */
    void loadMessages(String session, ImMessageListCallbacks.ImMessageListCallback cb);

    /** The rows the page shows; null when no page is shown. */
    List<IIMdata> getMessages();
}
