// Stand-in for the app's game module (not part of this module): a game being matched.
package com.yy.hiyo.game.service.bean;

import com.yy.appbase.data.UserInfoBean;
import com.yy.hiyo.game.base.GameModel;
import com.yy.hiyo.game.base.bean.GameInfo;

public class GameMatchContext extends AbstractGameContext {
    private UserInfoBean matchedUser;

    public GameMatchContext(GameContextDef.JoinFrom from) { super(from); }
    public UserInfoBean getMatchedUser() { return matchedUser; }
    public void setMatchedUser(UserInfoBean user) { matchedUser = user; }
    public GameModel update2GameModel(GameInfo info) { return new GameModel(info, matchedUser); }
}
