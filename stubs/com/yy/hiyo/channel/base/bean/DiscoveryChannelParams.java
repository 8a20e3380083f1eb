// Stand-in for the app's channel module (not part of this module): where the discover-groups page is opened from.
package com.yy.hiyo.channel.base.bean;

public class DiscoveryChannelParams {
    public enum From {
        IM_SESSION(1);

        private final int index;
        From(int index) { this.index = index; }
        public int getIndex() { return index; }
    }

    public final From from;

    public DiscoveryChannelParams(From from) { this.from = from; }
}
