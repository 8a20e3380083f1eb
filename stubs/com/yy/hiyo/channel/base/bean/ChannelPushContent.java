// Stand-in for the app's channel module (not part of this module): the push part of a channel message.
package com.yy.hiyo.channel.base.bean;

public class ChannelPushContent {
    private String title, content, avatar, payloadString;
    private byte[] payload;

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String v) { avatar = v; }
    public byte[] getPayload() { return payload; }
    public void setPayload(byte[] v) { payload = v; }
    public String getPayloadString() { return payloadString; }
    public void setPayloadString(String v) { payloadString = v; }
}
