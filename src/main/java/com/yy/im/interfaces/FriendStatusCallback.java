package com.yy.im.interfaces;

import java.util.List;

/** Answer to "are these uids my friends?". */
public interface FriendStatusCallback {
    /** One flag per uid, same order: 1 friend, 0 not. */
    void onFriendFlags(List<Long> uids, List<Integer> flags);

    /** The check could not be answered (code 0: friend list not loaded, 1: no uids). */
    void onCheckFailed(List<Long> uids, int code);
}
