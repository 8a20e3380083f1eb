// Stand-in for the app's game module (not part of this module): the JSON of a game invite message (reserve3).
package com.yy.hiyo.game.base;

public class GameMsgBean {
    private String gameId;
    private String pkId;

    public String getGameId() { return gameId; }
    public String getPkId() { return pkId; }
}
