// Stand-in for the app's relation module (not part of this module): one friend.
package com.yy.hiyo.relation.base.friend.data;

import com.yy.appbase.data.UserInfoBean;

public class FriendInfo {
    private final UserInfoBean userInfo;
    private final boolean isNew;

    public FriendInfo(UserInfoBean userInfo, boolean isNew) {
        this.userInfo = userInfo;
        this.isNew = isNew;
    }

    public UserInfoBean getUserInfo() { return userInfo; }

    public long getUid() { return userInfo == null ? 0 : userInfo.getUid(); }

    public boolean isNew() { return isNew; }
}
