package com.yy.im.model;

import java.util.List;

/** The sessions of the official accounts that one entry session stands for. */
public class OfficialEntranceContent extends SessionListData {
    public OfficialEntranceContent(List<ChatSession> sessions) {
        // The list goes to SessionListData, which EntrySessions reads through getSessions.
        super(sessions);
    }
}
