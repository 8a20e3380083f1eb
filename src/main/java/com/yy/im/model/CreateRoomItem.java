package com.yy.im.model;

/** The create-channel entrance row of the contacts list. */
public class CreateRoomItem extends ContactItem {
    @Override
    public int getListViewType() {
        // View type 5, the create-channel entrance layout.
        return 5;
    }
}
