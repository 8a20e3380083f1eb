package com.yy.im.model;

import java.util.List;

/** The sessions of the game public accounts that one entry session stands for. */
public class GamePublicEntranceContent extends SessionListData {
    public GamePublicEntranceContent(List<ChatSession> sessions) {
        // The list goes to SessionListData, which EntrySessions reads through getSessions.
        super(sessions);
    }
}
