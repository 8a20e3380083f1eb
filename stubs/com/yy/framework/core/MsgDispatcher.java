// Stand-in for the app's framework (not part of this module): routes a command (Message.what) to
// the handler registered for it. sendMessage runs on the main thread (posted there from other
// threads); sendMessageSync runs on the caller's thread and returns the handler's answer.
package com.yy.framework.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class MsgDispatcher {
    private static MsgDispatcher sInstance = new MsgDispatcher();

    private final Map<Integer, IMessageHandler> handlers = new HashMap<>();

    public static MsgDispatcher getInstance() {
        return sInstance;
    }

    static void reset() {
        sInstance = new MsgDispatcher();
    }

    public synchronized void register(int what, IMessageHandler handler) {
        handlers.put(what, handler);
    }

    public synchronized IMessageHandler getHandler(int what) {
        return handlers.get(what);
    }

    public void sendMessage(final Message msg) {
        final IMessageHandler handler = getHandler(msg.what);
        if (handler == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handler.handleMessage(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.handleMessage(msg);
                }
            });
        }
    }

    public void sendMessage(int what) {
        sendMessage(what, 0, 0, null);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(what, 0, 0, obj);
    }

    public void sendMessage(int what, int arg1) {
        sendMessage(what, arg1, 0, null);
    }

    public void sendMessage(int what, int arg1, int arg2) {
        sendMessage(what, arg1, arg2, null);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtain(what, arg1, arg2, obj));
    }

    public Object sendMessageSync(Message msg) {
        IMessageHandler handler = getHandler(msg.what);
        return handler == null ? null : handler.handleMessageSync(msg);
    }

    public Object sendMessageSync(int what) {
        return sendMessageSync(what, 0, 0, null);
    }

    public Object sendMessageSync(int what, Object obj) {
        return sendMessageSync(what, 0, 0, obj);
    }

    public Object sendMessageSync(int what, int arg1) {
        return sendMessageSync(what, arg1, 0, null);
    }

    public Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        return sendMessageSync(obtain(what, arg1, arg2, obj));
    }

    static Message obtain(int what, int arg1, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        return msg;
    }
}
