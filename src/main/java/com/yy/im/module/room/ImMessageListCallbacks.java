/*
 * Declares the callback that hands back a finished load of chat message items as one list.
 */
package com.yy.im.module.room;

import com.yy.im.model.ChatMessageItem;

import java.util.List;

public interface ImMessageListCallbacks {
    interface ImMessageListCallback {
        /**
         * data load complete
         */
        void onResult(List<ChatMessageItem> list);
    }
}
