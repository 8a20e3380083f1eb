// Stand-in for the app's channel module (not part of this module): a channel's data.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.bean.ChannelInfo;

public interface IDataService {
    interface IGetGroupBaseInfoCallBack {
        void onSuccess(String channelId, ChannelInfo info);
        void onError(String channelId, int errCode, String errDes, Exception e);
    }

    void getChannelBaseInfo(IGetGroupBaseInfoCallBack callback);
}
