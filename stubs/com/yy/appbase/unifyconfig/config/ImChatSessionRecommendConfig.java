// Stand-in for the app's base library (com.yy.appbase, not part of this module): ImChatSessionRecommendConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import org.json.JSONObject;

/** When the chat list shows the channel recommendation ({"count": n, "condition": "unread"|"both"}). */
public class ImChatSessionRecommendConfig extends AConfigData {
    private int count;
    private String condition = "";

    public int getCount() {
        return count;
    }

    public String getCondition() {
        return condition;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.IM_CHAT_SESSION_RECOMMEND_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        try {
            JSONObject o = new JSONObject(json);
            count = o.optInt("count");
            condition = o.optString("condition");
        } catch (Exception e) {
            count = 0;
            condition = "";
        }
    }
}
