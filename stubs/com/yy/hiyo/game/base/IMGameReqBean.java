// Stand-in for the app's game module (not part of this module): a PK invite request sent from IM.
package com.yy.hiyo.game.base;

public class IMGameReqBean extends BaseGameReqBean {
    public long targetUid;
    public boolean isGoldGame;
}
