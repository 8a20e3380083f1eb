// Stand-in for the app's base library (com.yy.appbase, not part of this module): GameMessageModel.
package com.yy.appbase.im;

/** A game invite (PK / team) carried in an IM message. */
public class GameMessageModel {
    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String v) {
        this.content = v;
    }

    public long from;

    public long getFrom() {
        return from;
    }

    public void setFrom(long v) {
        this.from = v;
    }

    public String fromUserAvatar = "";

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String v) {
        this.fromUserAvatar = v;
    }

    public long fromUserId;

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long v) {
        this.fromUserId = v;
    }

    public String fromUserName = "";

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String v) {
        this.fromUserName = v;
    }

    public int fromUserSex;

    public int getFromUserSex() {
        return fromUserSex;
    }

    public void setFromUserSex(int v) {
        this.fromUserSex = v;
    }

    public String gameId = "";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String v) {
        this.gameId = v;
    }

    public String gameName = "";

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String v) {
        this.gameName = v;
    }

    public int gameTemplate;

    public int getGameTemplate() {
        return gameTemplate;
    }

    public void setGameTemplate(int v) {
        this.gameTemplate = v;
    }

    public int gameTimeLimitType;

    public int getGameTimeLimitType() {
        return gameTimeLimitType;
    }

    public void setGameTimeLimitType(int v) {
        this.gameTimeLimitType = v;
    }

    public String infoPayload = "";

    public String getInfoPayload() {
        return infoPayload;
    }

    public void setInfoPayload(String v) {
        this.infoPayload = v;
    }

    public int inviteType;

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int v) {
        this.inviteType = v;
    }

    public boolean isFromTeamInvite;

    public boolean isFromTeamInvite() {
        return isFromTeamInvite;
    }

    public void setFromTeamInvite(boolean v) {
        this.isFromTeamInvite = v;
    }

    public boolean isGoldGame;

    public boolean isGoldGame() {
        return isGoldGame;
    }

    public void setGoldGame(boolean v) {
        this.isGoldGame = v;
    }

    public String pkId = "";

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String v) {
        this.pkId = v;
    }

    public String roomId = "";

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String v) {
        this.roomId = v;
    }

    public long shadowUid;

    public long getShadowUid() {
        return shadowUid;
    }

    public void setShadowUid(long v) {
        this.shadowUid = v;
    }

    public int source;

    public int getSource() {
        return source;
    }

    public void setSource(int v) {
        this.source = v;
    }

    public String teamId = "";

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String v) {
        this.teamId = v;
    }

    public long toUserId;

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long v) {
        this.toUserId = v;
    }

    public String toUserName = "";

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String v) {
        this.toUserName = v;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int v) {
        this.type = v;
    }
    public int gameVersion;

    public int getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(int v) {
        this.gameVersion = v;
    }

    public int imGameInviteSource;

    public int getImGameInviteSource() {
        return imGameInviteSource;
    }

    public void setImGameInviteSource(int v) {
        this.imGameInviteSource = v;
    }

    public int precipitationSource;

    public int getPrecipitationSource() {
        return precipitationSource;
    }

    public void setPrecipitationSource(int v) {
        this.precipitationSource = v;
    }

    public long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long v) {
        this.serverTime = v;
    }
}
