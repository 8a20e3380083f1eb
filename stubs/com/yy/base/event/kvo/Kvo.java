// Stand-in for the app's KVO library (not part of this module): binds @KvoMethodAnnotation methods to sources.
package com.yy.base.event.kvo;

import java.lang.reflect.Method;

public final class Kvo {
    private Kvo() {
    }

    /** Binds the target's annotated method of that name; it is called at once with the current value. */
    public static void addKvoBinding(KvoSource source, Object target, String methodName) {
        if (source == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                KvoMethodAnnotation a = m.getAnnotation(KvoMethodAnnotation.class);
                if (a != null && m.getName().equals(methodName)) {
                    source.addBinding(target, m, a.name());
                    return;
                }
            }
        }
    }

    public static void removeKvoBinding(KvoSource source, Object target, String methodName) {
        if (source != null) {
            source.removeBinding(target, methodName);
        }
    }

    /** Binds every annotated method of the target whose sourceClass fits the source. */
    public static void autoBindingTo(KvoSource source, Object target) {
        if (source == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                KvoMethodAnnotation a = m.getAnnotation(KvoMethodAnnotation.class);
                if (a != null && a.sourceClass().isInstance(source)) {
                    source.addBinding(target, m, a.name());
                }
            }
        }
    }

    public static void autoUnbindingFrom(KvoSource source, Object target) {
        if (source != null) {
            source.removeBinding(target, null);
        }
    }
}
