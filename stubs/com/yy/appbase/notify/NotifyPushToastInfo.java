// Stand-in for the app's base library (com.yy.appbase, not part of this module): NotifyPushToastInfo.
package com.yy.appbase.notify;

import com.yy.appbase.service.home.PageType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An in-app push toast, with the windows (ids / names) and home tabs it must not show over. */
public class NotifyPushToastInfo implements Serializable {
    private final List<Integer> shieldWindows = new ArrayList<>();
    private final List<String> shieldWindowNames = new ArrayList<>();
    private final List<PageType> shieldHomeTabs = new ArrayList<>();
    private final Map<String, Object> ext = new HashMap<>();

    public void addShieldWindow(int windowType, int... more) {
        shieldWindows.add(windowType);
        addShieldWindow(more);
    }

    public void addShieldWindow(int[] windowTypes) {
        for (int t : windowTypes) {
            shieldWindows.add(t);
        }
    }

    public void addShieldWindow(List<Integer> windowTypes) {
        if (windowTypes != null) {
            shieldWindows.addAll(windowTypes);
        }
    }

    public void addShieldWindowName(List<String> names) {
        if (names != null) {
            shieldWindowNames.addAll(names);
        }
    }

    public void addShieldHomeTab(List<PageType> tabs) {
        if (tabs != null) {
            shieldHomeTabs.addAll(tabs);
        }
    }

    /** Whether the toast must not show over a window of that type. */
    public boolean shield(int windowType) {
        return shieldWindows.contains(windowType);
    }

    /** Whether the toast must not show over the window of that name. */
    public boolean shield(String windowName) {
        return windowName != null && shieldWindowNames.contains(windowName);
    }

    public boolean shieldHomeTab(PageType pageType) {
        return pageType != null && shieldHomeTabs.contains(pageType);
    }

    public void setExt(String key, Object value) {
        ext.put(key, value);
    }

    public Object getExt(String key, Object defaultValue) {
        Object v = ext.get(key);
        return v == null ? defaultValue : v;
    }
    public String buttonText = "";

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String v) {
        this.buttonText = v;
    }

    public String extraString1 = "";

    public String getExtraString1() {
        return extraString1;
    }

    public void setExtraString1(String v) {
        this.extraString1 = v;
    }

    public String extraString2 = "";

    public String getExtraString2() {
        return extraString2;
    }

    public void setExtraString2(String v) {
        this.extraString2 = v;
    }

    public int imgResId;

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int v) {
        this.imgResId = v;
    }

    public String imgUrl = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String v) {
        this.imgUrl = v;
    }

    public int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int v) {
        this.jumpType = v;
    }

    public String jumpUri = "";

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String v) {
        this.jumpUri = v;
    }

    public int propsCount;

    public int getPropsCount() {
        return propsCount;
    }

    public void setPropsCount(int v) {
        this.propsCount = v;
    }

    public CharSequence pushContent;

    public CharSequence getPushContent() {
        return pushContent;
    }

    public void setPushContent(CharSequence v) {
        this.pushContent = v;
    }

    public String pushTittle = "";

    public String getPushTittle() {
        return pushTittle;
    }

    public void setPushTittle(String v) {
        this.pushTittle = v;
    }

    public int pushType;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int v) {
        this.pushType = v;
    }

    public int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int v) {
        this.sex = v;
    }

    public int source;

    public int getSource() {
        return source;
    }

    public void setSource(int v) {
        this.source = v;
    }

    public long targetUid;

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long v) {
        this.targetUid = v;
    }

    public int textShowType;

    public int getTextShowType() {
        return textShowType;
    }

    public void setTextShowType(int v) {
        this.textShowType = v;
    }
}
