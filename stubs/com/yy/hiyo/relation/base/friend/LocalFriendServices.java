// Stand-in for the app's relation module (not part of this module): friends and fans worked out from the relations the
// LocalRelationService holds (FRIEND = friend; FANS / FRIEND = fan; FOLLOW / FRIEND = followed), with
// profiles from the UserInfoModule. The friend list is loaded when the user signs in (the service starts
// with the signed-in user) and reloaded on each request and after a follow that makes a friend.
package com.yy.hiyo.relation.base.friend;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.relation.base.LocalRelationService;
import com.yy.hiyo.relation.base.fans.IFansModel;
import com.yy.hiyo.relation.base.fans.LocalFansModel;
import com.yy.hiyo.relation.base.friend.data.FriendInfo;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;
import com.yy.hiyo.relation.base.friend.data.NewFriendsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFriendServices implements IFriendServices {
    private final LocalRelationService relations;
    private final FriendInfoList friendInfoList = new FriendInfoList();
    private final NewFriendsData newFriendsData = new NewFriendsData();
    private final Map<Long, Handler> handlers = new HashMap<>();

    public LocalFriendServices(LocalRelationService relations) {
        this.relations = relations;
        if (AccountUtil.getUid() > 0) {
            loadFriends();
        }
        relations.addFriendListener(() -> YYTaskExecutor.postToMainThread(this::loadFriends));
    }

    @Override
    public FriendInfoList reqFriendList(boolean reload) {
        // answered later, as a request to the server is
        YYTaskExecutor.postToMainThread(this::loadFriends);
        return friendInfoList;
    }

    private void loadFriends() {
        List<FriendInfo> friends = new ArrayList<>();
        UserInfoModule users = KvoModuleManager.getModule(UserInfoModule.class);
        for (long uid : relations.friendUids()) {
            UserInfoBean bean = new UserInfoBean(users.getUserInfo(uid, null));
            friends.add(new FriendInfo(bean, newFriendsData.mNewFriendsUids.contains(uid)));
        }
        friendInfoList.setLoaded(friends);
    }

    @Override
    public NewFriendsData getNewFriendsData() {
        return newFriendsData;
    }

    @Override
    public void addNewFriendUid(long uid) {
        newFriendsData.add(uid);
        for (Handler h : handlers.values()) {
            h.counts.setFriend(h.counts.getFriend() + 1);
        }
    }

    @Override
    public void clearNewFriends() {
        newFriendsData.clear();
    }

    @Override
    public void resetNewFriends() {
        for (Handler h : handlers.values()) {
            h.counts.setFriend(0);
        }
    }

    @Override
    public synchronized INewFansAndFriendHandler getNewFansFriendHandler(long uid) {
        Handler h = handlers.get(uid);
        if (h == null) {
            h = new Handler();
            handlers.put(uid, h);
        }
        return h;
    }

    @Override
    public IFansModel createFansModel(long uid) {
        return new LocalFansModel(relations, true);
    }

    @Override
    public IFansModel createFollowModel(long uid) {
        return new LocalFansModel(relations, false);
    }

    private static class Handler implements INewFansAndFriendHandler {
        final NewFansAndFriend counts = new NewFansAndFriend();
        long friendSeen;
        long fansSeen;

        @Override
        public NewFansAndFriend getNewFansAndFriend() {
            return counts;
        }

        @Override
        public void updateFriendTimestamp() {
            friendSeen = System.currentTimeMillis();
        }

        @Override
        public void updateFansTimestamp() {
            fansSeen = System.currentTimeMillis();
        }
    }
}
