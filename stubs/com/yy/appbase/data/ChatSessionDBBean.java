// Stand-in for the app's base library (com.yy.appbase, not part of this module): ChatSessionDBBean.
package com.yy.appbase.data;

/** A stored chat session row (key: sessionId). */
public class ChatSessionDBBean extends DBBean {

    @Override
    public Object getIndex() {
        return sessionId;
    }
    public String lastMsg = "";

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String v) {
        this.lastMsg = v;
    }

    public String draft = "";

    public String getDraft() {
        return draft;
    }

    public void setDraft(String v) {
        this.draft = v;
    }

    public String sessionId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String v) {
        this.sessionId = v;
    }

    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long v) {
        this.timestamp = v;
    }

    /** When the peer's posts were last fetched for this chat (the post card of the chat page). */
    public long lastReqPostTime;

    public long getLastReqPostTime() {
        return lastReqPostTime;
    }

    public void setLastReqPostTime(long v) {
        this.lastReqPostTime = v;
    }
}
