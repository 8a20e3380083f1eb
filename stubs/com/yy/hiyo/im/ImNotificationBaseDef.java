// Stand-in for the IM base API (not part of this module): notification ids of com.yy.hiyo.im, range 50100-50199.
package com.yy.hiyo.im;

/** Int ids; each constant is unique across the app's message / notification id ranges. */
public final class ImNotificationBaseDef {
    private ImNotificationBaseDef() {
    }

    public static final int IM_POP_SEARCH_FRIENDS_PAGE = 50100;
    public static final int IM_RECEIVE_SINGLE_MESSAGE = 50101;
}
