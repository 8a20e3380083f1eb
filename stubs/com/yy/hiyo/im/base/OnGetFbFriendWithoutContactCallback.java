// Stand-in for the app's IM base module (not part of this module): result of loading Facebook friends who are not friends yet.
package com.yy.hiyo.im.base;

import java.util.List;

public interface OnGetFbFriendWithoutContactCallback extends OnGetFbFriendListCallBack {
    void onGetFriendListUids(List<Long> uids);
}
