// Stand-in for the app's game module (not part of this module): PK invites.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.IMGameReqBean;
import com.yy.hiyo.game.base.IMPKAcceptReqBean;
import com.yy.hiyo.game.service.callback.IIMPKGameListener;

public interface IPkGameInviteService {
    void pkGameImPkReq(IMGameReqBean bean, IIMPKGameListener listener);
    void pkGameImPkAcceptReq(IMPKAcceptReqBean bean, IIMPKGameListener listener);
    void registerPKGameNotify(IIMPKGameListener listener);
    void unregisterPKGameNotify(IIMPKGameListener listener);
}
