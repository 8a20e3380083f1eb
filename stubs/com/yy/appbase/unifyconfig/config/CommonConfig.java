// Stand-in for the app's base library (com.yy.appbase, not part of this module): CommonConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import com.google.gson.Gson;

/** The common config (JSON of CommonConfigData). */
public class CommonConfig extends AConfigData {
    private CommonConfigData data;

    public CommonConfigData getData() {
        return data;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.COMMON_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        data = new Gson().fromJson(json, CommonConfigData.class);
    }
}
