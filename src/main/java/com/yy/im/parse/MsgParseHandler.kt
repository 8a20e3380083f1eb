/*
 * Turns parsed incoming messages into system notifications or a floating-window message, depending
 * on whether the app is in the foreground. The class registers for foreground-change notifications
 * on the UI thread and keeps the latest state in inForeground, which is true until the first
 * notification arrives. handleMessage uses that state to decide whether a message goes to
 * dispatchMessage, and showPushNotification only shows a push while the app is in the background.
 */
package com.yy.im.parse

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.yy.appbase.extensions.onUi
import com.yy.appbase.push.NotificationManager
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.INotify
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.im.base.MsgData
import org.json.JSONException

class MsgParseHandler(private val mContext: Context) : INotify, ParseCallback {
    /**
     * Starts as true, so until a foreground-change notification arrives, real-time messages are
     * not dispatched and pushes are not shown.
     */
    private var inForeground = true

    init {
        onUi {
            NotificationCenter.getGlobalInstance().register(NotificationDef.N_FOREGROUND_CHANGE, this@MsgParseHandler)
        }
    }

    override fun getServiceManager(): IServiceManager? {
        return ServiceManagerProxy.getServiceManager()
    }

    override fun showPushNotification(message: MsgData?, fromName: String?, fromUid: String?, pushAvatar: String?) {
        if (!inForeground && message != null) {
            // When the message has neither push content nor a title, both values are read from the
            // payload JSON, and a missing key becomes an empty string. A JSONException only prints
            // a stack trace, and no push is shown.
            if (TextUtils.isEmpty(message.pushContent) && TextUtils.isEmpty(message.pushTitle)) {
                try {
                    val jsonObject = JsonParser.obtainJSONObject(message.pushPayload)
                    var pushTitle = ""
                    if (jsonObject.has("push_title")) {
                        pushTitle = jsonObject.optString("push_title")
                    }
                    var pushContent = ""
                    if (jsonObject.has("push_content")) {
                        pushContent = jsonObject.optString("push_content")
                    }
                    NotificationManager.Instance.showDefaultPush(mContext, pushContent, fromUid, pushTitle, message.pushPayload, message.fromUid, pushAvatar, message.avatar, false)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // This branch passes fromName in the argument position that the other branch fills
                // with the pushContent parsed from JSON.
                NotificationManager.Instance.showDefaultPush(mContext, fromName, fromUid, message.pushTitle, message.pushPayload, message.fromUid, pushAvatar, message.avatar, false)
            }
        }
    }

    /**
     * Offline messages are always dispatched. Real-time messages are dispatched only while the app
     * is in the background, and a null message is ignored.
     */
    override fun handleMessage(message: MsgData?, type: String, fromOfflineMessage: Boolean) {
        if (message != null) {
            if (fromOfflineMessage) { // 如果是离线消息
                dispatchMessage(message, type)
            } else if (!inForeground) { // 如果是实时消息，并且不在前台了
                dispatchMessage(message, type)
            }
        }
    }

    private fun dispatchMessage(message: MsgData, from: String) {
        // Type "6" is sent to MsgDispatcher as ADD_FLOAT_WINDOW and does not produce a
        // notification. The type is carried both as a bundle string and as arg1 (6).
        if ("6" == from) {
            val msg = Message.obtain()
            msg.what = BaseMsgDef.ADD_FLOAT_WINDOW
            msg.obj = message
            val bundle = Bundle()
            bundle.putString("type", from)
            msg.data = bundle
            msg.arg1 = from.toInt()
            MsgDispatcher.getInstance().sendMessage(msg)
        } else {
            if (TextUtils.isEmpty(message.pushContent) && TextUtils.isEmpty(message.pushTitle)) {
                try {
                    // An empty payload skips the notification entirely. Otherwise title, content
                    // and avatar come from the payload, and each missing key becomes an empty
                    // string.
                    if (!TextUtils.isEmpty(message.pushPayload)) {
                        val jsonObject = JsonParser.obtainJSONObject(message.pushPayload)
                        var pushTitle = ""
                        if (jsonObject.has("push_title")) {
                            pushTitle = jsonObject.optString("push_title")
                        }
                        var pushContent = ""
                        if (jsonObject.has("push_content")) {
                            pushContent = jsonObject.optString("push_content")
                        }
                        var pushAvatar = ""
                        if (jsonObject.has("avatar")) {
                            pushAvatar = jsonObject.optString("avatar")
                        }
                        NotificationManager.Instance.showNotification(mContext, from, pushContent, pushTitle, pushAvatar, message.pushPayload, message.fromUid, message.pushid, false)
                    }
                } catch (e: JSONException) {
                    MLog.error(TAG, e)
                }
            } else {
                // When the message has its own push content or title, those fields and
                // message.avatar are used as they are.
                NotificationManager.Instance.showNotification(mContext, from, message.pushContent, message.pushTitle, message.avatar, message.pushPayload, message.fromUid, message.pushid, false)
            }
        }
    }

    override fun notify(notification: Notification?) {
        if (notification != null && NotificationDef.N_FOREGROUND_CHANGE == notification.id) {
            // Only a Boolean extObj updates the state, and any other value leaves the previous
            // foreground flag unchanged.
            if (notification.extObj is Boolean) {
                inForeground = notification.extObj as Boolean
            }
        }
    }

    companion object {
        private const val TAG = "MsgParseHandler"
    }
}
