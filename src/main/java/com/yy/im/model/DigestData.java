package com.yy.im.model;

/**
 * A digest message's content (stored as JSON in the message): who (nick, avatar), what (content,
 * post type, info / jump url) and when (ts); friend-invite digests also carry the invitees.
 */
public class DigestData {
    /**
     * Public fields; only jumpUrl also has a setter.
     */
    public String nick;
    public String avatar;
    public String content;
    public String info;
    public String jumpUrl;
    public String inviteAvatar;
    public String inviteFriendData;
    public int type;
    public int ptype;
    public long ts;

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
