// Stand-in for the app's game module (not part of this module): the outcome of a match: the game and the matched user.
package com.yy.hiyo.game.base;

import com.yy.appbase.data.UserInfoBean;
import com.yy.hiyo.game.base.bean.GameInfo;

public class GameModel {
    private final GameInfo gameInfo;
    private final UserInfoBean otherInfo;

    public GameModel(GameInfo gameInfo, UserInfoBean otherInfo) { this.gameInfo = gameInfo; this.otherInfo = otherInfo; }
    public GameInfo getGameInfo() { return gameInfo; }
    public UserInfoBean getOtherInfo() { return otherInfo; }
}
