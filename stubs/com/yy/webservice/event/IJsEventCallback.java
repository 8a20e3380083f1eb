// Stand-in for the app's web library (not part of this module): the answer to a JS call.
package com.yy.webservice.event;

import com.yy.webservice.event.parqam.BaseJsParam;

public interface IJsEventCallback {
    void callJs(BaseJsParam param);
}
