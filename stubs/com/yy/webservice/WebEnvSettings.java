// Stand-in for the app's web library (not part of this module): what a web page is opened with.
package com.yy.webservice;

public class WebEnvSettings {
    public String url;
    public String title;
}
