package com.yy.im.module.room.refactor.callback

interface RoomStateCallback{
    /**
     * when A new RequestForm
     */
    fun onResult(result: Boolean,replyTo: Int)
}
