// Stand-in for the app's base library (com.yy.appbase, not part of this module): NotifySourceBean.
package com.yy.appbase.data;

/** A notification source CIM delivers messages for. */
public class NotifySourceBean {
    public String cid = "";

    public String getCid() {
        return cid;
    }

    public void setCid(String v) {
        this.cid = v;
    }

    public String region = "";

    public String getRegion() {
        return region;
    }

    public void setRegion(String v) {
        this.region = v;
    }
}
