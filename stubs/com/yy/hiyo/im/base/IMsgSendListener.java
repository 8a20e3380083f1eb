// Stand-in for the app's IM base module (not part of this module): told about every message sent.
package com.yy.hiyo.im.base;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.hiyo.im.base.data.INewImData;

public interface IMsgSendListener {
    void onSendOldMsg(ImMsgReqParam param, ImMessageDBBean bean);

    void onSendMsg(INewImData msg);
}
