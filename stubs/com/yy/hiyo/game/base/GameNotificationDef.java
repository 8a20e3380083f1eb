// Stand-in for the app's game module (not part of this module): notification ids the game module sends (C2 range 40000-40099).
package com.yy.hiyo.game.base;

public class GameNotificationDef {
    public static final int GAME_ACCEPT_INVITE = 40000;
    public static final int GAME_RESULT_LIKE = 40001;
    public static final int GAME_FULL = 40002;
    public static final int GAME_MAINTAINING = 40003;
    public static final int GAME_MATCH_NOT_HAVE = 40004;
}
