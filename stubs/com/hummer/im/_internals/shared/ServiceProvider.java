// Stand-in for the Hummer IM SDK (not part of this module): the SDK's registry of services (the app registers its Channel here).
package com.hummer.im._internals.shared;

import com.hummer.im.model.completion.RichCompletion;

import java.util.HashMap;
import java.util.Map;

public final class ServiceProvider {
    /** The life cycle the SDK runs a registered service through. */
    public interface Service {
        void initService();

        void openService(RichCompletion completion);

        void closeService();

        Class[] staticDependencies();

        Class[] inherentDynamicDependencies();

        Class[] plantingDynamicDependencies();
    }

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceProvider() {
    }

    public static synchronized void register(Class<?> type, Object service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
