// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserInfoExt.
package com.yy.appbase.data;

/** A third-party user and the app user linked to it (null when none). */
public class UserInfoExt {

    public com.yy.socialplatformbase.data.UserBaseInfo platformUser;
    public UserInfoBean mOurUserInfo;
}
