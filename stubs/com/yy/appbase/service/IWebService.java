// Stand-in for the app's base library (com.yy.appbase, not part of this module): IWebService.
package com.yy.appbase.service;

import com.yy.webservice.WebEnvSettings;
import com.yy.webservice.event.JsEvent;

/** Web pages and the JS bridge. */
public interface IWebService {
    void loadUrl(String url, String title);

    void loadUrl(WebEnvSettings settings);

    void addGlobalJsEvent(JsEvent jsEvent);
}
