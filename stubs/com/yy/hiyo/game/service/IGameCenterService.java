// Stand-in for the app's game module (not part of this module): starts, matches and tracks games.
package com.yy.hiyo.game.service;

import com.yy.appbase.im.GameMessageModel;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;

public interface IGameCenterService {
    void registerGameLifecycle(GameLifeWrapper listener);
    void registerGameMatchEvent(IMatchGameLifecycle listener);
    boolean isPlaying();
    /** Returns 0 when the game is joined. */
    int joinGame(GameInfo info, GamePlayContext context);
    void matchGame(GameInfo info, GameMatchContext context, Object extra);
    void teamMatchGame(GameInfo info, GameTeamMatchContext context);
    void startJoinGameFlow(GameInfo info, GameContextDef.JoinFrom from);
    void toSelectPage(GameSelectContext context, int source);
    void notifyGameInvite(GameMessageModel model);
}
