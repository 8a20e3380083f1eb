// Stand-in for the app's base library (com.yy.appbase, not part of this module): SessionUnread.
package com.yy.appbase.im;

/** Unread counts of a group of sessions. */
public class SessionUnread {
    private int count;
    private boolean superUnread;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Whether the group shows a red dot (unread sessions that count strongly). */
    public boolean isSuperUnread() {
        return superUnread;
    }

    public void setSuperUnread(boolean superUnread) {
        this.superUnread = superUnread;
    }

    public void reset() {
        count = 0;
        superUnread = false;
    }
}
