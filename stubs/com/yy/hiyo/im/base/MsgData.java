// Stand-in for the app's IM base module (not part of this module): one pulled or pushed IM message before parsing.
package com.yy.hiyo.im.base;

public class MsgData {
    private String avatar;
    private long fromUid;
    private String msg;
    private long msgInnertype;
    private long msgType;
    private String pushContent;
    private long pushid;
    private String pushPayload;
    private String pushTitle;
    private long sendTime;
    private String seq;
    private String sessionId;
    private String uuid;

    public String getAvatar() { return avatar; }

    public void setAvatar(String v) { avatar = v; }

    public long getFromUid() { return fromUid; }

    public void setFromUid(long v) { fromUid = v; }

    public String getMsg() { return msg; }

    public void setMsg(String v) { msg = v; }

    public long getMsgInnertype() { return msgInnertype; }

    public void setMsgInnertype(long v) { msgInnertype = v; }

    public long getMsgType() { return msgType; }

    public void setMsgType(long v) { msgType = v; }

    public String getPushContent() { return pushContent; }

    public void setPushContent(String v) { pushContent = v; }

    public long getPushid() { return pushid; }

    public void setPushid(long v) { pushid = v; }

    public String getPushPayload() { return pushPayload; }

    public void setPushPayload(String v) { pushPayload = v; }

    public String getPushTitle() { return pushTitle; }

    public void setPushTitle(String v) { pushTitle = v; }

    public long getSendTime() { return sendTime; }

    public void setSendTime(long v) { sendTime = v; }

    public String getSeq() { return seq; }

    public void setSeq(String v) { seq = v; }

    public String getSessionId() { return sessionId; }

    public void setSessionId(String v) { sessionId = v; }

    public String getUuid() { return uuid; }

    public void setUuid(String v) { uuid = v; }

    @Override
    public String toString() {
        return "MsgData{seq=" + seq + ", type=" + msgType + "/" + msgInnertype + ", from=" + fromUid + ", msg=" + msg + "}";
    }
}
