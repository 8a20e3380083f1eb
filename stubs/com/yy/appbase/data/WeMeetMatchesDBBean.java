// Stand-in for the app's base library (com.yy.appbase, not part of this module): WeMeetMatchesDBBean.
package com.yy.appbase.data;

/** A stored WeMeet match (key: uid of the matched user). */
public class WeMeetMatchesDBBean extends DBBean {

    @Override
    public Object getIndex() {
        return uid;
    }
    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public long time;

    public long getTime() {
        return time;
    }

    public void setTime(long v) {
        this.time = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }
}
