// Stand-in for the app's user module (not part of this module): whose profile is opened, from where, with what extra object.
package com.yy.hiyo.user.base.profilesource;

public class ProfileSourceBean {
    private long uid;
    private int source;
    private Object extObject;

    public long getUid() { return uid; }

    public void setUid(long uid) { this.uid = uid; }

    public int getSource() { return source; }

    public void setSource(int source) { this.source = source; }

    public Object getExtObject() { return extObject; }

    public void setExtObject(Object extObject) { this.extObject = extObject; }
}
