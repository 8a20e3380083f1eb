// Stand-in for the app's base library (com.yy.appbase, not part of this module): OnLineFriendsNumConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import org.json.JSONObject;

/** How many online friends make find-friends show its online section ({"num": n}). */
public class OnLineFriendsNumConfig extends AConfigData {
    private int num;

    public int getNum() {
        return num;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.ONLINE_FRIENDS_NUM;
    }

    @Override
    public void parseConfig(String json) {
        try {
            num = new JSONObject(json).optInt("num");
        } catch (Exception e) {
            num = 0;
        }
    }
}
