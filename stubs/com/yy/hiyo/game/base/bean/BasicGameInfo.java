// Stand-in for the app's game module (not part of this module): the basic part of a game's description.
package com.yy.hiyo.game.base.bean;

public class BasicGameInfo {
    public String gid = "";
    public String gname = "";
    public String iconUrl = "";

    public String getGid() { return gid; }
    public String getGname() { return gname; }
    public String getIconUrl() { return iconUrl; }
}
