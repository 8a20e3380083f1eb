// Stand-in for the app's channel module (not part of this module): the channels, and the ones the user joined.
package com.yy.hiyo.channel.base;

import androidx.arch.core.util.Function;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.service.IChannel;

import java.util.ArrayList;
import java.util.HashMap;

public interface IChannelCenterService {
    interface IGetMyJoinedChannelsCallBack {
        void onSuccess(ArrayList<MyJoinChannelItem> channels);
        void onError(int errorCode, Exception e);
    }

    interface IControlConfigOrJoinedChannelsListener {
        void onMyJoinedChannelsListChange();
    }

    interface IQueryUsersCurChannelCallBack {
        void onSuccess(HashMap<Long, String> uidAndCids);
        void onError(int errorCode, String errorTips, Exception e);
    }

    void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callback, boolean forceRefresh);
    void getMyJoinedChannels(IGetMyJoinedChannelsCallBack callback, boolean forceRefresh, Function<MyJoinChannelItem, Boolean> filter);
    void addConfigOrMyJoinedChannelsListener(IControlConfigOrJoinedChannelsListener listener);
    void removeConfigOrMyJoinedChannelsListener(IControlConfigOrJoinedChannelsListener listener);
    IChannel getChannel(String channelId);
    void ensureMsgHandler();
    void queryUserInWhereChannel(boolean fromCache, boolean includeHidden, ArrayList<Long> uids, IQueryUsersCurChannelCallBack callback);
}
