// Stand-in for the app's base library (com.yy.appbase, not part of this module): FindFriend.
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

/** A user suggested in find-friends (a KVO object). */
public class FindFriend extends KvoSource {
    /** 1 when the user is already a friend, else 0. */
    public int bHagoFriend;

    public int getbHagoFriend() {
        return bHagoFriend;
    }

    public void setbHagoFriend(Boolean v) {
        this.bHagoFriend = v != null && v ? 1 : 0;
    }
    public String alias = "";

    public String getAlias() {
        return alias;
    }

    public void setAlias(String v) {
        this.alias = v;
    }

    public String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String v) {
        this.avatar = v;
    }

    public float dist;

    public float getDist() {
        return dist;
    }

    public void setDist(float v) {
        this.dist = v;
    }

    public boolean isNewFirend;

    public boolean isNewFirend() {
        return isNewFirend;
    }

    public void setNewFirend(boolean v) {
        this.isNewFirend = v;
    }

    public boolean isOnline;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean v) {
        this.isOnline = v;
    }

    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public int onlineStatus;

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int v) {
        this.onlineStatus = v;
    }

    public int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int v) {
        this.sex = v;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int v) {
        this.type = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }
}
