// Stand-in for the app's game module (not part of this module): the game invites in flight, and the PK / team / single-game invite channels.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

public interface IGameInviteService {
    void addGameInvite(GameInfo info, long fromUid, long toUid, String pkId, int inviteType, long time, int gameTemplate, boolean isGoldGame);
    boolean isGameInviteExist(String pkId);
    void removeGameInvite(String pkId);
    String getPushPkId();
    void receiveGameInvalidMsg(long fromUid, String gameId, String pkId);
    IPkGameInviteService getPkGameInviteService();
    ITeamGameInviteService getGameTeamInviteService();
    IMsgInviteService getMsgInviteService();
}
