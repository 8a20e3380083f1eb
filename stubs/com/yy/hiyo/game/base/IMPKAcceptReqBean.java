// Stand-in for the app's game module (not part of this module): accepting (or refusing) a PK invite.
package com.yy.hiyo.game.base;

public class IMPKAcceptReqBean extends BaseGameReqBean {
    public String pkId;
    public boolean accept;
    public boolean isGoldGame;
    public int mySex;
    public String myNick;
    public String myPicUrl;
    public String gameVersion;

    public static Builder newBuilder() { return new Builder(); }

    /** A request is valid when it names a PK. */
    public static boolean checkBean(IMPKAcceptReqBean bean) {
        return bean != null && bean.pkId != null && !bean.pkId.isEmpty();
    }

    public static class Builder {
        private final IMPKAcceptReqBean b = new IMPKAcceptReqBean();
        public Builder pk_id(String v) { b.pkId = v; return this; }
        public Builder accept(boolean v) { b.accept = v; return this; }
        public Builder isGoldGame(boolean v) { b.isGoldGame = v; return this; }
        public Builder my_sex(int v) { b.mySex = v; return this; }
        public Builder my_nick(String v) { b.myNick = v; return this; }
        public Builder my_pic_url(String v) { b.myPicUrl = v; return this; }
        public Builder gameVersion(String v) { b.gameVersion = v; return this; }
        public IMPKAcceptReqBean build() { return b; }
    }
}
