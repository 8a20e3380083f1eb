// Stand-in for the app's voice module (not part of this module): a joined voice room.
package com.yy.hiyo.voice.base.roomvoice;

public class RoomSlot<T extends AbsVoiceRoom> {
    public final T room;
    public final int type;

    public RoomSlot(T room, int type) { this.room = room; this.type = type; }
}
