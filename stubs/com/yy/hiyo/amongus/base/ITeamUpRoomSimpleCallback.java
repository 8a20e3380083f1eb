// Stand-in for the app's AmongUs module (not part of this module): answer to whether a team-up room still exists.
package com.yy.hiyo.amongus.base;

public interface ITeamUpRoomSimpleCallback {
    void onResult(boolean ready);
}
