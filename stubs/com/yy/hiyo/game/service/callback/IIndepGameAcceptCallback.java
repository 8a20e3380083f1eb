// Stand-in for the app's game module (not part of this module): answer to accepting a single-game invite.
package com.yy.hiyo.game.service.callback;

public interface IIndepGameAcceptCallback {
    void onIndepGameAcceptSuccess(String roomId);
    void onIndepGameAcceptFail(long retCode, String roomId);
}
