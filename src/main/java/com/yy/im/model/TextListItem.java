package com.yy.im.model;

/** A title row of the contacts list (e.g. "Friends (12)"). */
public class TextListItem extends ContactItem {
    private String text;

    @Override
    public int getListViewType() {
        return 1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Notifies observers so a row already bound shows the new text.
        notifyChange();
    }
}
