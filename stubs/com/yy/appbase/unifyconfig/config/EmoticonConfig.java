// Stand-in for the app's base library (com.yy.appbase, not part of this module): EmoticonConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import org.json.JSONObject;

/** Emoticon panel settings ({"showGifTab": bool}). */
public class EmoticonConfig extends AConfigData {
    private boolean showGifTab;

    public boolean isShowGifTab() {
        return showGifTab;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.EMOTICON_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        try {
            showGifTab = new JSONObject(json).optBoolean("showGifTab");
        } catch (Exception e) {
            showGifTab = false;
        }
    }
}
