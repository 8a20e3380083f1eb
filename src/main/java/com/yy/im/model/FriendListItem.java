/*
 * Contacts-list row wrapping a friend. Getters read through the friend and its user info,
 * returning 0 or null when either is missing. The online state is set later and notifies observers
 * so the row redraws.
 */
package com.yy.im.model;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.hiyo.relation.base.friend.data.FriendInfo;

/** A friend's row in the contacts list; its online state comes later and redraws the row. */
public class FriendListItem extends ContactItem {

    private final FriendInfo friendInfo;
    private UserOnlineDBBean onlineInfo;

    public FriendListItem(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    @Override
    public int getListViewType() {
        return 0;
    }

    /**
     * Null without a friend, otherwise whatever the friend holds; each user-based getter
     * null-checks it.
     */
    private UserInfoBean user() {
        return friendInfo == null ? null : friendInfo.getUserInfo();
    }

    public long getUid() {
        // Gives 0 when no friend is held.
        return friendInfo == null ? 0L : friendInfo.getUid();
    }

    public boolean isNew() {
        return friendInfo != null && friendInfo.isNew();
    }

    public int getSex() {
        UserInfoBean user = user();
        return user == null ? 0 : user.getSex();
    }

    public String getNick() {
        UserInfoBean user = user();
        return user == null ? null : user.getNick();
    }

    public String getAvatar() {
        UserInfoBean user = user();
        return user == null ? null : user.getAvatar();
    }

    public String getBirthday() {
        UserInfoBean user = user();
        return user == null ? null : user.getBirthday();
    }

    public String getLocation() {
        UserInfoBean user = user();
        return user == null ? null : user.getLastLoginLocation();
    }

    public String getMedalUrl() {
        UserInfoBean user = user();
        return user == null ? null : user.getMedalUrl();
    }

    public UserOnlineDBBean getOnlineInfo() {
        return onlineInfo;
    }

    public void setOnlineInfo(UserOnlineDBBean onlineInfo) {
        this.onlineInfo = onlineInfo;
        // notifyChange marks every property as changed, so each binding on the row re-reads its
        // values, not only the online state.
        notifyChange();
    }
}
