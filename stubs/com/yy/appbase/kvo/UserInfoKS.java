// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoKS.
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

/** A user's profile as a KVO object. */
public class UserInfoKS extends KvoSource {
    public long uid;
    public long vid;
    public String nick = "";
    public String avatar = "";
    public int sex;
    public String birthday = "";
    public String sign = "";
    public String locationTude = "";
    public String lastLoginLocation = "";
    public int ver;
    public long shadowUid;
    public boolean hideLocation;

    public void setUid(long uid) {
        setValue("uid", uid);
    }

    public void setShadowUid(long shadowUid) {
        setValue("shadowUid", shadowUid);
    }

    /** Copies the profile bean's fields in, notifying each change. */
    public void update(com.yy.appbase.data.UserInfoBean b) {
        if (b == null) {
            return;
        }
        setValue("uid", b.uid);
        setValue("vid", b.vid);
        setValue("nick", b.nick);
        setValue("avatar", b.avatar);
        setValue("sex", b.sex);
        setValue("birthday", b.birthday);
        setValue("sign", b.sign);
        setValue("lastLoginLocation", b.lastLoginLocation);
        setValue("shadowUid", b.shadowUid);
        setValue("hideLocation", b.hideLocation == 1);
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSign() {
        return sign;
    }

    public boolean isHideLocation() {
        return hideLocation;
    }

    /** Copies the other profile's fields in, notifying each change. */
    public void update(UserInfoKS other) {
        if (other == null) {
            return;
        }
        setValue("uid", other.uid);
        setValue("vid", other.vid);
        setValue("nick", other.nick);
        setValue("avatar", other.avatar);
        setValue("sex", other.sex);
        setValue("birthday", other.birthday);
        setValue("sign", other.sign);
        setValue("locationTude", other.locationTude);
        setValue("lastLoginLocation", other.lastLoginLocation);
        setValue("ver", other.ver);
    }
}
