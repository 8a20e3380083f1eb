package com.yy.im.recharge

import com.yy.im.chatim.OfficialMsgClickHandler

/**
 * Adds nothing to OfficialMsgClickHandler (a final class); the name exists so it can be referred
 * to under this name.
 */
typealias RechargeWindowFactory = OfficialMsgClickHandler
