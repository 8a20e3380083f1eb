// Stand-in for the app's channel module (not part of this module): IRoomService that records each enter request (no room is rebuilt here).
package com.yy.hiyo.channel.base;

import java.util.ArrayList;
import java.util.List;

public class RoomService implements IRoomService {
    public final List<EnterParam> entered = new ArrayList<>();

    @Override
    public synchronized void enterRoom(EnterParam param) { if (param != null) entered.add(param); }

    public synchronized EnterParam lastEntered() { return entered.isEmpty() ? null : entered.get(entered.size() - 1); }
}
