/*
 * Wraps one ConnectState as a list row of view type TYPE_CONNECT, keeping the passed reference so
 * later setter calls show up.
 */
package com.yy.im.findfriend.bean;

/**
 * Description：联系方式设置状态列表Item
 */
public class ConnectStateItem implements FindFriendItem<ConnectState> {
    private ConnectState state;

    public ConnectStateItem(ConnectState state) {
        this.state = state;
    }

    @Override
    public int getViewType() {
        return TYPE_CONNECT;
    }

    public ConnectState getState() {
        return state;
    }
}
