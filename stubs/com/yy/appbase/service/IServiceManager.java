// Stand-in for the app's framework (not part of this module): the service registry. A service is
// set as a factory and created on its first getService.
package com.yy.appbase.service;

import com.yy.appbase.common.Callback;
import com.yy.framework.core.Environment;

public interface IServiceManager {
    interface ServiceCreator {
        Object create(Environment environment, IServiceManager manager);
    }

    void setService(Class<?> cls, ServiceCreator creator);

    <T> T getService(Class<T> cls);

    /** The environment the services are made in. */
    Environment getEnvironment();

    /** Calls back with the service as soon as it exists (at once if it already can be made). */
    <T> void observeService(Class<T> cls, Callback<T> callback);
}
