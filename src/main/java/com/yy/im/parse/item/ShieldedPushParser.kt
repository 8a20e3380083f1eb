/*
 * Turns an IM push message into a foreground toast, or hands it to a parse callback, and never
 * builds a chat message. parse drops messages that are null or not sent on the current server day.
 * In the foreground it calls showForegroundToast; in the background it reads push_source and
 * display_front from the push payload and passes them to the callback. The toast reads nick,
 * avatar and content from the message object keyed by sourceType, which the two nested subclasses
 * fix as "friend" or "anchor".
 */
package com.yy.im.parse.item

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.yy.appbase.extensions.getTAG
import com.yy.appbase.notify.NotifyPushToastInfo
import com.yy.appbase.service.home.PageType
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.R
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import org.json.JSONException

abstract class ShieldedPushParser private constructor(private val pushCallback: ParseCallback,
                                                      private val sourceType: String) : BaseMsgParser() {

    //屏蔽前台push展示的window及tab
    private val forbiddenWindowList by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(101, 105, 109, 115, 103, 102, 114)
    }
    private val forbiddenHomeTabList by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(PageType.DISCOVERY)
    }

    override fun parse(data: MsgData?): MessageBuilder? {
        if (data == null) return null
        // Pushes sent on an earlier day than the current server time are dropped silently.
        if (!TimeUtils.isSameDay(data.sendTime, TimeUtils.getServiceRealTime())) return null
        // While the app is in the foreground the push is shown as a toast and stops here, so the
        // parse callback does not run.
        if (RuntimeContext.sIsForeground) {
            MLog.error("PushShowLimitManager.TAG", "msg is foreground shield: $data")
            showForegroundToast(data)
            return null
        }
        val p = data.pushPayload
        // With no payload the callback is never called; with a payload lacking display_front the
        // callback gets false.
        if (p != null) {
            try {
                val jp = JsonParser.obtainJSONObject(p)
                val source = jp.optString("push_source")
                if (jp.has("display_front")) {
                    val display = jp.optBoolean("display_front")
                    pushCallback.handleMessage(data, source, display)
                } else {
                    pushCallback.handleMessage(data, source, false)
                }
            } catch (e: JSONException) {
                // A malformed payload is only logged, so the callback does not run for that
                // message.
                MLog.error(TAG, "payload %s", e, p)
            }
        }
        return null
    }

    //前台弹窗，并且自定义屏蔽窗口（pushPayload->scenes_black_and）
    private fun showForegroundToast(msgData: MsgData) {
        // Only the first element of the parsed pair is used; if parsing yields null, no toast is
        // shown, though the payload fields below are still read.
        val pair = ImMsgUtils.parseMsgJson(msgData.msg)
        val msgContent = pair?.first
        //屏蔽窗口
        var scenesBlackAnd: String? = null
        //跳转type
        var pushType = -1
        //跳转
        var goback: String? = ""
        if (!TextUtils.isEmpty(msgData.pushPayload)) {
            val jp = JsonParser.obtainJSONObject(msgData.pushPayload)
            if (jp.has("scenes_black_and")) scenesBlackAnd = jp.optString("scenes_black_and")
            if (jp.has("push_type")) pushType = jp.optInt("push_type")
            if (jp.has("channel")) {
                val channelJson = jp.optJSONObject("channel")
                // optJSONObject gives null when channel is not an object, and goback then stays
                // empty.
                if (channelJson != null && channelJson.has("goback")) {
                    goback = channelJson.optString("goback")
                }
            }
        }
        msgContent?.let {
            // If the message lacks an object under this parser's sourceType key, the method
            // returns without showing anything.
            val sourceJson = it.optJSONObject(sourceType) ?: return
            if (RuntimeContext.sIsForeground) {
                val bm = Message.obtain()
                bm.what = BaseMsgDef.MSG_SHOW_NOTIFY_TOAST
                val notifyInfo = NotifyPushToastInfo()
                notifyInfo.setPushType(3)
                notifyInfo.setImgUrl(sourceJson.optString("avatar"))
                notifyInfo.setPushTittle(sourceJson.optString("nick"))
                notifyInfo.setPushContent(sourceJson.optString("content"))
                notifyInfo.setButtonText(ResourceUtils.getString(R.string.btn_invite_to_channel_toast_enter))
                notifyInfo.setJumpType(1)
                val other = sourceJson.optLong("other")
                // The from code combines the source with the other flag: anchor with other 1 gives
                // "3", anchor otherwise "1", friend with other 1 gives "4", friend otherwise "2".
                val from = when (sourceType) {
                    "anchor" -> if (other == 1L) "3" else "1"
                    else -> if (other == 1L) "4" else "2"
                }
                notifyInfo.setExt("from", from)
                notifyInfo.setExt("cid", sourceJson.optString("cid"))
                notifyInfo.setExt("fromUid", msgData.fromUid.toString())
                notifyInfo.setExt("push_type", pushType.toString())
                notifyInfo.setExt("other", sourceJson.optLong("other"))
                notifyInfo.setExt("goback", goback)

                // A scenes_black_and list in the payload replaces the default window and home-tab
                // shields; if that list fails to parse, the error is printed and no shield is
                // added.
                if (!TextUtils.isEmpty(scenesBlackAnd)) {
                    try {
                        val jsonArray = JsonParser.parseJsonList(scenesBlackAnd, String::class.java)
                        MLog.info(notifyInfo.getTAG(), "showNotifyToast " + scenesBlackAnd)
                        notifyInfo.addShieldWindowName(jsonArray)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    //屏蔽展示的窗口
                    notifyInfo.addShieldWindow(forbiddenWindowList)
                    //屏蔽home底部tab相关页面
                    notifyInfo.addShieldHomeTab(forbiddenHomeTabList)
                }
                // The toast info travels as a Serializable in the message bundle under
                // base_toast_info_type, sized for that single entry.
                val args = Bundle(1)
                args.putSerializable("base_toast_info_type", notifyInfo)
                bm.data = args
                MsgDispatcher.getInstance().sendMessage(bm)
            }
        }
    }

    /**
     * These nested classes can call the private constructor, so they are the only concrete parsers
     * and each binds one sourceType.
     */
    class FriendShieldedPushParser(callback: ParseCallback) : ShieldedPushParser(callback, "friend")

    class AnchorShieldedPushParser(callback: ParseCallback) : ShieldedPushParser(callback, "anchor")
}
