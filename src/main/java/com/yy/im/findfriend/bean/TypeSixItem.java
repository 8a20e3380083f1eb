/*
 * List row without data that reports view type TYPE_CHANNEL.
 */
package com.yy.im.findfriend.bean;

public class TypeSixItem implements FindFriendItem {

    @Override
    public int getViewType() {
        return TYPE_CHANNEL;
    }
}
