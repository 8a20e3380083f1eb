// Stand-in for the app's game module (not part of this module): hears game invite messages.
package com.yy.hiyo.game.service.callback;

import com.yy.appbase.im.GameMessageModel;

public interface IIMGameInviteListener {
    void onGameInviteArrived(GameMessageModel model);
    void onGameInviteIncompatibled();
}
