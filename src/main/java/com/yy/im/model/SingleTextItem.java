package com.yy.im.model;

/** The footer row of the contacts list: one line of text. */
public class SingleTextItem extends ContactItem {
    private final String text;

    public SingleTextItem(String text) {
        this.text = text;
    }

    @Override
    public int getListViewType() {
        // List view type 3; it must differ from the other rows' types.
        return 3;
    }

    public String getText() {
        return text;
    }
}
