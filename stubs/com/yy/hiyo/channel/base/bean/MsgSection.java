// Stand-in for the app's channel module (not part of this module): one section of a channel message.
package com.yy.hiyo.channel.base.bean;

public class MsgSection {
    private int type;
    private String content = "";

    public MsgSection() { }
    public MsgSection(int type, String content) { this.type = type; this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
}
