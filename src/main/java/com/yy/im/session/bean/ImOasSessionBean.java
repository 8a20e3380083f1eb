package com.yy.im.session.bean;

import com.yy.appbase.data.oas.OfficialAccountsDb;

/**
 * An official-account message as it arrived in a chat session: where and when it came from, and
 * the account with its messages.
 */
public class ImOasSessionBean {
    /**
     * All fields are final. oasDb may be null, and the row parser then leaves the account fields
     * unset.
     */
    private final String sessionId;
    private final long sendTime;
    private final String seq;
    private final long fromUid;
    private final OfficialAccountsDb oasDb;

    public ImOasSessionBean(String sessionId, long sendTime, String seq, long fromUid, OfficialAccountsDb oasDb) {
        this.sessionId = sessionId;
        this.sendTime = sendTime;
        this.seq = seq;
        this.fromUid = fromUid;
        this.oasDb = oasDb;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The row uses this value for both its send time and its client send time.
     */
    public long getSendTime() {
        return sendTime;
    }

    public String getSeq() {
        return seq;
    }

    /** The sender's uid. */
    public long getUid() {
        return fromUid;
    }

    public OfficialAccountsDb getOasDb() {
        return oasDb;
    }
}
