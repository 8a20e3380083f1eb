/*
 * Handles recharge-order messages. When a message arrives with order state 1, 2, 10, 11 or 12, it
 * looks for an existing type-26 message with the same order id in the same session and updates
 * that one. The incoming message is saved as new only when no such message is found. States 2 and
 * 11 also post a push toast through MsgDispatcher. The database lookup is asynchronous, so the
 * toast is sent before the match-or-save result is known.
 */
package com.yy.im.chatim.adapter

import android.os.Bundle
import android.os.Message
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.extensions.onUi
import com.yy.appbase.notify.NotifyPushToastInfo
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.im.chatim.ImMsgSender
import com.yy.im.msg.ImNotificationDef

class RechargeMsgAdapter(msgModel: ImMsgSender, listeners: List<IMsgSendListener>) : AbsSendMsgAdapter(msgModel, listeners) {

    override fun onMessageUpdated(imdbBean: ImMessageDBBean?) {
        if (imdbBean == null) {
            return
        }

        // order states that need a recharge result check
        if (1 == imdbBean.orderState ||
                10 == imdbBean.orderState ||
                11 == imdbBean.orderState ||
                12 == imdbBean.orderState ||
                2 == imdbBean.orderState) {

            // State 2 with a diamondNum of 0 or less is only logged: it is neither saved nor
            // toasted. For example, state 2 with 50 diamonds goes on to the check and to a toast
            // tagged "12".
            if (2 != imdbBean.orderState || imdbBean.diamondNum > 0) {
                checkRechargeResult(imdbBean.orderId, imdbBean.orderState, imdbBean, imdbBean.uid)
                showPushToast(imdbBean.orderId, imdbBean.diamondNum, imdbBean.orderState)
            } else {
                MLog.info("AbsSendMsgAdapter", "addMessageToDb success and diamoond = 0, %s", imdbBean)
            }


        } else {
            // Every other order state is saved through the base adapter unchanged.
            super.onMessageUpdated(imdbBean)
        }
    }

    /**
     * payload is the order id. If the DB service or the box is unavailable, nothing happens, so
     * the incoming message is neither saved nor announced.
     */
    private fun checkRechargeResult(payload: String?, state: Int, imMessageDb: ImMessageDBBean, uid: Long) {
        val box = ServiceManagerProxy.getServiceManager()?.getService(IDBService::class.java)?.boxForCurUser(ImMessageDBBean::class.java)
        if (box != null) {
            val msgBox = box as MyBox<ImMessageDBBean>
            MLog.info("AbsSendMsgAdapter", "checkRechargeResultOfficeMsg payload = %s, state = %d", payload, state)
            // The session id combines the current user and the message's uid, so only messages in
            // that conversation can match.
            val sessionId = Utils.getSessionId(AccountUtil.getUid(), uid)
            // getAll loads all messages in the current user's box and scans them in the callback.
            // The first match ends the loop.
            msgBox.getAll(MyBox.IGetItemsCallBack<ImMessageDBBean> { dbList ->
                MLog.info("AbsSendMsgAdapter", "checkRechargeResultOfficeMsg onLoaded dbList.size: %d", FP.size(dbList))
                var hasResult = false
                if (!FP.empty(dbList)) {
                    for (imdbBean in dbList) {
                        // 26: recharge message type
                        if (imdbBean != null && payload != null && StringUtils.equal(imdbBean.sessionId, sessionId) && imdbBean.msgType == 26 && payload == imdbBean.orderId) {
                            // An existing row already in state 2 is left untouched when the new
                            // state is also 2, so a repeated completion does not rewrite it.
                            // Otherwise the row takes the new state and gpOrderId and gets status
                            // 0.
                            if (!(state == 2 && imdbBean.orderState == 2)) {
                                imdbBean.orderState = state
                                imdbBean.gpOrderId = imMessageDb.gpOrderId
                                updateMsgStatus(imdbBean, 0)
                            }
                            // hasResult is set even when the row was skipped, so a duplicate never
                            // adds a second message.
                            hasResult = true
                            break
                        }
                    }
                }

                if (!hasResult) {
                    // The base save is called directly rather than this class's override, so the
                    // incoming message is stored without re-entering the order check.
                    super@RechargeMsgAdapter.onMessageUpdated(imMessageDb)
                    MLog.info("AbsSendMsgAdapter", "dbListHasResult payload = %s, state = %d", payload, state)
                    // A message in state 10 is stored but not announced as new.
                    if (state != 10) {
                        notifyNewMessage(imMessageDb)
                    }
                }
            })
        }
    }

    override fun updateMsgStatus(imdbBean: ImMessageDBBean?, msgStatus: Int) {
        if (imdbBean == null) {
            return
        }
        imdbBean.status = msgStatus
        // The base save is used here because this class's onMessageUpdated would rerun
        // checkRechargeResult, which itself calls updateMsgStatus.
        super.onMessageUpdated(imdbBean)
        onUi {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UPDATE_MSG, imdbBean))
        }

    }

    private fun showPushToast(orderId: String, diamondNum: Long, state: Int) {
        // Only states 2 and 11 produce a toast. State 2 formats the diamond text with diamondNum
        // and tags the toast "12". State 11 formats the recharge-success text with orderId and
        // tags it "11".
        if (2 == state || 11 == state) {
            val content: String
            val extraString1: String
            if (2 == state) {
                content = String.format(ResourceUtils.getString(com.yy.hiyo.im.base.R.string.short_tip_push_diamond), diamondNum.toString())
                extraString1 = "12"
            } else {
                content = String.format(ResourceUtils.getString(com.yy.hiyo.im.base.R.string.short_tip_push_recharge_success), orderId)
                extraString1 = "11"
            }

            val msg = Message.obtain()
            msg.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST
            val toastInfo = NotifyPushToastInfo()
            toastInfo.pushType = 1
            toastInfo.pushContent = content
            toastInfo.jumpType = 0
            toastInfo.extraString1 = extraString1
            toastInfo.extraString2 = orderId

            val bundle = Bundle()
            // The toast info travels as a Serializable under "base_toast_info_type" to whatever
            // handles MSG_SHOW_NOTIFY_TOAST.
            bundle.putSerializable("base_toast_info_type", toastInfo)
            msg.data = bundle
            MsgDispatcher.getInstance().sendMessage(msg)
        }
    }
}
