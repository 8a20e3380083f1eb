// Stand-in for the app's relation module (not part of this module): one fan (or followed user) in a fans / follow list.
package com.yy.hiyo.relation.base.fans;

import com.yy.appbase.kvo.UserInfoKS;

public class FansUserDetails {
    public UserInfoKS userInfoKS;
    /** EPath value of how this fan followed. */
    public int userFrom;
    public boolean isNew;
}
