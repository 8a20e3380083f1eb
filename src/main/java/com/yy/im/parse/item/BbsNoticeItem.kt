/*
 * Turns a bbs notice message into a stored message of type 42 whose content is the "notify" object
 * from the message JSON, stamped with the message seq and its send time divided by 1000. Any
 * non-empty push payload has its push_source and display_front passed to the ParseCallback. In the
 * foreground, when both a push title and push content exist, a MSG_BBS_TYPE bundle is posted to
 * the MsgDispatcher on the main thread. A pending LaunchActionState not-main-launch flag is used
 * up by this message and skips that post once.
 */
package com.yy.im.parse.item

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import com.yy.im.utils.LaunchActionState
import org.json.JSONException
import org.json.JSONObject

/**
 * ctrlCallback is called whenever the push payload is non-empty, in the foreground and the
 * background alike.
 */
class BbsNoticeItem(private val ctrlCallback: ParseCallback) : BaseMsgParser() {
    override fun parse(item: MsgData): MessageBuilder? {
        val pair = ImMsgUtils.parseMsgJson(item.msg)
        // pair.first holds the parsed content object; the "notify" object inside it becomes the
        // stored message content.
        val contentToPayload = pair.first as JSONObject
        val json = contentToPayload.optJSONObject("notify")
        if (json == null) {
            MLog.error(TAG, "format is incorrect, notify is null. contentToPayload: $pair")
            return null
        }
        // 消息的唯一标识
        json.put("postid", item.seq)
        // 消息的时间戳
        json.put("ts", item.sendTime / 1000)
        MLog.info(TAG, "msg $pair")
        // This builder is returned on every path after the notify check, even when the payload or
        // bundle steps fail.
        val builder = MessageBuilder.newInstance()
                .content(json.toString())
                .clientSendTime(item.sendTime)
                .sendTime(item.sendTime)
                .sendByMe(false)
                .msgId(java.lang.Long.parseLong(item.seq))
                .sessionId(item.sessionId)
                .msgType(42)
                .uid(item.fromUid)

        val pushPayload = item.pushPayload
        // A malformed payload is only logged, and the builder is still returned.
        try {
            if (!TextUtils.isEmpty(pushPayload)) {
                val jsonPayload = JsonParser.obtainJSONObject(pushPayload)
                val pushSource = jsonPayload.optString("push_source")
                // An absent display_front is passed to the callback as false.
                if (jsonPayload.has("display_front")) {
                    val displayFront = jsonPayload.optBoolean("display_front")
                    ctrlCallback.handleMessage(item, pushSource, displayFront)
                } else {
                    ctrlCallback.handleMessage(item, pushSource, false)
                }
            }
        } catch (ex: JSONException) {
            MLog.error(TAG, "MsgInnerBbsNotice error:%s", pushPayload)
            MLog.error(TAG, ex)
        }

        // The flag is one-shot: the first message that sees it clears it and skips the in-app
        // post, so later messages post normally.
        if (LaunchActionState.getNotMainLaunch()) {
            LaunchActionState.setNotMainLaunch(false)
            return builder
        }
        // The in-app post needs the app in the foreground and both a push title and push content
        // to be non-empty.
        if (RuntimeContext.sIsForeground &&
                StringUtils.isNotEmpty(item.pushContent) &&
                StringUtils.isNotEmpty(item.pushTitle)) {
            val msg = try {
                val bundle = Bundle()
                // A missing "id" makes msg null, and then nothing is posted to the dispatcher.
                bundle.putInt("id", json.getInt("id"))
                bundle.putString("content", item.pushContent)
                bundle.putString("avatar", item.avatar)
                bundle.putString("title", item.pushTitle)
                bundle.putInt("bbsType", 1)
                // runCatching covers a missing "users" array or an empty one, and sex and uid are
                // then left out of the bundle.
                val runCatching = runCatching { json.getJSONArray("users").getJSONObject(0) }
                runCatching.getOrNull()?.let {
                    // A first user without sex or uid throws a JSONException here, which the catch
                    // below turns into a null msg.
                    bundle.putInt("sex", it.getInt("sex"))
                    bundle.putLong("uid", it.getLong("uid"))
                }
                val msg = Message.obtain()
                msg.what = BaseMsgDef.MSG_BBS_TYPE
                msg.obj = bundle
                msg
            } catch (e: JSONException) {
                MLog.error("", e)
                null
            }

            // The dispatch runs later on the main thread, so parse has usually already returned
            // the builder.
            msg?.let { YYTaskExecutor.postToMainThread(Runnable { MsgDispatcher.getInstance().sendMessage(it) }) }
        }
        return builder
    }
}
