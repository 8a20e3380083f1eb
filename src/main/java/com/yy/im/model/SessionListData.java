package com.yy.im.model;

import java.util.ArrayList;
import java.util.List;

/** The sessions an entry session stands for (e.g. all stranger chats). */
public class SessionListData {
    private final List<ChatSession> sessions;

    public SessionListData(List<ChatSession> sessions) {
        // A null list becomes an empty one, so getSessions never returns null; a given list is
        // kept as passed.
        this.sessions = sessions == null ? new ArrayList<ChatSession>() : sessions;
    }

    public List<ChatSession> getSessions() {
        return sessions;
    }
}
