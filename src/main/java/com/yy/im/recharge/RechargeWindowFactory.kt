package com.yy.im.recharge

import com.yy.im.chatim.OfficialMsgClickHandler
import com.yy.im.module.room.callback.OfficialRoomCallback

/**
 * Adds nothing to OfficialMsgClickHandler; the class exists so it can be referred to under this
 * name.
 */
class RechargeWindowFactory(callback: OfficialRoomCallback) :
    OfficialMsgClickHandler(callback)
