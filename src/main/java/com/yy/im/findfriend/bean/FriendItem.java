/*
 * Friend row of view type TYPE_FRIEND. The constructor pairs the friend record with its relation
 * in a new FriendItemData, which stays the same object for the row's lifetime.
 */
package com.yy.im.findfriend.bean;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class FriendItem implements FindFriendItem<FriendItemData> {
    private final FriendItemData friendData;

    public FriendItem(FindFriend friend, RelationInfo relation) {
        friendData = new FriendItemData(friend, relation);
    }

    @Override
    public int getViewType() {
        return TYPE_FRIEND;
    }

    public FriendItemData getFriendData() {
        return friendData;
    }
}
