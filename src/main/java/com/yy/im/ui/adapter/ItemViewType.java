package com.yy.im.ui.adapter;

/**
 * ListView 中的 Item 必须实现该接口，便于区分展示不同layout
 */

public interface ItemViewType {
    /**
     * Value used to choose the layout in getViewTypeLayouts; it must be one of that map's keys.
     */
    int getListViewType();
}
