// Stand-in for the app's game module (not part of this module): hears a game official account being unsubscribed.
package com.yy.hiyo.game.service.callback;

public interface IGameOfficialUnsubscribeListener {
    void onUnsubscribe(String ownerId, String gameId);
}
