// Stand-in for the app's user module (not part of this module): one page of users who liked me.
package com.yy.hiyo.user.base.data;

import java.util.ArrayList;
import java.util.List;

public class MyLikeListRes {
    public List<MyLikeUserInfo> list = new ArrayList<>();
    public boolean hasMore;
}
