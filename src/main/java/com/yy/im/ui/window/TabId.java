package com.yy.im.ui.window;

/**
 * The tabs of the contacts window. The ids of FOLLOW and FANS are the page types their
 * presenters report when they first show (1 and 2).
 */
public enum TabId {
    /**
     * The ids run 0 to 3, in tab order.
     */
    FRIEND(0),
    /**
     * Changing FOLLOW's or FANS's id also changes the page type that gets reported.
     */
    FOLLOW(1),
    FANS(2),
    CHANNEL(3);

    private final int id;

    TabId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
