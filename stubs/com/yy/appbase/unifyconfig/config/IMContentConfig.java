// Stand-in for the app's base library (com.yy.appbase, not part of this module): IMContentConfig.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import com.google.gson.Gson;
import java.util.List;

/** Game invite texts per language ({"imContentList": {"langList": [{"lang": "en", "source": ["..."]}]}}). */
public class IMContentConfig extends AConfigData {
    public static class ContentResource {
        private String lang;
        private List<String> source;

        public String getLang() {
            return lang;
        }

        public List<String> getSource() {
            return source;
        }
    }

    public static class ImContentList {
        private List<ContentResource> langList;

        public List<ContentResource> getLangList() {
            return langList;
        }
    }

    private ImContentList imContentList;

    public ImContentList getImContentList() {
        return imContentList;
    }

    @Override
    public BssCode getBssCode() {
        return BssCode.IM_INVITE_CONFIG;
    }

    @Override
    public void parseConfig(String json) {
        IMContentConfig c = new Gson().fromJson(json, IMContentConfig.class);
        imContentList = c == null ? null : c.imContentList;
    }
}
