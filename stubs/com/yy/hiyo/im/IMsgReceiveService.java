// Stand-in for the app's IM base module (not part of this module): receiving IM messages (implemented by ChatMsgReceiveService).
package com.yy.hiyo.im;

public interface IMsgReceiveService {
    void ensureCimMsgHander();

    void pullMsg(int pullType);

    void onAccountChange();
}
