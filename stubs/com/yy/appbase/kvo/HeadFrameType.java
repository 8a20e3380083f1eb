// Stand-in for the app's base library (com.yy.appbase, not part of this module): HeadFrameType.
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

/** A user's head frame (avatar frame) type; notifies "headFrameType" through KVO. */
public class HeadFrameType extends KvoSource {
    public long uid;
    public long headFrameType;
}
