// Stand-in for the app's game module (not part of this module): how a single (independent) game is joined.
package com.yy.hiyo.game.base.singlegame.indie;

import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.hiyo.game.service.bean.GamePlayContext;

public class IndieGamePlayContext extends GamePlayContext {
    private String payload;

    public IndieGamePlayContext(GameContextDef.JoinFrom from) { super(from); }
    public String getPayload() { return payload; }

    public static class Builder {
        private final IndieGamePlayContext ctx;
        public Builder(GameContextDef.JoinFrom from) { ctx = new IndieGamePlayContext(from); }
        public Builder roomId(String roomId) { ctx.setRoomId(roomId); return this; }
        public Builder payload(String payload) { ctx.payload = payload; return this; }
        public IndieGamePlayContext build() { return ctx; }
    }
}
