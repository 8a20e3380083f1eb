// Stand-in for the app's proto transport (not part of this module): the callback of a raw CIM RPC (ProtoManager.sendCIMRpc).
package com.yy.hiyo.proto.callback;

import androidx.annotation.Nullable;

public abstract class ICIMProtoCallback<T> {
    public abstract void onResponse(@Nullable T response);

    public boolean retryWhenTimeout(boolean canRetry) {
        return false;
    }

    public boolean retryWhenError(boolean canRetry, String reason, int code) {
        return false;
    }
}
