// Stand-in for the app's social platform library (not part of this module): a user of a social
// platform (Facebook, ...).
package com.yy.socialplatformbase.data;

public class UserBaseInfo {
    public String id;
    public String name;
    public String avatar;

    public UserBaseInfo(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }
}
