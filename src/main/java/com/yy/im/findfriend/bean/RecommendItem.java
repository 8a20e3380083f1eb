/*
 * List row of view type TYPE_RECOMMEND exposing one ActionItem as its recommendation data.
 */
package com.yy.im.findfriend.bean;

/**
 * Description：item列表数据
 */

public class RecommendItem implements FindFriendItem<ActionItem> {
    private ActionItem recommendData;

    @Override
    public int getViewType() {
        return TYPE_RECOMMEND;
    }

    public ActionItem getRecommendData() {
        return recommendData;
    }
}
