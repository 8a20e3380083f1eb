// Stand-in for the app's AmongUs module (not part of this module): AmongUs team-up rooms.
package com.yy.hiyo.amongus.base;

public interface IAmongUsService {
    void getSimpleTeamUpRoomStatus(String roomId, ITeamUpRoomSimpleCallback callback);
}
