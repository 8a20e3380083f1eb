package com.yy.im.module.room.data;

/**
 * A game push of the official account (message type 20), parsed from the message's reserve3 JSON.
 */
public class OfficialGamePushInfo {
    /**
     * Field names match the reserve3 JSON keys, so renaming a field stops it being read.
     */
    public String gid;
    public String title;
    public String content;
    public String contentImageUrl;
    public String jumpUrl;
}
