// Stand-in for the app's IM base module (not part of this module): listener of add-friend red point changes.
package com.yy.hiyo.im.base;

public interface INewFriendListener {
    void onNewFriend(FriendRedPointBean bean);
}
