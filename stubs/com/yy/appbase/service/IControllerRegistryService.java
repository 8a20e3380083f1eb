// Stand-in for the app's framework (not part of this module): registers a controller for command
// ids (Message.what) and notification ids; it is made on the first of them (at once when both
// lists are null). Ids may carry the 0x40000000 flag; they arrive as the plain id.
package com.yy.appbase.service;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;

public interface IControllerRegistryService {
    interface ControllerCreator {
        DefaultController create(Environment environment);
    }

    void registerController(int[] messages, int[] notifications, Class<?> cls, ControllerCreator creator);

    /** The controller made for cls, or null if it was not made yet. */
    DefaultController getController(Class<?> cls);
}
