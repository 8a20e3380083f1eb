// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoBean.
package com.yy.appbase.data;

import com.yy.appbase.kvo.UserInfoKS;

/** A user's profile. */
public class UserInfoBean {
    public UserInfoBean() {
    }

    /** A copy of the KVO profile's fields. */
    public UserInfoBean(UserInfoKS ks) {
        if (ks != null) {
            uid = ks.uid;
            vid = ks.vid;
            nick = ks.nick;
            avatar = ks.avatar;
            sex = ks.sex;
            birthday = ks.birthday;
            sign = ks.sign;
            lastLoginLocation = ks.lastLoginLocation;
            shadowUid = ks.shadowUid;
        }
    }

    public UserInfoBean(UserInfoBean o) {
        if (o != null) {
            for (java.lang.reflect.Field f : UserInfoBean.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(this, f.get(o));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
    public String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String v) {
        this.avatar = v;
    }

    public String birthday = "";

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String v) {
        this.birthday = v;
    }

    public String extend = "";

    public String getExtend() {
        return extend;
    }

    public void setExtend(String v) {
        this.extend = v;
    }

    public int hideLocation;

    public int getHideLocation() {
        return hideLocation;
    }

    public void setHideLocation(int v) {
        this.hideLocation = v;
    }

    public String lastLoginLocation = "";

    public String getLastLoginLocation() {
        return lastLoginLocation;
    }

    public void setLastLoginLocation(String v) {
        this.lastLoginLocation = v;
    }

    public String locationCity = "";

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String v) {
        this.locationCity = v;
    }

    public String medalUrl = "";

    public String getMedalUrl() {
        return medalUrl;
    }

    public void setMedalUrl(String v) {
        this.medalUrl = v;
    }

    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public int relationship;

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int v) {
        this.relationship = v;
    }

    public int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int v) {
        this.sex = v;
    }

    public long shadowUid;

    public long getShadowUid() {
        return shadowUid;
    }

    public void setShadowUid(long v) {
        this.shadowUid = v;
    }

    public String sign = "";

    public String getSign() {
        return sign;
    }

    public void setSign(String v) {
        this.sign = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }

    public long vid;

    public long getVid() {
        return vid;
    }

    public void setVid(long v) {
        this.vid = v;
    }
}
