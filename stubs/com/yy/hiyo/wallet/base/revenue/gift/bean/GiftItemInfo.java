// Stand-in for the app's wallet module (not part of this module): one gift.
package com.yy.hiyo.wallet.base.revenue.gift.bean;

import java.util.HashMap;
import java.util.Map;

public class GiftItemInfo {
    private final int propsId;
    private final String name;
    private final String staticIcon;
    private final Map<String, String> gradeIcons = new HashMap<>();

    public GiftItemInfo(int propsId, String name, String staticIcon) { this.propsId = propsId; this.name = name; this.staticIcon = staticIcon; }
    public int getPropsId() { return propsId; }
    public String getName() { return name; }
    public String getStaticIcon() { return staticIcon; }
    public void putGradeIcon(String level, String icon) { gradeIcons.put(level, icon); }
    /** The icon for a gift level, or the static icon. */
    public String getGradeIcon(String level) { String i = gradeIcons.get(level); return i == null ? staticIcon : i; }
}
