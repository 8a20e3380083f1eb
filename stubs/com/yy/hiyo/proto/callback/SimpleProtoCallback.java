// Stand-in for the app's proto transport (not part of this module): an IProtoCallback that reports failures through onError.
package com.yy.hiyo.proto.callback;

/** Timeouts and errors end in onError(reason, code) and are never retried. */
public abstract class SimpleProtoCallback<T> extends IProtoCallback<T> {
    private final String name;

    public SimpleProtoCallback() {
        this("");
    }

    public SimpleProtoCallback(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void onError(String reason, int code) {
    }

    @Override
    public boolean retryWhenTimeout(boolean canRetry) {
        onError("timeout", -1);
        return false;
    }

    @Override
    public boolean retryWhenError(boolean canRetry, String reason, int code) {
        onError(reason, code);
        return false;
    }
}
