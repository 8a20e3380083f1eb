// Stand-in for the app's game module (not part of this module): opening the game select page.
package com.yy.hiyo.game.service.bean;

public class GameSelectContext extends AbstractGameContext {
    private String gameId;
    private String gameSelectMode;

    public GameSelectContext(GameContextDef.JoinFrom from) { super(from); }
    public String getGameId() { return gameId; }
    public void setGameId(String v) { gameId = v; }
    public String getGameSelectMode() { return gameSelectMode; }
    public void setGameSelectMode(String v) { gameSelectMode = v; }
}
