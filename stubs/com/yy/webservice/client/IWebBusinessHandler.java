// Stand-in for the app's web library (not part of this module): the web page a JS call came from.
package com.yy.webservice.client;

public interface IWebBusinessHandler {
    String getUrl();
}
