// Stand-in for the app's game module (not part of this module): single-game (independent) invites.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.service.callback.IIndepGameAcceptCallback;

public interface IMsgInviteService {
    void indepGameAccept(String roomId, IIndepGameAcceptCallback callback);
}
