/*
 * Declares the callback through which a loaded game list is delivered.
 */
package com.yy.im.module.room.game

import com.yy.hiyo.game.base.bean.GameInfo

interface GameListView {
    interface GameListCallback{
        fun onGameListLoaded(gameList: List<GameInfo>)
    }
}
