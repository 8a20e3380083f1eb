// Stand-in for the app's game module (not part of this module): where the game room of an accepted PK is.
package com.yy.hiyo.game.base;

public class GameResource {
    private final String url;
    private final String roomid;
    private final String payload;

    public GameResource(String url, String roomid, String payload) { this.url = url; this.roomid = roomid; this.payload = payload; }
    public String getUrl() { return url; }
    public String getRoomid() { return roomid; }
    public String getPayload() { return payload; }
}
