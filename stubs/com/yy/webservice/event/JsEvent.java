// Stand-in for the app's web library (not part of this module): a method the page's JS can call.
package com.yy.webservice.event;

import com.yy.webservice.client.IWebBusinessHandler;

public interface JsEvent {
    JsMethod method();

    void jsCall(IWebBusinessHandler handler, String paramJson, IJsEventCallback callback);
}
