// Stand-in for the app's KVO library (not part of this module): an object whose fields notify bound methods.
package com.yy.base.event.kvo;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KvoSource {
    static final class Binding {
        final Object target;
        final Method method;
        final String name;

        Binding(Object target, Method method, String name) {
            this.target = target;
            this.method = method;
            this.name = name;
        }
    }

    private final transient List<Binding> kvoBindings = new ArrayList<>();

    /** Sets the named field by reflection and notifies the bindings when the value changed. */
    public boolean setValue(String name, Object value) {
        Field f = findField(getClass(), name);
        if (f == null) {
            return false;
        }
        try {
            f.setAccessible(true);
            Object old = f.get(this);
            if (old == value || (old != null && old.equals(value))) {
                return false;
            }
            f.set(this, value);
            notifyKvoEvent(name, old, value, null);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public void notifyKvoEvent(String name) {
        Object v = getFieldValue(name);
        notifyKvoEvent(name, v, v, null);
    }

    public void notifyKvoEvent(String name, Object oldValue, Object newValue, Object arg) {
        List<Binding> copy;
        synchronized (kvoBindings) {
            copy = new ArrayList<>(kvoBindings);
        }
        KvoEventIntent intent = new KvoEventIntent(this, name, oldValue, newValue, arg);
        for (Binding b : copy) {
            if (b.name.equals(name)) {
                invoke(b, intent);
            }
        }
    }

    Object getFieldValue(String name) {
        Field f = findField(getClass(), name);
        if (f == null) {
            return null;
        }
        try {
            f.setAccessible(true);
            return f.get(this);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    void addBinding(Object target, Method m, String name) {
        synchronized (kvoBindings) {
            for (Binding b : kvoBindings) {
                if (b.target == target && b.method.equals(m)) {
                    return;
                }
            }
            kvoBindings.add(new Binding(target, m, name));
        }
        Object v = getFieldValue(name);
        invoke(new Binding(target, m, name), new KvoEventIntent(this, name, null, v, null));
    }

    void removeBinding(Object target, String methodName) {
        synchronized (kvoBindings) {
            for (int i = kvoBindings.size() - 1; i >= 0; i--) {
                Binding b = kvoBindings.get(i);
                if (b.target == target && (methodName == null || b.method.getName().equals(methodName))) {
                    kvoBindings.remove(i);
                }
            }
        }
    }

    private static void invoke(final Binding b, final KvoEventIntent intent) {
        KvoMethodAnnotation a = b.method.getAnnotation(KvoMethodAnnotation.class);
        // thread 1 binds on the main thread: a change made on another thread reaches it there, afterwards
        if (a != null && a.thread() == 1 && !YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postToMainThread(() -> invoke(b, intent));
            return;
        }
        try {
            b.method.setAccessible(true);
            b.method.invoke(b.target, intent);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
