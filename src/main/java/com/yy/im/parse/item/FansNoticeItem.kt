/*
 * Handles a fans notice and always returns null, so it never yields a stored message. In the
 * foreground it reads the "notify" object from the message JSON. From that object it sends a
 * MSG_SHOW_NOTIFY_TOAST message carrying a NotifyPushToastInfo, then posts the
 * IM_RECEIVE_NEW_FANS_MSG notification. In the background it only forwards the push payload's
 * push_source to the ParseCallback.
 */
package com.yy.im.parse.item

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.yy.appbase.notify.NotifyPushToastInfo
import com.yy.base.env.RuntimeContext
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.msg.ImNotificationDef
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import ikxd.msg.PushPayloadType
import org.json.JSONObject

class FansNoticeItem(private val parseCtlCallback: ParseCallback) : BaseMsgParser() {
    override fun parse(data: MsgData?): MessageBuilder? {
        if (data == null) {
            return null
        }
        if (RuntimeContext.sIsForeground) {
            // An empty message in the foreground returns at once, with no toast and no callback.
            if (TextUtils.isEmpty(data.msg)) {
                return null
            }
            val first = ImMsgUtils.parseMsgJson(data.msg)?.first as JSONObject?
            if (first != null) {
                // Without a "notify" object the method falls through to the final return, and
                // nothing is sent.
                val json = first.optJSONObject("notify")
                if (json != null) {
                    val msg = Message.obtain()
                    msg.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST
                    // Only a jump equal to kPushPayloadFans opens the fans list; any other value
                    // opens the friend list, and optInt reads a missing jump as 0.
                    val viewUrl: String = if (json.optInt("jump") == PushPayloadType.kPushPayloadFans.value) {
                        "hago://fans/list"
                    } else {
                        "hago://friend/list"
                    }
                    val info = NotifyPushToastInfo()
                    info.pushType = 10000
                    info.imgUrl = json.optString("icon_url")
                    info.pushTittle = json.optString("layer_title")
                    info.pushContent = json.optString("layer_content")
                    info.jumpUri = viewUrl
                    info.jumpType = 10000
                    info.addShieldWindow(intArrayOf(101, 105, 109, 115, 103, 102, 114))
                    // The toast info travels as a Serializable under "base_toast_info_type" in
                    // msg.data, not in msg.obj.
                    val bundle = Bundle(1)
                    bundle.putSerializable("base_toast_info_type", info)
                    msg.data = bundle
                    // sendMessage is called directly on the calling thread, not posted to the main
                    // thread as in BbsNoticeItem.
                    MsgDispatcher.getInstance().sendMessage(msg)
                    // The new-fans notification goes out right after the toast message.
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_NEW_FANS_MSG))
                    return null
                }
            }
        } else {
            // In the background, the payload's push_source is passed on and display_front is
            // always false.
            parseCtlCallback.handleMessage(data, ImMsgUtils.parseMsgJson(data.pushPayload).first?.optString("push_source"), false)
        }
        return null
    }
}
