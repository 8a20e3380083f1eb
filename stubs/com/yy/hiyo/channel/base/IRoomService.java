// Stand-in for the app's channel module (not part of this module): enters channel rooms.
package com.yy.hiyo.channel.base;

public interface IRoomService {
    void enterRoom(EnterParam param);
}
