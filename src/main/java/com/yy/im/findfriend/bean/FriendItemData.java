/*
 * Pairs a friend record with its relation info and a selected flag that starts false. The fields
 * are public and mutable, so list code updates them in place.
 */
package com.yy.im.findfriend.bean;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;

/**
 * Description：列表中的好友数据，在Bean的基础上进行了包装，包含了一些需要的信息
 */
public class FriendItemData {
    public FindFriend friend;
    public RelationInfo relation;
    public boolean selected = false;

    public FriendItemData(FindFriend friend, RelationInfo relation) {
        this.friend = friend;
        this.relation = relation;
    }
}
