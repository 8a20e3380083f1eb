// Stand-in for the app's share module (not part of this module): one share channel (ids in ShareChannelIdDef).
package com.yy.hiyo.share.base;

public class BaseShareChannel {
    private final int id;

    public BaseShareChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
