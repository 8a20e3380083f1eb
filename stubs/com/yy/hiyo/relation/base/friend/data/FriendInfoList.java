// Stand-in for the app's relation module (not part of this module): the friend list, as a KVO source ("friendList", with loadState).
package com.yy.hiyo.relation.base.friend.data;

import com.yy.base.event.kvo.KvoSource;
import com.yy.hiyo.relation.base.data.LoadState;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoList extends KvoSource {
    public static class FailStateMsg {
        private final int code;
        private final String msg;

        public FailStateMsg(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() { return code; }

        public String getMsg() { return msg; }
    }

    private List<FriendInfo> friendList = new ArrayList<>();
    private LoadState loadState = LoadState.NONE;
    private FailStateMsg failStateMsg;

    public List<FriendInfo> getFriendList() { return friendList; }

    public LoadState getLoadState() { return loadState; }

    public FailStateMsg getFailStateMsg() { return failStateMsg; }

    public boolean isEmpty() { return friendList.isEmpty(); }

    public List<Long> getUidList() {
        List<Long> uids = new ArrayList<>(friendList.size());
        for (FriendInfo f : friendList) {
            uids.add(f.getUid());
        }
        return uids;
    }

    /** A finished load: state first, so "friendList" listeners see it. */
    public void setLoaded(List<FriendInfo> friends) {
        loadState = LoadState.SUCCESS;
        failStateMsg = null;
        List<FriendInfo> old = friendList;
        friendList = new ArrayList<>(friends);
        notifyKvoEvent("friendList", old, friendList, null);
    }

    public void setFailed(int code, String msg) {
        loadState = LoadState.FAIL;
        failStateMsg = new FailStateMsg(code, msg);
        notifyKvoEvent("friendList", friendList, friendList, null);
    }
}
