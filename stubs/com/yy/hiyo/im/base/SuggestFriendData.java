// Stand-in for the app's IM base module (not part of this module): one suggested friend and our relation with them.
package com.yy.hiyo.im.base;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class SuggestFriendData {
    public final FindFriend mFriend;
    public final RelationInfo relationInfo;
    public int fromType;

    public SuggestFriendData(FindFriend friend, RelationInfo relationInfo) {
        this.mFriend = friend;
        this.relationInfo = relationInfo;
    }
}
