// Stand-in for the app's game module (not part of this module): command ids the game module handles (C2 range 40100-40199).
package com.yy.hiyo.game.base;

public class MsgGameDefProvider {
    public static final int SELECT_SAMESCREEN = 40100;
}
