package com.yy.im.interfaces;

import com.yy.hiyo.game.base.bean.GameInfo;

/** A game picked in the chat's game grid (row / column of the cell, type of the invite). */
public interface GameInviteCallback {
    /**
     * The grid position comes as a row and a column, not a flat index.
     */
    void onInvite(GameInfo gameInfo, int row, int column, int type);
}
