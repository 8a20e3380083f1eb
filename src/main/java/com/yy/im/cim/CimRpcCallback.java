/*
 * Turns the outcome of a websocket RPC from the proto layer into handleResponse or handleError
 * calls on the IMRPC. A success is treated as stale when HMR.getMe() is no longer the same User
 * object captured at creation. Timeouts and errors share the one-element retryCount array and
 * increment it before checking. A retry is allowed only while maybeClose is true and the new count
 * is below 3.
 */
package com.yy.im.cim;

import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im._internals.IMRPC;
import com.hummer.im._internals.log.Log;
import com.hummer.im.model.id.User;
import com.yy.base.logger.MLog;
import com.yy.hiyo.proto.callback.ICIMProtoCallback;

class CimRpcCallback extends ICIMProtoCallback<byte[]> {
    final CIMModuleCallback callback;
    final User user;
    final IMRPC rpc;
    /**
     * One-element array, so the count is kept across attempts and by any callback given the same
     * array.
     */
    final Integer[] retryCount;

    CimRpcCallback(CIMModuleCallback callback, User user, IMRPC rpc, Integer[] retryCount) {
        this.callback = callback;
        this.user = user;
        this.rpc = rpc;
        this.retryCount = retryCount;
    }

    public void handleResponse(@Nullable byte[] response) {
        // Identity comparison: a different User instance counts as a change of user, even if it is
        // equal.
        if (user != HMR.getMe()) {
            MLog.error("[Hago-CIM]", "Overdue success response");
            rpc.handleError(new com.hummer.im.Error(
                    1000,
                    "Overdue rpc response bcz Me has been changed!",
                    response
            ));
        } else {
            MLog.info("[Hago-CIM]", "Success wss rpc:" + response);
            if (response != null) {
                // Exceptions from the RPC's own parsing are logged and swallowed, and handleError
                // is not called for them.
                try {
                    rpc.handleResponse(response);
                } catch (Throwable e) {
                    Log.e("[Hago-CIM]", "handle rpc response error, e: " + e);
                }
            } else {
                rpc.handleError(new com.hummer.im.Error(
                        2001,
                        "Empty wss rpc respone"
                ));
            }
        }
    }

    @Override
    public void onResponse(@Nullable byte[] result) {
        handleResponse(result);
    }

    @Override
    public boolean retryWhenTimeout(boolean maybeClose) {
        MLog.error("[Hago-CIM]", "Timeout wss rpc,retryCount:" + retryCount[0]);
        // Incremented before the check. Starting from 0, the first and second timeouts retry
        // (counts 1 and 2), and the third reaches 3 and fails with 1005.
        ++retryCount[0];
        if (maybeClose && retryCount[0] < 3) {
            return true;
        } else {
            rpc.handleError(new com.hummer.im.Error(
                    1005, "Wss rpc timeout"
            ));
            return false;
        }
    }

    @Override
    public boolean retryWhenError(boolean maybeClose, String error, int errorCode) {
        MLog.error("[Hago-CIM]", "Fail wss rpc:" + error + ",retryCount:" + retryCount[0]);
        ++retryCount[0];
        // protocol-level failures are not retried
        if (maybeClose && errorCode != 4000
                && errorCode != 4004
                && errorCode != 4002
                && errorCode != 100
                && retryCount[0] < 3) {
            return true;
        } else {
            // Failures are reported as code 1003, with the transport code and text embedded in the
            // message.
            rpc.handleError(new com.hummer.im.Error(1003,
                    "wss rpc error(" + errorCode + "," + error + ")"));
            return false;
        }
    }
}
