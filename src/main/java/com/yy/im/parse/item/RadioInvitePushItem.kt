/*
 * Handles radio-invite pushes in two independent steps and never returns a message to store.
 * First, showRadioToast dispatches an MSG_SHOW_NOTIFY_TOAST carrying a NotifyPushToastInfo, but
 * only when the app is in the foreground and msg holds a radio object. The toast is shielded in
 * the listed windows and home tabs. Then parse forwards push_source and the display_front flag
 * from pushPayload to the parse callback, and returns null in every case.
 */
package com.yy.im.parse.item

import android.os.Bundle
import android.os.Message
import com.yy.appbase.notify.NotifyPushToastInfo
import com.yy.appbase.service.home.PageType
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.R
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import kotlin.LazyThreadSafetyMode
import org.json.JSONException
import org.json.JSONObject

class RadioInvitePushItem(private val parseCtlCallback: ParseCallback) : BaseMsgParser() {

    /**
     * 屏蔽窗口列表，list里面的窗口可以屏蔽此类型推送
     */
    private val forbiddenWindowList: ArrayList<String> by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf("VoiceRoom", "ChannelWindow", "Splash")
    }

    /**
     * 首页tab列表，list里面的tab可以屏蔽此类型推送
     */
    private val forbiddenHomeTabList: ArrayList<PageType> by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<PageType>(PageType.DISCOVERY)
    }

    override fun parse(data: MsgData?): MessageBuilder? {
        if (null == data) {
            return null
        }
        showRadioToast(data)
        val pushPayload = data.pushPayload
        if (pushPayload != null) {
            try {
                val obj = JsonParser.obtainJSONObject(pushPayload)
                val pushSource = obj.optString("push_source")
                // A missing display_front is passed as false, the same value optBoolean would
                // give.
                if (obj.has("display_front")) {
                    val displayFront = obj.optBoolean("display_front")
                    parseCtlCallback.handleMessage(data, pushSource, displayFront)
                } else {
                    parseCtlCallback.handleMessage(data, pushSource, false)
                }
            } catch (e: JSONException) {
                MLog.error(TAG, e)
            }
        }
        return null
    }

    private fun showRadioToast(data: MsgData) {
        val contentObj = ImMsgUtils.parseMsgJson(data.msg)?.first as JSONObject?
        contentObj?.optJSONObject("radio")?.let { radio ->
            if (RuntimeContext.sIsForeground) {
                val message = Message.obtain()
                message.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST

                val info = NotifyPushToastInfo()
                // pushType 5 and jumpType 4 are fixed codes for this kind of toast.
                info.pushType = 5
                info.imgUrl = radio.optString("avatar")
                info.pushTittle = radio.optString("title")
                info.pushContent = radio.optString("content")
                info.buttonText = ResourceUtils.getString(R.string.btn_invite_to_channel_toast_enter)
                info.jumpType = 4

                val type = radio.optLong("type")
                info.setExt("cid", radio.optString("cid"))
                // The source sent with the channel id is "6" for type 1, and "5" for any other
                // value, including a missing type, which is read as 0.
                info.setExt("from", if (type == 1L) "6" else "5")
                info.addShieldWindowName(forbiddenWindowList)
                info.addShieldHomeTab(forbiddenHomeTabList)

                // The bundle is sized for its single entry, and the info object travels as a
                // Serializable under base_toast_info_type.
                val bundle = Bundle(1)
                bundle.putSerializable("base_toast_info_type", info)
                message.data = bundle
                MsgDispatcher.getInstance().sendMessage(message)
            }
        }
    }

    companion object
}
