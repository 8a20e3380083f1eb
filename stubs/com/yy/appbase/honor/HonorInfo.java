// Stand-in for the app's base library (com.yy.appbase, not part of this module): HonorInfo.
package com.yy.appbase.honor;

/** A user's honor (badge). */
public class HonorInfo {
    public String desc = "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String v) {
        this.desc = v;
    }

    public String icon = "";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        this.icon = v;
    }

    public long id;

    public long getId() {
        return id;
    }

    public void setId(long v) {
        this.id = v;
    }

    public String name = "";

    public String getName() {
        return name;
    }

    public void setName(String v) {
        this.name = v;
    }

    public String sicon = "";

    public String getSicon() {
        return sicon;
    }

    public void setSicon(String v) {
        this.sicon = v;
    }
}
