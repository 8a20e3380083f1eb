// Stand-in for the app's channel module (not part of this module): a channel (public screen) message.
package com.yy.hiyo.channel.publicscreen;

import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.base.bean.MsgSection;

import java.util.ArrayList;
import java.util.List;

public class BaseImMsg {
    private String msgId = "";
    private long from;
    private int msgState;
    private ChannelPushContent groupPushContent;
    private final List<MsgSection> sections = new ArrayList<>();

    public String getMsgId() { return msgId; }
    public void setMsgId(String id) { msgId = id; }
    public long getFrom() { return from; }
    public void setFrom(long from) { this.from = from; }
    public int getMsgState() { return msgState; }
    public void setMsgState(int state) { msgState = state; }
    public ChannelPushContent getGroupPushContent() { return groupPushContent; }
    public void setGroupPushContent(ChannelPushContent c) { groupPushContent = c; }
    public List<MsgSection> getSections() { return sections; }
    /** A message is shown when it has at least one section of a known (non-zero) type. */
    public boolean isValid() { return !sections.isEmpty() && sections.get(0).getType() != 0; }

    @Override
    public String toString() { return "BaseImMsg{" + msgId + ", from=" + from + ", sections=" + sections.size() + "}"; }
}
