// Stand-in for the app's channel module (not part of this module): the "discover groups" row of the channel list.
package com.yy.hiyo.channel.base.bean;

public class DiscoveryGroupItem {
}
