// Stand-in for the app's channel module (not part of this module): in-memory IChannelCenterService over the channels, memberships and role invites handed in by the host.
package com.yy.hiyo.channel.base;

import androidx.arch.core.util.Function;

import com.yy.appbase.account.AccountUtil;
import com.yy.hiyo.channel.base.bean.ChannelInfo;
import com.yy.hiyo.channel.base.bean.ChannelUser;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.channel.base.service.IDataService;
import com.yy.hiyo.channel.base.service.IPluginService;
import com.yy.hiyo.channel.base.service.IRoleService;
import com.yy.hiyo.channel.base.service.JoinChannelUnreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelCenterService implements IChannelCenterService {
    private final Map<String, ChannelInfo> channels = new LinkedHashMap<>();
    private final Map<String, ChannelPluginData> plugins = new HashMap<>();
    private final Map<String, MyJoinChannelItem> joined = new LinkedHashMap<>();
    private final Map<Long, String> userChannel = new HashMap<>();
    /** invite code -> {channel id, role type} */
    private final Map<String, Object[]> roleInvites = new HashMap<>();
    private final List<IControlConfigOrJoinedChannelsListener> listeners = new ArrayList<>();
    private boolean msgHandlerReady;

    public synchronized void addChannel(ChannelInfo info, ChannelPluginData plugin) {
        channels.put(info.gid, info);
        if (plugin != null) plugins.put(info.gid, plugin);
    }

    /** The user joins a channel (or changes role in it); listeners hear the list change. */
    public void joinChannel(MyJoinChannelItem item) {
        synchronized (this) { joined.put(item.cid, item); }
        for (IControlConfigOrJoinedChannelsListener l : listenersCopy()) l.onMyJoinedChannelsListChange();
    }

    public synchronized void setUserInChannel(long uid, String cid) {
        if (cid == null) userChannel.remove(uid); else userChannel.put(uid, cid);
    }

    public synchronized void addRoleInvite(String code, String cid, int roleType) { roleInvites.put(code, new Object[]{cid, roleType}); }

    public void setUnread(String cid, int count) { JoinChannelUnreadManager.onUnreadChanged(cid, count); }

    public synchronized boolean isMsgHandlerReady() { return msgHandlerReady; }

    private synchronized List<IControlConfigOrJoinedChannelsListener> listenersCopy() { return new ArrayList<>(listeners); }

    @Override
    public void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callback, boolean forceRefresh) {
        getMyJoinedChannels(callback, forceRefresh, null);
    }

    @Override
    public void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callback, boolean forceRefresh, Function<MyJoinChannelItem, Boolean> filter) {
        ArrayList<MyJoinChannelItem> list = new ArrayList<>();
        synchronized (this) {
            for (MyJoinChannelItem item : joined.values()) {
                if (filter == null || Boolean.TRUE.equals(filter.apply(item))) list.add(item);
            }
        }
        callback.onSuccess(list);
    }

    @Override public synchronized void addConfigOrMyJoinedChannelsListener(IControlConfigOrJoinedChannelsListener l) { if (!listeners.contains(l)) listeners.add(l); }
    @Override public synchronized void removeConfigOrMyJoinedChannelsListener(IControlConfigOrJoinedChannelsListener l) { listeners.remove(l); }
    @Override public synchronized void ensureMsgHandler() { msgHandlerReady = true; }

    @Override
    public void queryUserInWhereChannel(boolean fromCache, boolean includeHidden, ArrayList<Long> uids, IQueryUsersCurChannelCallBack callback) {
        HashMap<Long, String> result = new HashMap<>();
        synchronized (this) {
            for (Long uid : uids) {
                String cid = userChannel.get(uid);
                if (cid != null) result.put(uid, cid);
            }
        }
        callback.onSuccess(result);
    }

    @Override
    public IChannel getChannel(String channelId) { return new Channel(channelId); }

    private class Channel implements IChannel, IDataService, IRoleService, IPluginService {
        private final String cid;

        Channel(String cid) { this.cid = cid; }

        @Override public String getChannelId() { return cid; }
        @Override public IDataService getDataService() { return this; }
        @Override public IRoleService getRoleService() { return this; }
        @Override public IPluginService getPluginService() { return this; }

        @Override
        public void getChannelBaseInfo(IGetGroupBaseInfoCallBack callback) {
            ChannelInfo info;
            synchronized (ChannelCenterService.this) { info = channels.get(cid); }
            if (info == null) callback.onError(cid, 404, "no channel " + cid, null);
            else callback.onSuccess(cid, info);
        }

        @Override
        public ChannelPluginData getCurPluginData() {
            synchronized (ChannelCenterService.this) { return plugins.get(cid); }
        }

        @Override
        public void acceptRole(String code, boolean accept, IAcceptRoleInviteCallBack callback) {
            Object[] invite;
            ChannelInfo info;
            boolean already;
            synchronized (ChannelCenterService.this) {
                info = channels.get(cid);
                invite = roleInvites.get(code);
                already = joined.containsKey(cid);
            }
            if (info == null) { callback.onChannelNoExit(cid, 0); return; }
            if (invite == null || !cid.equals(invite[0])) { callback.onInviteAlreadyInvalidError(cid, code); return; }
            if (already) { callback.onAlreadyJoined(cid, code); return; }
            if (!accept) { callback.onError(cid, 0, "refused", null); return; }
            ChannelUser me = new ChannelUser(AccountUtil.getUid(), (Integer) invite[1]);
            MyJoinChannelItem item = new MyJoinChannelItem();
            item.cid = cid;
            item.name = info.name;
            item.ownerUid = info.ownerUid;
            item.myRoleData = me;
            item.mPluginData = getCurPluginData();
            synchronized (ChannelCenterService.this) { roleInvites.remove(code); }
            joinChannel(item);
            callback.onSuccess(cid, me);
        }
    }
}
