// Stand-in for the app's game module (not part of this module): the answer to accepting a PK invite.
package com.yy.hiyo.game.base;

public class IMPKAcceptResBean {
    private final int code;
    private final String pkId;
    private final String gameId;
    private final boolean accept;
    private final boolean goldGame;
    private final GameResource resource;

    public IMPKAcceptResBean(int code, String pkId, String gameId, boolean accept, boolean goldGame, GameResource resource) {
        this.code = code; this.pkId = pkId; this.gameId = gameId; this.accept = accept; this.goldGame = goldGame; this.resource = resource;
    }
    public int getCode() { return code; }
    public String getPkId() { return pkId; }
    public String getGameId() { return gameId; }
    public boolean isAccept() { return accept; }
    public boolean isGoldGame() { return goldGame; }
    public GameResource getResource() { return resource; }
}
