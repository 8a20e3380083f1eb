// Stand-in for the app's game module (not part of this module): a game's description, held by IGameInfoService.
package com.yy.hiyo.game.base.bean;

import java.util.HashMap;
import java.util.Map;

public class GameInfo extends BasicGameInfo {
    public String imIconUrl = "";
    public String modulerVer = "0";
    public String singleGameIMBanner = "";
    public int gameMode;
    public boolean full;
    public boolean fixing;
    public boolean betaTest;
    public boolean multiMode;
    public Map<String, Object> ext = new HashMap<>();
    public final GameDownloadInfo downloadInfo = new GameDownloadInfo();
    private int precipitationSource;
    private int imGameInviteSource;

    public String getImIconUrl() { return imIconUrl; }
    public String getModulerVer() { return modulerVer; }
    public String getSingleGameIMBanner() { return singleGameIMBanner; }
    public int getGameMode() { return gameMode; }
    public Map<String, Object> getExt() { return ext; }
    public GameDownloadInfo getDownloadInfo() { return downloadInfo; }
    public boolean isFull() { return full; }
    public boolean isFixing() { return fixing; }
    public boolean isBetaTest() { return betaTest; }
    public int getPrecipitationSource() { return precipitationSource; }
    public void setPrecipitationSource(int s) { precipitationSource = s; }
    public int getImGameInviteSource() { return imGameInviteSource; }
    public void setImGameInviteSource(int s) { imGameInviteSource = s; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final GameInfo info = new GameInfo();
        public Builder gid(String gid) { info.gid = gid; info.downloadInfo.gameId = gid; return this; }
        public Builder gname(String name) { info.gname = name; return this; }
        public Builder iconUrl(String url) { info.iconUrl = url; return this; }
        public Builder imIconUrl(String url) { info.imIconUrl = url; return this; }
        public Builder singleGameIMBanner(String url) { info.singleGameIMBanner = url; return this; }
        public Builder gameMode(int mode) { info.gameMode = mode; return this; }
        public Builder modulerVer(String ver) { info.modulerVer = ver; return this; }
        public GameInfo build() { return info; }
    }
}
