// Stand-in for the app's voice module (not part of this module): in-memory IRoomManagerService: keeps the joined rooms by id and the speak states.
package com.yy.hiyo.voice.base.roomvoice;

import com.yy.hiyo.voice.base.bean.UserSpeakStatus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomManagerService implements IRoomManagerService {
    private final Map<String, RoomSlot<AbsVoiceRoom>> rooms = new LinkedHashMap<>();
    private final Map<Long, UserSpeakStatus> speaks = new ConcurrentHashMap<>();

    @Override
    public synchronized RoomSlot<AbsVoiceRoom> joinRoom(String roomId, int type, Object extra) {
        RoomSlot<AbsVoiceRoom> slot = rooms.get(roomId);
        if (slot == null) {
            slot = new RoomSlot<>(new AbsVoiceRoom(roomId), type);
            rooms.put(roomId, slot);
        }
        return slot;
    }

    @Override
    public synchronized void leaveRoom(RoomSlot<? extends AbsVoiceRoom> slot, int reason) {
        if (slot != null && slot.room != null) rooms.remove(slot.room.roomId);
    }

    public synchronized RoomSlot<AbsVoiceRoom> getRoom(String roomId) { return rooms.get(roomId); }

    @Override
    public Map<Long, UserSpeakStatus> getSpeaks() { return speaks; }
}
