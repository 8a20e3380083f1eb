// Stand-in for the app's base library (com.yy.appbase, not part of this module): SocialMediaInfo.
package com.yy.appbase.socialmdeia;

import java.util.HashMap;
import java.util.Map;

/** A social media entry (an official account's page on a social network). */
public class SocialMediaInfo {
    public boolean show;
    public boolean clickable;
    public String text;
    public String iconUrl;
    public String jumpUrl;
    public String extra;
    public String packageName;
    public int source;
    private final Map<String, Object> ext = new HashMap<>();

    public SocialMediaInfo(boolean show, boolean clickable, String text, String iconUrl, String jumpUrl, String extra,
                           String packageName, int source) {
        this.show = show;
        this.clickable = clickable;
        this.text = text;
        this.iconUrl = iconUrl;
        this.jumpUrl = jumpUrl;
        this.extra = extra;
        this.packageName = packageName;
        this.source = source;
    }

    public boolean canShow() {
        return show;
    }

    public String getText() {
        return text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Object getExt(String key) {
        return ext.get(key);
    }

    public void putExt(String key, Object value) {
        ext.put(key, value);
    }
}
