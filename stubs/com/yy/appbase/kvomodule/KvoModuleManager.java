// Stand-in for the app's base library (com.yy.appbase, not part of this module): KvoModuleManager.
package com.yy.appbase.kvomodule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of KVO modules: each module interface is registered with a factory and created on first use.
 * The host calls initEnv() once it has registered its modules; callbacks added before that run then.
 */
public final class KvoModuleManager {
    public interface IModuleFactory<T> {
        T create();
    }

    public interface InitEnvCallback {
        void onInitEnv();
    }

    private static final Map<Class<?>, IModuleFactory<?>> FACTORIES = new HashMap<>();
    private static final Map<Class<?>, Object> MODULES = new HashMap<>();
    private static final List<InitEnvCallback> CALLBACKS = new ArrayList<>();
    private static boolean initEnved;

    private KvoModuleManager() {
    }

    public static synchronized <T> void registerModule(Class<T> moduleClass, IModuleFactory<? extends T> factory) {
        FACTORIES.put(moduleClass, factory);
        MODULES.remove(moduleClass);
    }

    /** Registers an already made module (an IKvoModule, so a factory lambda never matches here). */
    public static synchronized <T> void registerModule(Class<T> moduleClass, IKvoModule module) {
        MODULES.put(moduleClass, module);
    }

    public static synchronized <T> T getModule(Class<T> moduleClass) {
        Object m = MODULES.get(moduleClass);
        if (m == null) {
            IModuleFactory<?> f = FACTORIES.get(moduleClass);
            if (f != null) {
                m = f.create();
                MODULES.put(moduleClass, m);
            }
        }
        return (T) m;
    }

    /** The data of the module registered for that interface. */
    public static <T extends BaseModuleData> T getModuleData(Class<?> moduleClass) {
        Object m = getModule(moduleClass);
        return m instanceof IKvoModule ? (T) ((IKvoModule) m).getModuleData() : null;
    }

    public static synchronized boolean isKvoInitEnved() {
        return initEnved;
    }

    /** Runs the callback once the environment is ready (at once if it already is). */
    public static void addInitEnvCallback(InitEnvCallback callback) {
        synchronized (KvoModuleManager.class) {
            if (!initEnved) {
                CALLBACKS.add(callback);
                return;
            }
        }
        callback.onInitEnv();
    }

    /** Called by the host when the modules are registered. */
    public static void initEnv() {
        List<InitEnvCallback> run;
        synchronized (KvoModuleManager.class) {
            initEnved = true;
            run = new ArrayList<>(CALLBACKS);
            CALLBACKS.clear();
        }
        for (InitEnvCallback c : run) {
            c.onInitEnv();
        }
    }
}
