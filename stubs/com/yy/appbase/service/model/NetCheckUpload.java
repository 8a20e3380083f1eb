// Stand-in for the app's base library (com.yy.appbase, not part of this module): NetCheckUpload.
package com.yy.appbase.service.model;

import com.yy.base.event.kvo.KvoSource;
import com.yy.appbase.kvo.DataStatus;

/** Whether the server wants the user's contacts / friend list uploaded. */
public class NetCheckUpload extends KvoSource {
    public final DataStatus dataStatus = new DataStatus();
    public boolean need;
}
