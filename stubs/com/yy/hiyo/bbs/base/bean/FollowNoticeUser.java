// Stand-in for the app's bbs (posts) module (not part of this module): a user who started following the current user.
package com.yy.hiyo.bbs.base.bean;

public class FollowNoticeUser {
    public long uid;
    public String nick = "";
    public String avatar = "";
    public int sex;
    public String birthday = "";
    public String city = "";
    public long ts;
    public boolean isNew;
    public int age;
}
