/*
 * Turns a certification push into a digest message for storage, and also either forwards the push
 * or shows an in-app certification notice, depending on whether the app is in the foreground. In
 * the background, parse passes only the push_source from pushPayload to
 * ParseCallback.handleMessage. In the foreground, it posts the msg JSON fields to the main thread
 * as an MSG_HAGO_CERTIFICATION message. In both cases it then calls buildDigestMessage, which
 * reads the same msg JSON again and applies the same title and content fallback, so the two
 * fallbacks have to stay the same.
 */
package com.yy.im.parse.item

import android.os.Bundle
import android.os.Message
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.model.DigestData
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import net.ihago.bbs.srv.entity.PostSecType
import org.json.JSONObject

class CertificationPushItem(private var callback: ParseCallback) : BaseMsgParser() {
    override fun parse(item: MsgData): MessageBuilder? {
        MLog.error("MsgInnerCertification", item.toString())
        try {
            val pushPayload = item.pushPayload
            if (!RuntimeContext.sIsForeground) {
                val obj = JsonParser.obtainJSONObject(pushPayload)
                // The JSON object is built before this check, and the callback is reached only for
                // a non-empty payload, always with false as the third argument.
                if (pushPayload?.isNotEmpty() == true) {
                    val pushSource = obj.optString("push_source")
                    callback.handleMessage(item, pushSource, false)
                }
            } else {
                val obj = JsonParser.obtainJSONObject(item.msg)
                var content: String? = obj.optString("content")
                var title: String? = obj.optString("title")
                val jumpUrl = obj.optString("jump_url")
                val imgUrl = obj.optString("avatar")
                // 标题或内容为空时使用推送自带的标题和内容
                if (!title.isNullOrEmpty()) {
                    // The fallback replaces both fields together, so a message keeps its own text
                    // only when title and content are both non-empty; for example, title "A" with
                    // empty content shows pushTitle and pushContent instead.
                    if (content.isNullOrEmpty()) {
                        title = item.pushTitle
                        content = item.pushContent
                    }
                } else {
                    title = item.pushTitle
                    content = item.pushContent
                }
                // The message is built and dispatched on the main thread, and the Runnable
                // captures content and title after the fallback above.
                YYTaskExecutor.postToMainThread(object : Runnable {
                    override fun run() {
                        val message = Message.obtain()
                        message.what = ImBaseMsgDef.MSG_HAGO_CERTIFICATION
                        val bundle = Bundle()
                        bundle.putString("content", content)
                        bundle.putString("avatar", imgUrl)
                        bundle.putString("title", title)
                        bundle.putString("url", jumpUrl)
                        message.obj = bundle
                        MsgDispatcher.getInstance().sendMessage(message)
                    }
                })
            }
            return buildDigestMessage(item)
        } catch (e: Exception) {
            MLog.error("MsgInnerCertification", e)
            return null
        }
    }

    /**
     * Serializes a DigestData as the message content, putting jump_url in info and title in nick,
     * and falling back to the push title and content in the same way as parse.
     */
    private fun buildDigestMessage(msgData: MsgData): MessageBuilder {
        val builder = MessageBuilder.newInstance()
        val obj = JsonParser.obtainJSONObject(msgData.msg)
        val digest = DigestData()
        digest.avatar = obj.optString("avatar")
        digest.info = obj.optString("jump_url")
        digest.nick = obj.optString("title")
        digest.content = obj.optString("content")
        // The post section type is fixed to the image type for every certification digest.
        digest.ptype = PostSecType.POST_SEC_TYPE_IMAGES.value
        digest.ts = msgData.sendTime

        val title = digest.nick
        val content = digest.content

        if (!title.isNullOrEmpty()) {
            if (content.isNullOrEmpty()) {
                digest.nick = msgData.pushTitle
                digest.content = msgData.pushContent
            }
        } else {
            digest.nick = msgData.pushTitle
            digest.content = msgData.pushContent
        }
        val digestStr = JsonParser.toJson(digest)

        // The push send time fills both the client and server times, msgId is parsed from the
        // sequence string, and the message type is fixed at 42.
        builder.content(digestStr)
            .clientSendTime(msgData.sendTime)
            .sendTime(msgData.sendTime)
            .sendByMe(false)
            .msgId(StringUtils.parseLong(msgData.seq))
            .sessionId(msgData.sessionId)
            .msgType(42)
            .uid(msgData.fromUid)

        return builder
    }
}
