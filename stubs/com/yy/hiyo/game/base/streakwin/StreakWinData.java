// Stand-in for the app's game module (not part of this module): the JSON of a winning-streak notice.
package com.yy.hiyo.game.base.streakwin;

public class StreakWinData {
    private int count;

    public int getCount() { return count; }
}
