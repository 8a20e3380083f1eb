// Stand-in for the app's AmongUs module (not part of this module): in-memory IAmongUsService: the team-up rooms that are open (set by the host).
package com.yy.hiyo.amongus.base;

import java.util.HashSet;
import java.util.Set;

public class AmongUsService implements IAmongUsService {
    private final Set<String> openRooms = new HashSet<>();

    public synchronized void setRoomOpen(String roomId, boolean open) { if (open) openRooms.add(roomId); else openRooms.remove(roomId); }

    @Override
    public void getSimpleTeamUpRoomStatus(String roomId, ITeamUpRoomSimpleCallback callback) {
        boolean ready;
        synchronized (this) { ready = roomId != null && openRooms.contains(roomId); }
        callback.onResult(ready);
    }
}
