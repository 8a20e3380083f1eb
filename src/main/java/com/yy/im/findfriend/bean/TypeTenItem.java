/*
 * List row without data that reports view type TYPE_TEN.
 */
package com.yy.im.findfriend.bean;

public class TypeTenItem implements FindFriendItem {


    @Override
    public int getViewType() {
        return TYPE_TEN;
    }
}
