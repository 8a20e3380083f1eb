/*
 * Handles the result of one attempt to open the CIM module for a CimServer. On success it marks
 * the server opened, tells the caller, and replays the notify sources and roaming listener the
 * server had buffered. On failure it schedules another attempt, and after the last attempt it
 * passes the error on.
 */
package com.yy.im.cim;

import com.yy.appbase.service.ICIMService;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

class CimOpenCallback implements CIMModule.OpenCallback {
    final CimServer server;
    final ICIMService.IOpenCallBack back;
    final int retryCount;

    CimOpenCallback(CimServer server, ICIMService.IOpenCallBack back, int retryCount) {
        this.server = server;
        this.back = back;
        this.retryCount = retryCount;
    }

    @Override
    public void onSuccess() {
        MLog.info("CIMServer", "open CIMModule success");
        server.opened = true;
        server.opening = false;
        if (back != null) {
            back.onsuccess();
        }
        if (server.notifySources != null) {
            server.addNotifySources(server.notifySources);
        }
        if (server.roamingListener != null) {
            server.addRoamingCahtListener(server.roamingListener);
        }
    }

    @Override
    public void onFailed(final int errCode, final String s) {
        server.opening = false;
        // retryCount starts at 0 from CimServer.openCim, so attempts 0 and 1 retry one second
        // after failing, and attempt 2 reports onError: three opens in all.
        if (retryCount < 2) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    MLog.error("CIMServer", "open CIMModule failed, tips: " + s + ", retryTimes = " + retryCount);
                    server.doOpen(back, retryCount + 1);
                }
            }, 1000);
        } else {
            MLog.error("CIMServer", "open CIMModule failed, tips: " + s);
            if (back != null) {
                back.onError(errCode, s);
            }
        }
    }
}
