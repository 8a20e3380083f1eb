package com.yy.im.model;

/** The divider row between new and other friends in the contacts list. */
public class BlankListItem extends ContactItem {
    @Override
    public int getListViewType() {
        // View type 6, the divider layout in ContactListAdapter.
        return 6;
    }
}
