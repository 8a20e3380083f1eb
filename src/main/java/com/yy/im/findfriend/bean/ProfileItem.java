/*
 * List row of view type TYPE_PROFILE that exposes its ProfileData through a getter.
 */
package com.yy.im.findfriend.bean;

/**
 * Description：个人资料信息，用于展示
 */
public class ProfileItem implements FindFriendItem<ProfileData> {
    private ProfileData profileData;

    @Override
    public int getViewType() {
        return TYPE_PROFILE;
    }

    public ProfileData getProfileData() {
        return profileData;
    }
}
