// Stand-in for the app's channel module (not part of this module): the region a channel lives in.
package com.yy.hiyo.channel.base.bean;

public class CInterregion {
    public String region;

    public CInterregion(String region) { this.region = region; }
}
