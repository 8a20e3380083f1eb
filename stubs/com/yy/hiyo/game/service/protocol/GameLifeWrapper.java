// Stand-in for the app's game module (not part of this module): a game lifecycle listener whose callbacks do nothing unless overridden.
package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.service.bean.GamePlayContext;

public class GameLifeWrapper {
    public void onPreloadGame(GamePlayContext context) { }
    public void onGameExited(GamePlayContext context, int exitType) { }
}
