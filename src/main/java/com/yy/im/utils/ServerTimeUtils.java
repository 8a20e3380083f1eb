/*
 * Estimates the current server time from the last known server time plus local elapsed realtime.
 */
package com.yy.im.utils;

import android.os.SystemClock;

import com.yy.hiyo.proto.ProtoManager;

public class ServerTimeUtils {

    public static long getServerTime(){
        // For example, service time 1000, client stamp 500 and now 800 give 1000 + 300 = 1300.
        long delta = SystemClock.elapsedRealtime() - ProtoManager.getInstance().getClientRealTime();
        return ProtoManager.getInstance().getServiceTime() + delta;
    }
}
