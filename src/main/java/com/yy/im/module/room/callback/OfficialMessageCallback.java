package com.yy.im.module.room.callback;

import android.view.View;

import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.im.module.room.ImMessageListCallbacks;

/**
 * What the official page's layout asks of its controller: back, the session's messages, sending.
 */
public interface OfficialMessageCallback {
    /**
     * Back from the official page.
     */
    void closeOfficialWindow(View view);

    /** Loads the stored messages of the session and answers them, sorted, to the callback. */
    void loadMessages(String sessionId, ImMessageListCallbacks.ImMessageListCallback callback);

    /** Sends a text to uid (with the peer's avatar and nick). */
    void sendTextMessage(String text, long uid, String avatar, String nick);

    /** Opens the photo picker; the picked photo is uploaded and sent. */
    void selectImage();

    /**
     * The GIF picked in the input panel.
     */
    void onGifSelected(GifSet gifSet);
}
