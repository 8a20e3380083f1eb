// Stand-in for the app's channel module (not part of this module): the play mode (plugin) a channel runs.
package com.yy.hiyo.channel.base.bean.plugins;

public class ChannelPluginData {
    public int mode;
    private final String pluginId;

    public ChannelPluginData(String pluginId, int mode) { this.pluginId = pluginId; this.mode = mode; }
    public String getPluginId() { return pluginId; }
    public int getMode() { return mode; }
}
