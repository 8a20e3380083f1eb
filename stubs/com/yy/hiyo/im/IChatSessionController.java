// Stand-in for the app's IM base module (not part of this module): the chats-list page controller seen from the home page (implemented by ChatSessionController).
package com.yy.hiyo.im;

public interface IChatSessionController {
    void onChatSessionChanged(boolean selected);

    IChatSessionPage getChatSessionPage();
}
