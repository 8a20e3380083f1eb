// Stand-in for the app's base library (com.yy.appbase, not part of this module): WebService.
package com.yy.appbase.service;

import com.yy.webservice.WebEnvSettings;
import com.yy.webservice.event.JsEvent;
import java.util.ArrayList;
import java.util.List;

/** IWebService without a browser: keeps the global JS events and the pages asked for. */
public class WebService implements IWebService {
    public final List<JsEvent> globalJsEvents = new ArrayList<>();
    public final List<String> loadedUrls = new ArrayList<>();

    @Override
    public void loadUrl(String url, String title) {
        loadedUrls.add(url);
    }

    @Override
    public void loadUrl(WebEnvSettings settings) {
        if (settings != null) {
            loadedUrls.add(settings.url);
        }
    }

    @Override
    public void addGlobalJsEvent(JsEvent jsEvent) {
        if (jsEvent != null && !globalJsEvents.contains(jsEvent)) {
            globalJsEvents.add(jsEvent);
        }
    }
}
