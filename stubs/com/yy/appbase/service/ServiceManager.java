// Stand-in for the app's framework (not part of this module): IServiceManager over a map of
// factories and the services made from them.
package com.yy.appbase.service;

import com.yy.appbase.common.Callback;
import com.yy.framework.core.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceManager implements IServiceManager {
    private final Environment environment;
    private final Map<Class<?>, ServiceCreator> creators = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<Class<?>, List<Callback<Object>>> observers = new HashMap<>();

    public ServiceManager(Environment environment) {
        this.environment = environment;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public void setService(Class<?> cls, ServiceCreator creator) {
        List<Callback<Object>> waiting;
        synchronized (this) {
            creators.put(cls, creator);
            services.remove(cls);
            waiting = observers.remove(cls);
        }
        if (waiting != null) {
            Object service = getService(cls);
            for (Callback<Object> callback : waiting) {
                callback.onResponse(service);
            }
        }
    }

    /** A service is made once, on first ask, under the manager's lock: two threads asking at once get the same one. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            ServiceCreator creator = creators.get(cls);
            if (creator == null) {
                return null;
            }
            service = creator.create(environment, this);
            services.put(cls, service);
        }
        return (T) service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void observeService(Class<T> cls, Callback<T> callback) {
        synchronized (this) {
            if (!creators.containsKey(cls)) {
                List<Callback<Object>> list = observers.get(cls);
                if (list == null) {
                    list = new ArrayList<>();
                    observers.put(cls, list);
                }
                list.add((Callback<Object>) (Callback<?>) callback);
                return;
            }
        }
        callback.onResponse(getService(cls));
    }
}
