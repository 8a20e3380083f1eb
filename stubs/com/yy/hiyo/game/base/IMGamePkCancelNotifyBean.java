// Stand-in for the app's game module (not part of this module): the inviter cancelled a PK invite.
package com.yy.hiyo.game.base;

public class IMGamePkCancelNotifyBean {
    private final String pkId;
    private final String gameId;

    public IMGamePkCancelNotifyBean(String pkId, String gameId) { this.pkId = pkId; this.gameId = gameId; }
    public String getPkId() { return pkId; }
    public String getGameId() { return gameId; }
}
