/*
 * Turns a post digest push into a stored message of type 42. Its content is a DigestData parsed
 * from the push payload's "post" field and filled with avatar, url and nick from the message JSON,
 * plus the push content and send time. In the background the payload's push_source and
 * display_front go to the ParseCallback. In the foreground, unless the one-shot not-main-launch
 * flag is set, it posts a MSG_BBS_TYPE bundle with jumpType 1 and the postId from the appjump url.
 * Errors are only logged, and the builder is returned either way.
 */
package com.yy.im.parse.item

import android.net.Uri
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
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.model.DigestData
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import com.yy.im.utils.LaunchActionState
import net.ihago.bbs.srv.entity.PostSecType

class PostDigestItem(private var callback: ParseCallback) : BaseMsgParser() {
    override fun parse(data: MsgData?): MessageBuilder? {
        if (data == null) return null
        // The builder is created before the try, so it is returned even when "post" is absent or
        // an exception occurs, with no fields set in those cases.
        val msg = MessageBuilder.newInstance()
        try {
            val pushPayloadJson = JsonParser.obtainJSONObject(data.pushPayload)
            val contentJson = JsonParser.obtainJSONObject(data.msg)
            if (pushPayloadJson.has("post")) {
                val digestData = JsonParser.parseJsonObject(pushPayloadJson.getString("post"), DigestData::class.java) as DigestData
                // getString throws when avatar, url or nick is missing. That skips the callback
                // and the in-app post as well, leaving the builder empty.
                digestData.avatar = contentJson.getString("avatar")
                digestData.info = contentJson.getString("url")
                digestData.nick = contentJson.getString("nick")
                digestData.content = data.pushContent
                // ptype is always set to the images post type, whatever the payload holds.
                digestData.ptype = PostSecType.POST_SEC_TYPE_IMAGES.value
                digestData.ts = data.sendTime
                msg.content(JsonParser.toJson(digestData))
                        .clientSendTime(data.sendTime)
                        .sendTime(data.sendTime)
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.seq))
                        .sessionId(data.sessionId)
                        .msgType(42)
                        .uid(data.fromUid)
            }
            val pushPayload = data.pushPayload
            // In the background only the callback runs, and no in-app post is made.
            if (!RuntimeContext.sIsForeground) {
                if (!TextUtils.isEmpty(pushPayload)) {
                    val jsonPayload = JsonParser.obtainJSONObject(pushPayload)
                    val pushSource = jsonPayload.optString("push_source")
                    if (jsonPayload.has("display_front")) {
                        val displayFront = jsonPayload.optBoolean("display_front")
                        callback.handleMessage(data, pushSource, displayFront)
                    } else {
                        // An absent display_front is passed as false.
                        callback.handleMessage(data, pushSource, false)
                    }
                }
            } else {
                // The first foreground message after a non-main launch clears the flag and returns
                // the built message without posting.
                if (LaunchActionState.getNotMainLaunch()) {
                    LaunchActionState.setNotMainLaunch(false)
                    return msg
                }
                var postId = ""
                val pushJson = JsonParser.obtainJSONObject(pushPayload)
                if (pushJson.has("appjump")) {
                    val jumpJson = pushJson.getJSONObject("appjump")
                    if (jumpJson.has("url")) {
                        val url = jumpJson.getString("url")
                        // A url ending in ?postId=123 gives "123"; a url without that parameter
                        // gives an empty postId.
                        postId = Uri.parse(url).getQueryParameter("postId")?: ""
                    }
                }
                YYTaskExecutor.postToMainThread(Runnable {
                    // This msg shadows the builder; the method still returns the MessageBuilder
                    // below.
                    val msg = Message.obtain()
                    msg.what = BaseMsgDef.MSG_BBS_TYPE
                    val bundle = Bundle()
                    bundle.putString("content", data.pushContent)
                    // msg is parsed again on the main thread. If avatar is missing there, an
                    // empty string is used.
                    bundle.putString("avatar", JsonParser.obtainJSONObject(data.msg).optString("avatar"))
                    bundle.putString("title", data.pushTitle)
                    bundle.putString("postid", postId)
                    bundle.putInt("jumpType", 1)
                    msg.obj = bundle
                    MsgDispatcher.getInstance().sendMessage(msg)
                })
            }
        } catch (e: Exception) {
            MLog.error("", e)
        }
        // Reached after the background callback, after queuing the foreground post, or after a
        // logged exception.
        return msg
    }
}
