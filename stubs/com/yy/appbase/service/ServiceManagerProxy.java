// Stand-in for the app's framework (not part of this module): static access to the app's
// IServiceManager (installed by Environment).
package com.yy.appbase.service;

public class ServiceManagerProxy {
    private static IServiceManager sServiceManager;

    public static void setup(IServiceManager serviceManager) {
        sServiceManager = serviceManager;
    }

    public static IServiceManager getInstance() {
        return sServiceManager;
    }

    public static IServiceManager getServiceManager() {
        return sServiceManager;
    }

    public static <T> T getService(Class<T> cls) {
        return sServiceManager == null ? null : sServiceManager.getService(cls);
    }
}
