/*
 * List row without data that reports view type TYPE_NINE.
 */
package com.yy.im.findfriend.bean;

public class TypeNineItem implements FindFriendItem {
    @Override
    public int getViewType() {
        return TYPE_NINE;
    }
}
