// Stand-in for the app's base library (com.yy.appbase, not part of this module): JsEventControllerCallback.
package com.yy.appbase.web;

import com.yy.appbase.service.IServiceManager;

/** What a JS event gets from the controller that made it. */
public interface JsEventControllerCallback {
    IServiceManager getService();
}
