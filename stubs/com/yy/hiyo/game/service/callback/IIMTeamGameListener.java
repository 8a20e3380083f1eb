// Stand-in for the app's game module (not part of this module): hears the team invite flow.
package com.yy.hiyo.game.service.callback;

public interface IIMTeamGameListener {
    void onTeamGameImInviteSuccessRes(String gameId, String teamId, int gameTemplate);
    void onTeamGameImInviteFailRes(long code, String gameId);
    void onTeamGameImCancelSuccessRes(String teamId, long targetUid);
    void onTeamGameImCancelFailRes(long code);
    void onTeamGameImInviteAcceptRes(String gameId, String teamId, boolean accept, int teamTemplate);
    void onTeamGameImInviteAcceptFailRes(String gameId, String teamId, boolean accept, long code);
    void onTeamGameImAcceptNotify(String gameId, String teamId, int teamTemplate, boolean team);
}
