// Stand-in for the app's channel module (not part of this module): the play mode (plugin) a channel runs now.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;

public interface IPluginService {
    ChannelPluginData getCurPluginData();
}
