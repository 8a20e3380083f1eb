// Stand-in for the app's base library (com.yy.appbase, not part of this module): CreateChannelPartyConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import org.json.JSONObject;

/** Whether creating channels and parties is on ({"switchEnable": bool}). */
public class CreateChannelPartyConfig extends AConfigData {
    private boolean switchEnable;

    public boolean getSwitchEnable() {
        return switchEnable;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.SWITCH_CREATE_CHANNEL_AND_PARTY;
    }

    @Override
    public void parseConfig(String json) {
        try {
            switchEnable = new JSONObject(json).optBoolean("switchEnable");
        } catch (Exception e) {
            switchEnable = false;
        }
    }
}
