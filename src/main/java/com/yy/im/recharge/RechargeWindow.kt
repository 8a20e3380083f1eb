/*
 * Hosts a RechargeAccountView in a DefaultWindow registered under the RechargeAccount name,
 * building the view from the constructor arguments and adding it to the base layer during
 * construction.
 */
package com.yy.im.recharge

import android.content.Context
import com.yy.framework.core.ui.DefaultWindow
import com.yy.framework.core.ui.UICallBacks
import com.yy.im.chatim.OfficialContext
import com.yy.im.module.room.callback.OfficialRoomCallback

/**
 * 充值账号窗口
 */
class RechargeWindow(context: Context, callback: UICallBacks, officialMsgUiCallback: OfficialRoomCallback, uid:Long, officialContext: OfficialContext) :
    DefaultWindow(context, callback, RECHARGE_ACCOUNT) {

    var view: RechargeAccountView =
        RechargeAccountView(
            context,
            officialMsgUiCallback,
            uid,
            officialContext
        )
        /**
         * The private setter lets callers read the view but never replace it.
         */
        private set

    init {
        baseLayer.addView(view)
    }

    companion object {
        private const val RECHARGE_ACCOUNT = "RechargeAccount"
    }
}
