package com.yy.im.module.room.holder

/**
 * One game of a game-recommendation message (type 59), kept as a JSON list in the content.
 */
data class ListGameInfo(
    var id: String? = null,
    var name: String? = null,
    var mode: String? = null,
    var icon: String? = null
)
