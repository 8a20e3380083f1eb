package com.yy.im.module.room.game

import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.bean.GameInfo

/**
 * The game grid of the input panel, as the chat's input view model drives it: which games are
 * being invited to, and the report parameters of the grid.
 */
interface GameTabView {
    fun onBasicGameAdded(info: BasicGameInfo?)

    /**
     * Marks or unmarks gid as being invited to in the grid.
     */
    fun onGameStateChange(gid: String?, inviting: Boolean)

    fun onGameAdded(info: GameInfo?)

    fun onGameSelected(info: GameInfo?)

    /**
     * Parameters the grid adds to its reports.
     */
    fun getReportParams(): Map<String, Any>
}
