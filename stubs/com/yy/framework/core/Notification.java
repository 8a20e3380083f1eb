// Stand-in for the app's framework (not part of this module): a notification (id and payload).
package com.yy.framework.core;

public class Notification {
    public int id;
    public Object extObj;

    public Notification(int id, Object extObj) {
        this.id = id;
        this.extObj = extObj;
    }

    public static Notification obtain(int id) {
        return new Notification(id, null);
    }

    public static Notification obtain(int id, Object extObj) {
        return new Notification(id, extObj);
    }
}
