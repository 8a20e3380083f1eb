// Stand-in for the app's IM base module (not part of this module): parameters of one IM send / revoke request, made with newBuilder().
package com.yy.hiyo.im.base;

import java.util.HashMap;
import java.util.Map;

public class ImMsgReqParam {
    private long fromUid;
    private long toUid;
    private String sessionId;
    private long msgType;
    private long innerType;
    private String msg;
    private String pushTitle;
    private String pushContent;
    private String pushPayload;
    private boolean nopush;
    private String uuid;
    private final Map<String, Object> ext = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getFromUid() { return fromUid; }

    public long getToUid() { return toUid; }

    public String getSessionId() { return sessionId; }

    public long getMsgType() { return msgType; }

    public long getInnerType() { return innerType; }

    public String getMsg() { return msg; }

    public String getPushTitle() { return pushTitle; }

    public String getPushContent() { return pushContent; }

    public String getPushPayload() { return pushPayload; }

    public boolean isNopush() { return nopush; }

    public String getUuid() { return uuid; }

    public Object getExt(String key) { return ext.get(key); }

    public static class Builder {
        private final ImMsgReqParam p = new ImMsgReqParam();

        public Builder fromUid(long v) { p.fromUid = v; return this; }

        public Builder toUid(long v) { p.toUid = v; return this; }

        public Builder sessionId(String v) { p.sessionId = v; return this; }

        public Builder msgType(long v) { p.msgType = v; return this; }

        public Builder msgType(int v) { p.msgType = v; return this; }

        public Builder innerType(long v) { p.innerType = v; return this; }

        public Builder innerType(int v) { p.innerType = v; return this; }

        public Builder msg(String v) { p.msg = v; return this; }

        public Builder pushTitle(String v) { p.pushTitle = v; return this; }

        public Builder pushContent(String v) { p.pushContent = v; return this; }

        public Builder pushPayload(String v) { p.pushPayload = v; return this; }

        public Builder nopush(boolean v) { p.nopush = v; return this; }

        public Builder uuid(String v) { p.uuid = v; return this; }

        public Builder putExtend(String key, Object value) { p.ext.put(key, value); return this; }

        public ImMsgReqParam build() {
            ImMsgReqParam r = new ImMsgReqParam();
            r.fromUid = p.fromUid;
            r.toUid = p.toUid;
            r.sessionId = p.sessionId;
            r.msgType = p.msgType;
            r.innerType = p.innerType;
            r.msg = p.msg;
            r.pushTitle = p.pushTitle;
            r.pushContent = p.pushContent;
            r.pushPayload = p.pushPayload;
            r.nopush = p.nopush;
            r.uuid = p.uuid;
            r.ext.putAll(p.ext);
            return r;
        }
    }
}
