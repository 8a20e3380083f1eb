// Stand-in for the app's game module (not part of this module): a 2v2 match with a friend.
package com.yy.hiyo.game.service.bean;

import com.yy.appbase.kvo.UserInfoKS;

public class Game2V2MatchContext extends GameMatchContext {
    private String pkId;
    private UserInfoKS friendUserInfo;

    public Game2V2MatchContext(GameContextDef.JoinFrom from) { super(from); }
    public String getPkId() { return pkId; }
    public void setPkId(String pkId) { this.pkId = pkId; }
    public UserInfoKS getFriendUserInfo() { return friendUserInfo; }
    public void setFriendUserInfo(UserInfoKS u) { friendUserInfo = u; }
}
