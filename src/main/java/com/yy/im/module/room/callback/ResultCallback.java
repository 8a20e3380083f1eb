package com.yy.im.module.room.callback;

/**
 * Answers one result of an asynchronous call.
 */
public interface ResultCallback<T> {
    /**
     * Receives the result of the call it was passed to.
     */
    void onResult(T result);
}
