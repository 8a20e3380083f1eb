// Stand-in for the app's proto transport (not part of this module): the callback of one request sent through ProtoManager.
package com.yy.hiyo.proto.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.wire.AndroidMessage;

/**
 * ProtoManager.send (header-carrying requests) answers through onResponse(AndroidMessage), which
 * passes the message on to onResponse(T) and then handleResponse(T). sendRpc and sendHttp answer
 * through onResponse(T, code, reason). A request that fails (no answer) calls retryWhenError or
 * retryWhenTimeout; returning true asks for another attempt.
 */
public abstract class IProtoCallback<T> {

    @SuppressWarnings("unchecked")
    public void onResponse(@Nullable AndroidMessage res) {
        onResponse((T) res);
    }

    public void onResponse(@Nullable T res) {
        handleResponse(res);
    }

    public void handleResponse(@Nullable T res) {
    }

    public void onResponse(@NonNull T message, long code, String reason) {
    }

    public boolean retryWhenTimeout(boolean canRetry) {
        return false;
    }

    public boolean retryWhenError(boolean canRetry, String reason, int code) {
        return false;
    }
}
