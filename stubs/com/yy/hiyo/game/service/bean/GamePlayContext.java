// Stand-in for the app's game module (not part of this module): a game being joined / played.
package com.yy.hiyo.game.service.bean;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.UserInfoKS;

import java.util.ArrayList;
import java.util.List;

import java.util.LinkedHashMap;
import java.util.Map;

public class GamePlayContext extends AbstractGameContext {
    private String gameUrl;
    private String roomId;
    private String gameResult;
    private final Map<Long, UserInfoKS> users = new LinkedHashMap<>();

    public GamePlayContext(GameContextDef.JoinFrom from) { super(from); }
    public String getGameUrl() { return gameUrl; }
    public void setGameUrl(String gameUrl) { this.gameUrl = gameUrl; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getGameResult() { return gameResult; }
    public void setGameResult(String gameResult) { this.gameResult = gameResult; }
    public void updateUserInfo(long uid, UserInfoKS user) { users.put(uid, user); }
    public Map<Long, UserInfoKS> getUsers() { return users; }
    public List<UserInfoKS> getAllUsers() { return new ArrayList<>(users.values()); }

    /** The first player who is not the current user. */
    public UserInfoKS getOtherUserInfo() {
        for (Map.Entry<Long, UserInfoKS> e : users.entrySet()) {
            if (e.getKey() != AccountUtil.getUid()) return e.getValue();
        }
        return null;
    }
}
