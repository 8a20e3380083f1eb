// Stand-in for the app's base library (com.yy.appbase, not part of this module): RoomUserMicStatus.
package com.yy.appbase.service.model;

import com.yy.base.event.kvo.KvoSource;

/** A user's microphone state in a voice room. */
public class RoomUserMicStatus extends KvoSource {
    public long uid;
    /** KVO field "micOpen". */
    public boolean micOpen;

    public boolean isMicOpen() {
        return micOpen;
    }
}
