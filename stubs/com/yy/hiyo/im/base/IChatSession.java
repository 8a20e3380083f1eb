// Stand-in for the app's IM base module (not part of this module): a chat session seen from outside (implemented by ChatSession).
package com.yy.hiyo.im.base;

public interface IChatSession {
    int getSessionType();

    long getUid();
}
