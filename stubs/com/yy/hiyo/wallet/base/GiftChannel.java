// Stand-in for the app's wallet module (not part of this module): where gifts are used.
package com.yy.hiyo.wallet.base;

public enum GiftChannel {
    IM_CHANNEL(1), VOICE_ROOM_USED_CHANNEL(2);

    private final int channel;
    GiftChannel(int channel) { this.channel = channel; }
    public int getChannel() { return channel; }
}
