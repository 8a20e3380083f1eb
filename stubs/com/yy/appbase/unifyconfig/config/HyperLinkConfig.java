// Stand-in for the app's base library (com.yy.appbase, not part of this module): HyperLinkConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import com.google.gson.Gson;

/** Whether web addresses in messages become links (JSON of HyperLinkConfigData). */
public class HyperLinkConfig extends AConfigData {
    private HyperLinkConfigData data;

    public HyperLinkConfigData getData() {
        return data;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.HYPER_LINK_INTERCEPT_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        data = new Gson().fromJson(json, HyperLinkConfigData.class);
    }
}
