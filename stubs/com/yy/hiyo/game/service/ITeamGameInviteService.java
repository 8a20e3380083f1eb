// Stand-in for the app's game module (not part of this module): team invites.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.service.callback.IIMTeamGameListener;

public interface ITeamGameInviteService {
    void teamImInviteAccept(String gameId, int gameTemplate, String teamId, boolean accept, long inviterUid, IIMTeamGameListener listener);
    void registerImTeamGameListener(IIMTeamGameListener listener);
    void unRegisterImTeamGameListener(IIMTeamGameListener listener);
}
