// Stand-in for the app's base library (com.yy.appbase, not part of this module): AccessRecordDbBean.
package com.yy.appbase.data;

/** A visit to the user's profile. */
public class AccessRecordDbBean {
    public int accessFrom;

    public int getAccessFrom() {
        return accessFrom;
    }

    public void setAccessFrom(int v) {
        this.accessFrom = v;
    }

    public long accessTime;

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long v) {
        this.accessTime = v;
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

    public String hometown = "";

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String v) {
        this.hometown = v;
    }

    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public long sex;

    public long getSex() {
        return sex;
    }

    public void setSex(long v) {
        this.sex = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }
}
