// Stand-in for the IM base API (not part of this module): find-friends notification ids, range 50200-50299.
package com.yy.hiyo.im;

/** Int ids; each constant is unique across the app's message / notification id ranges. */
public final class FindFriendNotificationDef {
    private FindFriendNotificationDef() {
    }

    public static final int GET_HOME_FRIEND_LIST = 50200;
}
