// Stand-in for the app's base library (com.yy.appbase, not part of this module): ISessionMsgUIMapper.
package com.yy.appbase.kvomodule.module;

import java.util.Map;

/** Maps a session's message type to its row layout. */
public interface ISessionMsgUIMapper {
    Map<Integer, Integer> getLayoutIds();

    int getType();
}
