// Stand-in for the app's base library (com.yy.appbase, not part of this module): InviteFriendData.
package com.yy.appbase.data;

/** A friend named in an invite message. */
public class InviteFriendData {

    public InviteFriendData() {
    }

    public InviteFriendData(String nick, long uid, int type) {
        this.nick = nick;
        this.uid = uid;
        this.type = type;
    }
    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int v) {
        this.type = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }
}
