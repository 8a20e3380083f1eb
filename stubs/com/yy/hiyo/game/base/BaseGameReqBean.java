// Stand-in for the app's game module (not part of this module): base of the game requests.
package com.yy.hiyo.game.base;

public class BaseGameReqBean {
    protected String gameId = "";

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
}
