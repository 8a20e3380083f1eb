// Stand-in for the app's IM base module (not part of this module): sending IM messages (implemented by ImMsgSendServiceImpl).
package com.yy.hiyo.im;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.IMsgSendListener;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.SendImMsgRes;

public interface IMsgSendService {
    void addListener(IMsgSendListener listener);

    void removeListener(IMsgSendListener listener);

    void sendOldIMToDbMsg(ImMsgReqParam param, ImMessageDBBean msgBean, IMsgReqCallback<SendImMsgRes> callback);

    void sendOldIMHttpMsg(ImMsgReqParam param, IMsgReqCallback<SendImMsgRes> callback);

    void revokeMsg(ImMsgReqParam param, IMsgReqCallback<?> callback);

    void addMessageToLocalDb(ImMessageDBBean message);
}
