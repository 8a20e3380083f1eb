// Stand-in for the app's base library (com.yy.appbase, not part of this module): IKvoModule.
package com.yy.appbase.kvomodule;

import java.lang.reflect.Field;

/** A module registered with KvoModuleManager. */
public interface IKvoModule {
    /** The module's data; by default the first BaseModuleData field of the module. */
    default BaseModuleData getModuleData() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (BaseModuleData.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        return (BaseModuleData) f.get(this);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
