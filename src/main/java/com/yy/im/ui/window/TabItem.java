package com.yy.im.ui.window;

import android.view.View;

/**
 * One page of the contacts window's pager: its view, its tab title and which tab it is.
 */
public class TabItem {

    /**
     * All three are fixed at construction, so a page cannot change tab after it is built.
     */
    private final View view;
    private final String title;
    private final TabId tabId;

    /**
     * view becomes the pager's page and title its tab label; tabId tells the tabs apart.
     */
    public TabItem(View view, String title, TabId tabId) {
        this.view = view;
        this.title = title;
        this.tabId = tabId;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public TabId getTabId() {
        return tabId;
    }
}
