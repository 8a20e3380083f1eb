// Stand-in for the app's channel module (not part of this module): what the create-channel page is opened with.
package com.yy.hiyo.channel.base.bean.create;

public class CreateChannelParams {
    public enum From { PLAY_WITH_FRIENDS, my_channel_list }

    public String name;
    public From from;
    public int createFrom;

    public static CreateChannelParams obtain(String name, From from) {
        CreateChannelParams p = new CreateChannelParams();
        p.name = name;
        p.from = from;
        return p;
    }
}
