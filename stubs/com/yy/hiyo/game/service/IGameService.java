// Stand-in for the app's game module (not part of this module): whether a game is installed, and downloading it.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

public interface IGameService {
    boolean isGameValid(GameInfo info);
    void downloadGame(GameInfo info);
}
