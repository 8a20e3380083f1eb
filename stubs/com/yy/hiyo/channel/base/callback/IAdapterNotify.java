// Stand-in for the app's channel module (not part of this module): asks an adapter to redraw one row.
package com.yy.hiyo.channel.base.callback;

public interface IAdapterNotify {
    void notifyItem(int position);
}
