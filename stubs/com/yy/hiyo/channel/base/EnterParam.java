// Stand-in for the app's channel module (not part of this module): how a room is entered.
package com.yy.hiyo.channel.base;

import java.util.HashMap;
import java.util.Map;

public class EnterParam {
    public String roomId;
    public String password = "";
    public String pwdToken = "";
    public int entry;
    public long showTipsUis;
    public boolean isInvited;
    public boolean isBackToList;
    public String joinMemberFrom = "";
    public String preSource = "";
    public final Map<String, Object> extras = new HashMap<>();

    public static Builder of(String roomId) { return new Builder(roomId); }

    public static EnterParam obtain(String roomId, int entry) { return of(roomId).entry(entry).build(); }

    public void setExtra(String key, Object value) { extras.put(key, value); }
    public Object getExtra(String key) { return extras.get(key); }

    @Override
    public String toString() { return "EnterParam{" + roomId + ", entry=" + entry + ", extras=" + extras + "}"; }

    public static class Builder {
        private final EnterParam p = new EnterParam();

        Builder(String roomId) { p.roomId = roomId; }
        public Builder entry(int entry) { p.entry = entry; return this; }
        public Builder password(String v) { p.password = v; return this; }
        public Builder pwdToken(String v) { p.pwdToken = v; return this; }
        public Builder showTipsUis(long v) { p.showTipsUis = v; return this; }
        public Builder isInvited(boolean v) { p.isInvited = v; return this; }
        public Builder isBackToList(boolean v) { p.isBackToList = v; return this; }
        public Builder joinMemberFrom(String v) { p.joinMemberFrom = v; return this; }
        public Builder preSource(String v) { p.preSource = v; return this; }
        public Builder putExtra(String key, Object value) { p.extras.put(key, value); return this; }
        public EnterParam build() { return p; }
    }
}
