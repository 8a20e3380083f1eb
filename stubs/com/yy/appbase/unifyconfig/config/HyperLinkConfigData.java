// Stand-in for the app's base library (com.yy.appbase, not part of this module): HyperLinkConfigData.
package com.yy.appbase.unifyconfig.config;

public class HyperLinkConfigData {
    public boolean enableHyperLink = true;

    public boolean getEnableHyperLink() {
        return enableHyperLink;
    }
}
