// Stand-in for the app's IM base module (not part of this module): the IM service the module implements (ImController).
package com.yy.hiyo.im;

import com.yy.appbase.im.ImPageSourceData;

public interface ImService {
    IMsgSendService getSendService();

    IMsgReceiveService getReceiveMsg();

    void openImPage(ImPageSourceData data);

    void addImJsEvent();

    long getCurrChatUid();

    void setCurrChatUid(long uid);
}
