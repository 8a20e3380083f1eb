package com.yy.im.model;

/** The contact-quiz entrance row of the contacts list. */
public class ContactListItem extends ContactItem {
    @Override
    public int getListViewType() {
        // View type 4, the contact-quiz entrance layout.
        return 4;
    }
}
