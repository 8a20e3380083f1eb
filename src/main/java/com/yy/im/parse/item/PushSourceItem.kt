/*
 * In the background, passes the push payload's push_source and display_front to the ParseCallback.
 * In the foreground it does nothing. Every path returns null, so this parser never produces a
 * stored message.
 */
package com.yy.im.parse.item

import android.text.TextUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback

class PushSourceItem(private var callback: ParseCallback) : BaseMsgParser() {
    override fun parse(data: MsgData?): MessageBuilder? {
        if (data == null) return null
        try {
            // A foreground message is ignored entirely, and the callback is not called.
            if (!RuntimeContext.sIsForeground) {
                val pushPayload = data.pushPayload
                if (!TextUtils.isEmpty(pushPayload)) {
                    val jsonPayload = JsonParser.obtainJSONObject(pushPayload)
                    val pushSource = jsonPayload.optString("push_source")
                    // An absent display_front is passed as false.
                    if (jsonPayload.has("display_front")) {
                        val displayFront = jsonPayload.optBoolean("display_front")
                        callback.handleMessage(data, pushSource, displayFront)
                    } else {
                        callback.handleMessage(data, pushSource, false)
                    }
                }
            }
        } catch (e: Exception) {
            // A malformed payload is only logged, and the result is still null.
            MLog.error("", e)
        }
        return null
    }
}
