// Stand-in for the app's game module (not part of this module): hears a game match's progress.
package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;

public interface IMatchGameLifecycle {
    void prepareGameMatch(GameInfo gameInfo, GameMatchContext context);
    void onGameMatchStart(GameInfo gameInfo, GameMatchContext context);
    void onMatchFinish(GameInfo gameInfo, GameMatchContext context, int resCode);
}
