// Stand-in for the app's game module (not part of this module): how often the user played a game.
package com.yy.hiyo.game.base.bean;

public class GamePlayInfo {
    private final GameInfo gameInfo;
    private final int playCount;

    public GamePlayInfo(GameInfo gameInfo, int playCount) { this.gameInfo = gameInfo; this.playCount = playCount; }
    public GameInfo getGameInfo() { return gameInfo; }
    public int getPlayCount() { return playCount; }
}
