/*
 * Decides how one group subscribe call ends. A response is first checked against the user that was
 * signed in when the callback was made, then mapped to success or to an SDK error. Timeouts and
 * transport errors add to one counter held in a one-element array, so every callback built with
 * the same array counts toward the same limit.
 */
package com.yy.im.cim;

import androidx.annotation.NonNull;

import com.hummer.im.HMR;
import com.hummer.im.model.id.User;
import com.yy.base.logger.MLog;
import com.yy.hiyo.proto.callback.IProtoCallback;

import net.ihago.base.srv.pubsubgroup.SubGroupRes;

/**
 * The answer to a group subscribe request: completes the SDK's call, unless the signed-in user
 * changed meanwhile (error 1000); retryCount is shared by the retries of one call, which stop at
 * three, as in CimRpcCallback.
 */
class SubscribeGroupCallback extends IProtoCallback<SubGroupRes> {
    final CIMModuleCallback callback;
    final User user;
    final HMR.Completion completion;
    /**
     * A one-element array is passed by reference: any holder of the same array reads and
     * increments the same count.
     */
    final Integer[] retryCount;

    SubscribeGroupCallback(CIMModuleCallback callback, User user, HMR.Completion completion, Integer[] retryCount) {
        this.callback = callback;
        this.user = user;
        this.completion = completion;
        this.retryCount = retryCount;
    }

    @Override
    public void onResponse(@NonNull SubGroupRes res, long code, String reason) {
        // With no completion there is no caller to tell, so the response is dropped.
        if (completion == null) {
            return;
        }
        // This is a reference comparison, so any User object other than the one HMR.getMe() now
        // returns is treated as a changed user.
        if (user != HMR.getMe()) {
            MLog.error("[Hago-CIM]", "Overdue subscribe response");
            completion.onFailed(new com.hummer.im.Error(1000, "Overdue subscribe response bcz Me has been changed!"));
        } else if (code == 0) {
            completion.onSuccess();
        } else {
            completion.onFailed(new com.hummer.im.Error((int) code, "subscribe group failed: " + reason));
        }
    }

    @Override
    public boolean retryWhenTimeout(boolean maybeClose) {
        MLog.error("[Hago-CIM]", "Timeout subscribe group, retryCount:" + retryCount[0]);
        ++retryCount[0];
        // Worked count from 0: the first two failures raise it to 1 and 2 and retry, and the third
        // raises it to 3 and stops with error 1005. When maybeClose is false there is no retry at
        // all.
        if (maybeClose && retryCount[0] < 3) {
            return true;
        }
        if (completion != null) {
            completion.onFailed(new com.hummer.im.Error(1005, "subscribe group timeout"));
        }
        return false;
    }

    @Override
    public boolean retryWhenError(boolean maybeClose, String error, int errorCode) {
        MLog.error("[Hago-CIM]", "Fail subscribe group:" + error + ", retryCount:" + retryCount[0]);
        ++retryCount[0];
        // This uses the same limit and the same counter as timeouts, so one timeout followed by
        // two errors also ends the retries. The last failure carries code 1003 with the
        // transport's code and text.
        if (maybeClose && retryCount[0] < 3) {
            return true;
        }
        if (completion != null) {
            completion.onFailed(new com.hummer.im.Error(1003, "subscribe group error(" + errorCode + "," + error + ")"));
        }
        return false;
    }
}
