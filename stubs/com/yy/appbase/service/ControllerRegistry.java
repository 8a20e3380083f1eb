// Stand-in for the app's framework (not part of this module): IControllerRegistryService over
// MsgDispatcher and NotificationCenter; each registration gets one lazily made controller.
package com.yy.appbase.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.IMessageHandler;
import com.yy.framework.core.INotify;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

public class ControllerRegistry implements IControllerRegistryService {
    private static final int FLAG = 0x40000000;
    private final Environment environment;
    private final Map<Class<?>, Entry> entries = new HashMap<>();

    public ControllerRegistry(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void registerController(int[] messages, int[] notifications, Class<?> cls, ControllerCreator creator) {
        Entry entry = new Entry(creator);
        synchronized (this) {
            entries.put(cls, entry);
        }
        if (messages != null) {
            for (int id : messages) {
                MsgDispatcher.getInstance().register(id & ~FLAG, entry);
            }
        }
        if (notifications != null) {
            for (int id : notifications) {
                NotificationCenter.getGlobalInstance().register(id & ~FLAG, entry);
            }
        }
        if (messages == null && notifications == null) {
            entry.get();
        }
    }

    @Override
    public synchronized DefaultController getController(Class<?> cls) {
        Entry entry = entries.get(cls);
        return entry == null ? null : entry.controller;
    }

    private class Entry implements IMessageHandler, INotify {
        private final ControllerCreator creator;
        private DefaultController controller;
        private boolean creating;

        Entry(ControllerCreator creator) {
            this.creator = creator;
        }

        synchronized DefaultController get() {
            if (controller == null) {
                creating = true;
                try {
                    controller = creator.create(environment);
                } finally {
                    creating = false;
                }
            }
            return controller;
        }

        @Override
        public void handleMessage(final Message msg) {
            if (creating) {
                // sent to the controller while it is being made: handled once it exists
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(msg);
                    }
                });
                return;
            }
            get().handleMessage(msg);
        }

        @Override
        public Object handleMessageSync(Message msg) {
            return get().handleMessageSync(msg);
        }

        @Override
        public void notify(Notification notification) {
            get().notify(notification);
        }
    }
}
