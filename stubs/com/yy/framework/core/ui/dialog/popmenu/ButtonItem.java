// Stand-in for the app's framework (not part of this module): one button of a popup menu dialog.
package com.yy.framework.core.ui.dialog.popmenu;

public class ButtonItem {
    public interface OnClickListener {
        void onClick();
    }

    private final String text;
    private final OnClickListener listener;

    public ButtonItem(String text, OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public OnClickListener getListener() {
        return listener;
    }
}
