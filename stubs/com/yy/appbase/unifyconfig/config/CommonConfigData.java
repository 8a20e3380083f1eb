// Stand-in for the app's base library (com.yy.appbase, not part of this module): CommonConfigData.
package com.yy.appbase.unifyconfig.config;

public class CommonConfigData {
    public boolean showTenorReport;
}
