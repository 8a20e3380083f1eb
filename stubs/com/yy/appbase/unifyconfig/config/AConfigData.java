// Stand-in for the app's base library (com.yy.appbase, not part of this module): AConfigData.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;

/** A server-delivered config: parsed from its JSON text. */
public abstract class AConfigData {
    public abstract BssCode getBssCode();

    public abstract void parseConfig(String json);
}
