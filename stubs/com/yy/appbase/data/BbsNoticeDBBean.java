// Stand-in for the app's base library (com.yy.appbase, not part of this module): BbsNoticeDBBean.
package com.yy.appbase.data;

/** A post (BBS) notice. */
public class BbsNoticeDBBean {
    public String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String v) {
        this.content = v;
    }

    public boolean isInviteFriendType;

    public boolean isInviteFriendType() {
        return isInviteFriendType;
    }

    public void setInviteFriendType(boolean v) {
        this.isInviteFriendType = v;
    }

    public java.util.List<Long> likeUserUidList;

    public java.util.List<Long> getLikeUserUidList() {
        return likeUserUidList;
    }

    public void setLikeUserUidList(java.util.List<Long> v) {
        this.likeUserUidList = v;
    }

    public String nick = "";

    public String getNick() {
        return nick;
    }

    public void setNick(String v) {
        this.nick = v;
    }

    public long ts;

    public long getTs() {
        return ts;
    }

    public void setTs(long v) {
        this.ts = v;
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int v) {
        this.type = v;
    }
}
