package com.yy.im.module.room.callback;

/**
 * The chats list page's owner, told when the page is attached to and detached from the window
 * tree and when it is shown again on the way back.
 */
public interface IChatSessionPageCallback {
    void onAttached();

    void onDetached();

    /**
     * Called when the page shows again on the way back, not when it is first shown.
     */
    void backShown();
}
