// Stand-in for the app's IM base module (not part of this module): the users found by a friend search.
package com.yy.hiyo.im.base;

import java.util.List;

public interface ISearchFriendList {
    List<ISearchFriend> getList();
}
