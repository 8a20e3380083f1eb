// Stand-in for the app's game module (not part of this module): the server's answer to a PK invite.
package com.yy.hiyo.game.base;

public class IMGameResBean {
    private final int code;
    private final String pkId;
    private final String gameId;
    private final long targetUid;
    private final boolean goldGame;

    public IMGameResBean(int code, String pkId, String gameId, long targetUid, boolean goldGame) {
        this.code = code; this.pkId = pkId; this.gameId = gameId; this.targetUid = targetUid; this.goldGame = goldGame;
    }
    public int getCode() { return code; }
    public String getPkId() { return pkId; }
    public String getGameId() { return gameId; }
    public long getTargetUid() { return targetUid; }
    public boolean isGoldGame() { return goldGame; }
}
