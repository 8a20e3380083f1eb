// Stand-in for the app's base library (com.yy.appbase, not part of this module): CommonConfigData.
package com.yy.appbase.unifyconfig.config;

public class CommonConfigData {
    public boolean showTenorReport;
    /** match_gender_switch: the gender prompts after sensitive words in chats. */
    public boolean matchGenderSwitch = true;
}
