// Stand-in for the app's framework (not part of this module): delivers a notification to every
// listener registered for its id, on the calling thread, including those registered during the delivery.
package com.yy.framework.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationCenter {
    /** Flag some registrations OR into the id; the plain id is what gets notified. */
    static final int FLAG = 0x40000000;
    private static NotificationCenter sInstance = new NotificationCenter();

    private final Map<Integer, List<INotify>> listeners = new HashMap<>();

    public static NotificationCenter getGlobalInstance() {
        return sInstance;
    }

    static void reset() {
        sInstance = new NotificationCenter();
    }

    public synchronized void register(int id, INotify listener) {
        if (listener == null) {
            return;
        }
        List<INotify> list = listeners.get(id & ~FLAG);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id & ~FLAG, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int id, INotify listener) {
        List<INotify> list = listeners.get(id & ~FLAG);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notify(Notification notification) {
        if (notification == null) {
            return;
        }
        List<INotify> delivered = new ArrayList<>();
        while (true) {
            List<INotify> copy;
            synchronized (this) {
                List<INotify> list = listeners.get(notification.id);
                copy = list == null ? new ArrayList<INotify>() : new ArrayList<>(list);
            }
            // a listener registered while this notification is delivered (a controller made for it) gets it too
            copy.removeAll(delivered);
            if (copy.isEmpty()) {
                return;
            }
            for (INotify listener : copy) {
                delivered.add(listener);
                listener.notify(notification);
            }
        }
    }
}
