/*
 * List row of view type TYPE_GUIDES that exposes its list of Guide entries through getGuides.
 */
package com.yy.im.findfriend.bean;

import java.util.List;

/**
 * Description：引导项, 如联系FB、Nearby等
 */

public class GuideListItem implements FindFriendItem<List<Guide>> {
    private List<Guide> guides;

    @Override
    public int getViewType() {
        return TYPE_GUIDES;
    }

    public List<Guide> getGuides() {
        return guides;
    }
}
