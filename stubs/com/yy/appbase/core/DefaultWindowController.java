// Stand-in for the app's framework (not part of this module): a controller that owns windows
// (everything is in DefaultController).
package com.yy.appbase.core;

import com.yy.framework.core.Environment;

public class DefaultWindowController extends DefaultController {
    public DefaultWindowController(Environment env) {
        super(env);
    }
}
