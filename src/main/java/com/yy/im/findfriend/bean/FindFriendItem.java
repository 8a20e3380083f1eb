/*
 * Common contract for every row in the find-friend list: each implementation reports one of the
 * TYPE_ constants, which lets the list adapter pick a layout.
 */
package com.yy.im.findfriend.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description：发现好友列表的每一个元素，长的会不一样，但都应该有相同的地方
 */
public interface FindFriendItem<Data> {
    int TYPE_PROFILE = 1;
    int TYPE_CONNECT = 2;
    int TYPE_FRIEND = 3;
    int TYPE_GUIDES = 4;
    int TYPE_RECOMMEND = 5;
    int TYPE_CHANNEL = 6;
    int TYPE_CHANNEL_ADAPTER = 7;
    int TYPE_EIGHT = 8;
    int TYPE_NINE = 9;
    int TYPE_TEN = 10;

    int getViewType();

    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
