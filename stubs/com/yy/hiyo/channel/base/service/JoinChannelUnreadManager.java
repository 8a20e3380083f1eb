// Stand-in for the app's channel module (not part of this module): keeps the unread counts of the joined-channel strip current: ChannelCenterService.setUnread reaches every live manager.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.bean.JoinedChannelInfo;
import com.yy.hiyo.channel.base.callback.IAdapterNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JoinChannelUnreadManager {
    private static final List<JoinChannelUnreadManager> LIVE = new CopyOnWriteArrayList<>();

    private List<JoinedChannelInfo> channels = new ArrayList<>();
    private IAdapterNotify notify;

    public void init(List<JoinedChannelInfo> channels, IAdapterNotify notify) {
        this.channels = channels == null ? new ArrayList<>() : channels;
        this.notify = notify;
        if (!LIVE.contains(this)) LIVE.add(this);
    }

    public void destroy() { LIVE.remove(this); }

    /** A channel's unread count changed. */
    public static void onUnreadChanged(String cid, int count) {
        for (JoinChannelUnreadManager m : LIVE) m.update(cid, count);
    }

    private void update(String cid, int count) {
        List<JoinedChannelInfo> list = channels;
        for (int i = 0; i < list.size(); i++) {
            JoinedChannelInfo info = list.get(i);
            if (info != null && cid.equals(info.cid) && info.unreadCount != count) {
                info.unreadCount = count;
                if (notify != null) notify.notifyItem(i);
                return;
            }
        }
    }
}
