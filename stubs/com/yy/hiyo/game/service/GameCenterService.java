// Stand-in for the app's game module (not part of this module): in-memory IGameCenterService: records what is started and tells the listeners; no engine.
package com.yy.hiyo.game.service;

import com.yy.appbase.im.GameMessageModel;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.AbstractGameContext;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;
import com.yy.hiyo.game.service.protocol.GameLifeWrapper;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;

import java.util.ArrayList;
import java.util.List;

public class GameCenterService implements IGameCenterService {
    private final List<GameLifeWrapper> lifecycles = new ArrayList<>();
    private final List<IMatchGameLifecycle> matchListeners = new ArrayList<>();
    /** Every start request, in order (contexts, or the JoinFrom of startJoinGameFlow). */
    public final List<Object> requests = new ArrayList<>();
    public final List<GameMessageModel> invites = new ArrayList<>();
    private GamePlayContext playing;

    @Override public void registerGameLifecycle(GameLifeWrapper l) { if (!lifecycles.contains(l)) lifecycles.add(l); }
    @Override public void registerGameMatchEvent(IMatchGameLifecycle l) { if (!matchListeners.contains(l)) matchListeners.add(l); }
    @Override public boolean isPlaying() { return playing != null; }

    @Override
    public int joinGame(GameInfo info, GamePlayContext context) {
        if (info == null || context == null || playing != null) return 1;
        context.setGameInfo(info);
        requests.add(context);
        playing = context;
        for (GameLifeWrapper l : new ArrayList<>(lifecycles)) l.onPreloadGame(context);
        return 0;
    }

    /** Ends the current game with a result (as the engine would). */
    public void exitGame(String result, int exitType) {
        GamePlayContext ctx = playing;
        if (ctx == null) return;
        playing = null;
        ctx.setGameResult(result);
        for (GameLifeWrapper l : new ArrayList<>(lifecycles)) l.onGameExited(ctx, exitType);
    }

    @Override
    public void matchGame(GameInfo info, GameMatchContext context, Object extra) {
        context.setGameInfo(info);
        requests.add(context);
        for (IMatchGameLifecycle l : new ArrayList<>(matchListeners)) l.prepareGameMatch(info, context);
        for (IMatchGameLifecycle l : new ArrayList<>(matchListeners)) l.onGameMatchStart(info, context);
    }

    /** Ends a match started by matchGame (as the match server would). */
    public void finishMatch(GameMatchContext context, int resCode) {
        for (IMatchGameLifecycle l : new ArrayList<>(matchListeners)) l.onMatchFinish(context.getGameInfo(), context, resCode);
    }

    @Override
    public void teamMatchGame(GameInfo info, GameTeamMatchContext context) {
        context.setGameInfo(info);
        requests.add(context);
    }

    @Override
    public void startJoinGameFlow(GameInfo info, GameContextDef.JoinFrom from) {
        // the flow starts the game on a later turn of the main thread, not inside the caller
        GamePlayContext ctx = new GamePlayContext(from);
        YYTaskExecutor.postToMainThread(() -> joinGame(info, ctx));
    }

    @Override public void toSelectPage(GameSelectContext context, int source) { requests.add(context); }
    @Override public void notifyGameInvite(GameMessageModel model) { invites.add(model); }

    public AbstractGameContext lastRequest() {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i) instanceof AbstractGameContext) return (AbstractGameContext) requests.get(i);
        }
        return null;
    }
}
