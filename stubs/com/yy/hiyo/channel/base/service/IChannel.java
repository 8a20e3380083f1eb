// Stand-in for the app's channel module (not part of this module): one channel.
package com.yy.hiyo.channel.base.service;

public interface IChannel {
    String getChannelId();
    IDataService getDataService();
    IRoleService getRoleService();
    IPluginService getPluginService();
}
