// Stand-in for the app's voice module (not part of this module): joins and leaves voice rooms; who is speaking.
package com.yy.hiyo.voice.base.roomvoice;

import com.yy.hiyo.voice.base.bean.UserSpeakStatus;

import java.util.Map;

public interface IRoomManagerService {
    RoomSlot<AbsVoiceRoom> joinRoom(String roomId, int type, Object extra);
    void leaveRoom(RoomSlot<? extends AbsVoiceRoom> slot, int reason);
    Map<Long, UserSpeakStatus> getSpeaks();
}
