// Stand-in for the app's game module (not part of this module): a PK invite pushed to this user.
package com.yy.hiyo.game.base;

public class IMGamePkNotifyBean {
    private final String pkId;
    private final String gameId;
    private final long fromUid;

    public IMGamePkNotifyBean(String pkId, String gameId, long fromUid) { this.pkId = pkId; this.gameId = gameId; this.fromUid = fromUid; }
    public String getPkId() { return pkId; }
    public String getGameId() { return gameId; }
    public long getFromUid() { return fromUid; }
}
