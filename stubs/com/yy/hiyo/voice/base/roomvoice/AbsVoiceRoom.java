// Stand-in for the app's voice module (not part of this module): a 1v1 voice room: my and the other user's microphone state.
package com.yy.hiyo.voice.base.roomvoice;

import com.yy.appbase.service.model.RoomUserMicStatus;

public class AbsVoiceRoom {
    public final String roomId;
    public final RoomUserMicStatus mMyStatus = new RoomUserMicStatus();
    public final RoomUserMicStatus mOtherStatus = new RoomUserMicStatus();

    public AbsVoiceRoom(String roomId) { this.roomId = roomId; }
    public RoomUserMicStatus getMyStatus() { return mMyStatus; }
    public RoomUserMicStatus getOtherStatus() { return mOtherStatus; }

    /** Opens or closes my microphone (no audio device here: only the state changes). */
    public void changeMicStatus(boolean open) { mMyStatus.setValue("micOpen", open); }
}
