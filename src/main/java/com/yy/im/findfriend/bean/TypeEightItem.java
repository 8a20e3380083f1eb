/*
 * List row without data that reports view type TYPE_EIGHT.
 */
package com.yy.im.findfriend.bean;

public class TypeEightItem implements FindFriendItem<Integer> {


    @Override
    public int getViewType() {
        return TYPE_EIGHT;
    }
}
