// Stand-in for the app's base library (com.yy.appbase, not part of this module): AJsEventController.
package com.yy.appbase.web;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.service.IServiceManager;
import com.yy.framework.core.Environment;
import com.yy.webservice.event.JsEvent;

/** A controller that owns a set of JS bridge events (allJsEvent); the IM module adds them to the web service. */
public abstract class AJsEventController extends DefaultController implements JsEventControllerCallback {
    public AJsEventController(Environment env) {
        super(env);
    }

    public abstract JsEvent[] allJsEvent();

    @Override
    public IServiceManager getService() {
        return getServiceManager();
    }
}
