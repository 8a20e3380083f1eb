package com.yy.im.module.room.refactor.callback

import com.yy.hiyo.game.base.bean.GameInfo

interface RoomGameListener{
    /**
     * the name of host (streamer)
     */
    fun getPlayerName(): String
    /**
     * information of current game
     */
    fun getGameInfo(): GameInfo?

    /**
     * when a new game is ready
     */
    fun onGameSelected(current: GameInfo, old: String?, name: String?)

    /**
     * when game cancelled
     */
    fun onCancel2()

    /**
     * when new roomMode Selected
     */
    fun onGameChanged(newMode: GameInfo?, systemGroupBtn: String?)

    /**
     * when invite-all btn clicked
     */
    fun onInviteSent(targetRoom: String?, targetCtrlType: String?)

    /**
     * when new seat added
     */
    fun onSeatChanged(count: Int)

    /**
     * check size of seats with mic on RoomSeats
     */
    fun getSeatCount(): Int

    /**
     * check MAX (of seats)
     */
    fun getMaxSeat(): Int

    /**
     * when exit a room also
     */
    fun onExit()

    /**
     * when mic on turns off
     */
    fun onMicChanged(uid: String, status: Int)

    /**
     * when a status changed in one room
     */
    fun onReset()

    /**
     * Called when the current user's tag changes.
     */
    fun onTagChanged(myTag: String)

    /**
     * when a game Strategy is Hidden
     */
    fun onVisibilityChanged(isVisible: Boolean)

    /**
     * force and needRefresh let a caller ask for an update even when roomStatus has not changed.
     */
    fun onStatusUpdated(roomStatus: Int, force: Boolean, needRefresh: Boolean)


    /**
     * mGameStartTime and action are passed through alongside the game and room identifiers for the
     * started game.
     */
    fun onGameStarted(newRoomInfo: GameInfo?, old: String?, gameId: Long, roomId: String?, extraInfo: Map<String, Any>?, mGameStartTime: Long, action: Int)
    fun onResultReported(result: String?, item: GameInfo?, cId: String?)
}
