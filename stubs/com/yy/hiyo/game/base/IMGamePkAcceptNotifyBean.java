// Stand-in for the app's game module (not part of this module): the peer's answer to this user's PK invite.
package com.yy.hiyo.game.base;

public class IMGamePkAcceptNotifyBean {
    private final String pkId;
    private final String gameId;
    private final boolean accept;
    private final long refuseType;
    private final boolean goldGame;
    private final GameResource resource;

    public IMGamePkAcceptNotifyBean(String pkId, String gameId, boolean accept, long refuseType, boolean goldGame, GameResource resource) {
        this.pkId = pkId; this.gameId = gameId; this.accept = accept; this.refuseType = refuseType; this.goldGame = goldGame; this.resource = resource;
    }
    public String getPkId() { return pkId; }
    public String getGameId() { return gameId; }
    public boolean isAccept() { return accept; }
    public long getRefuseType() { return refuseType; }
    public boolean isGoldGame() { return goldGame; }
    public GameResource getResource() { return resource; }
}
