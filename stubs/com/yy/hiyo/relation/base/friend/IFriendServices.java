// Stand-in for the app's relation module (not part of this module): friends, new friends and the fans / follow lists.
package com.yy.hiyo.relation.base.friend;

import com.yy.hiyo.relation.base.fans.IFansModel;
import com.yy.hiyo.relation.base.friend.data.FriendInfoList;
import com.yy.hiyo.relation.base.friend.data.NewFriendsData;

public interface IFriendServices {
    /** The friend list object; it (re)loads when reload is true or it was never loaded. */
    FriendInfoList reqFriendList(boolean reload);

    NewFriendsData getNewFriendsData();

    void addNewFriendUid(long uid);

    void clearNewFriends();

    void resetNewFriends();

    INewFansAndFriendHandler getNewFansFriendHandler(long uid);

    IFansModel createFansModel(long uid);

    IFansModel createFollowModel(long uid);
}
