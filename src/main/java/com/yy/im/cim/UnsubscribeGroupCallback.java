/*
 * Settles one group unsubscribe call the same way the subscribe callback does. A response counts
 * only if HMR.getMe() still returns the user captured at construction; otherwise the call fails
 * with 1000. Timeouts and transport errors both increment the shared one-element retry counter,
 * and the call is given up with 1005 or 1003 once it reaches three.
 */
package com.yy.im.cim;

import androidx.annotation.NonNull;

import com.hummer.im.HMR;
import com.hummer.im.model.id.User;
import com.yy.base.logger.MLog;
import com.yy.hiyo.proto.callback.IProtoCallback;

import net.ihago.base.srv.pubsubgroup.UnsubGroupRes;

/**
 * The answer to a group unsubscribe request: completes the SDK's call, unless the signed-in user
 * changed meanwhile (error 1000); retryCount is shared by the retries of one call, which stop at
 * three, as in CimRpcCallback.
 */
class UnsubscribeGroupCallback extends IProtoCallback<UnsubGroupRes> {
    final CIMModuleCallback callback;
    final User user;
    final HMR.Completion completion;
    /**
     * The count lives in a shared one-element array rather than a field, so callbacks given the
     * same array add to one total.
     */
    final Integer[] retryCount;

    UnsubscribeGroupCallback(CIMModuleCallback callback, User user, HMR.Completion completion, Integer[] retryCount) {
        this.callback = callback;
        this.user = user;
        this.completion = completion;
        this.retryCount = retryCount;
    }

    @Override
    public void onResponse(@NonNull UnsubGroupRes res, long code, String reason) {
        // Without a completion nothing can be reported, so the response is ignored.
        if (completion == null) {
            return;
        }
        // The check is by identity (!=): a different User instance from HMR.getMe() means the
        // answer belongs to a previous sign-in.
        if (user != HMR.getMe()) {
            MLog.error("[Hago-CIM]", "Overdue unsubscribe response");
            completion.onFailed(new com.hummer.im.Error(1000, "Overdue unsubscribe response bcz Me has been changed!"));
        } else if (code == 0) {
            completion.onSuccess();
        } else {
            completion.onFailed(new com.hummer.im.Error((int) code, "unsubscribe group failed: " + reason));
        }
    }

    @Override
    public boolean retryWhenTimeout(boolean maybeClose) {
        MLog.error("[Hago-CIM]", "Timeout unsubscribe group, retryCount:" + retryCount[0]);
        ++retryCount[0];
        // Example: counts 1 and 2 ask for a retry, and count 3 fails the call with 1005. When
        // maybeClose is false, the first timeout already fails it.
        if (maybeClose && retryCount[0] < 3) {
            return true;
        }
        if (completion != null) {
            completion.onFailed(new com.hummer.im.Error(1005, "unsubscribe group timeout"));
        }
        return false;
    }

    @Override
    public boolean retryWhenError(boolean maybeClose, String error, int errorCode) {
        MLog.error("[Hago-CIM]", "Fail unsubscribe group:" + error + ", retryCount:" + retryCount[0]);
        ++retryCount[0];
        // Errors and timeouts draw on one budget, so any mix of three failures ends the retries.
        // The final error reports 1003 together with errorCode and the error text.
        if (maybeClose && retryCount[0] < 3) {
            return true;
        }
        if (completion != null) {
            completion.onFailed(new com.hummer.im.Error(1003, "unsubscribe group error(" + errorCode + "," + error + ")"));
        }
        return false;
    }
}
