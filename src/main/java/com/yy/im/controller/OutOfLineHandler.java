/*
 * Forwards Boolean results posted to the given looper to a ResultCallback; messages whose obj is
 * not a Boolean, or a null callback, are dropped.
 */
package com.yy.im.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.im.module.room.callback.ResultCallback;

class OutOfLineHandler extends Handler {

    final ResultCallback<Boolean> owner;
    OutOfLineHandler(ResultCallback<Boolean> owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.obj instanceof Boolean) {
            boolean booleanValue = ((Boolean) message.obj).booleanValue();
            if (owner != null) {
                owner.onResult(booleanValue);
            }
        }
    }
}
