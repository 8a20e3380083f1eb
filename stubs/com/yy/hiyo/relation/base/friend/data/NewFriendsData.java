// Stand-in for the app's relation module (not part of this module): uids that became friends and are not shown yet ("mNewFriendsUids").
package com.yy.hiyo.relation.base.friend.data;

import com.yy.base.event.kvo.KvoSource;
import com.yy.base.event.kvo.list.KvoList;
import com.yy.base.event.kvo.list.KvoListHelper;

import java.util.List;

public class NewFriendsData extends KvoSource {
    public final List<Long> mNewFriendsUids = new KvoList<>();

    public void add(long uid) {
        if (mNewFriendsUids.contains(uid)) {
            return;
        }
        mNewFriendsUids.add(uid);
        notifyKvoEvent("mNewFriendsUids", mNewFriendsUids, mNewFriendsUids, new KvoListHelper.ListChange(
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Insert, mNewFriendsUids.size() - 1, 1));
    }

    public void clear() {
        mNewFriendsUids.clear();
        notifyKvoEvent("mNewFriendsUids", mNewFriendsUids, mNewFriendsUids, new KvoListHelper.ListChange(
                KvoListHelper.KvoListChangeType.KvoEventArg_Type_Reload, 0, 0));
    }
}
