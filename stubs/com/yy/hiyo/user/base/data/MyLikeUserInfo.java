// Stand-in for the app's user module (not part of this module): one user who liked me.
package com.yy.hiyo.user.base.data;

public class MyLikeUserInfo {
    public long uid;
    public String nick = "";
    public String avatar = "";
    public int sex;
    public int age;
    public String city = "";
    public String birthday = "";
    /** When they liked me (ms). */
    public long time;
    /** When I last looked at the list (ms): later likes are new. */
    public long lastRequestTime;
}
