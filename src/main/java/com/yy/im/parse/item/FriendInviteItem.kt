/*
 * Handles a friend invite message. In the foreground it reads the appjump url from the push
 * payload and the first friend's avatar from the message JSON. It then posts a MSG_PLAT_FRIEND
 * bundle to the MsgDispatcher on the main thread. In the background it passes the payload's
 * push_source to the ParseCallback with display_front false. In both cases buildMessage then turns
 * the "friends" array into a DigestData stored as a type 42, content type 17 message. Any
 * exception is logged and yields null.
 */
package com.yy.im.parse.item

import com.yy.appbase.data.InviteFriendData
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.StringUtils
import com.yy.base.utils.URLUtils
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.model.DigestData
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import android.os.Bundle
import android.os.Message

/**
 * callback is used only in the background branch.
 */
class FriendInviteItem(private var callback: ParseCallback) : BaseMsgParser() {
    override fun parse(item: MsgData): MessageBuilder? {
        MLog.info("MsgInnerFriendInvite", item.toString())
        // An exception anywhere below, including inside buildMessage, is logged and makes parse
        // return null, so nothing is stored.
        try {
            val pushPayload = item.pushPayload
            if (RuntimeContext.sIsForeground) {
                val contentJson = JsonParser.obtainJSONObject(item.msg)
                val pushPayloadJson = JsonParser.obtainJSONObject(item.pushPayload)
                var jumpUrl = ""
                var avatar = ""
                if (pushPayloadJson.has("appjump")) {
                    val appJumpObj = pushPayloadJson.optJSONObject("appjump")
                    jumpUrl = appJumpObj.optString("url")
                }
                if (contentJson.has("friends")) {
                    val friendArray = contentJson.optJSONArray("friends")
                    if (friendArray != null) {
                        // An empty "friends" array makes getJSONObject(0) throw, and the catch
                        // then returns null.
                        val firstFriend = friendArray.getJSONObject(0)
                        avatar = firstFriend.optString("avatar")
                    }
                }
                // Title and content are captured here so the Runnable below uses these values when
                // it runs later.
                val title = item.pushTitle
                val content = item.pushContent

                // The popup is queued before buildMessage runs, so it still goes out even if
                // buildMessage then throws or returns null.
                YYTaskExecutor.postToMainThread(Runnable {
                    val msg = Message.obtain()
                    msg.what = ImBaseMsgDef.MSG_PLAT_FRIEND
                    val bundle = Bundle()
                    bundle.putString("content", content)
                    bundle.putString("avatar", avatar)
                    bundle.putString("title", title)
                    bundle.putString("url", jumpUrl)
                    msg.obj = bundle
                    MsgDispatcher.getInstance().sendMessage(msg)
                })
            } else {
                val jsonPayload = JsonParser.obtainJSONObject(pushPayload)
                // The payload is parsed before the emptiness check; an empty payload skips the
                // callback.
                if (!pushPayload.isNullOrEmpty()) {
                    val pushSource = jsonPayload.optString("push_source")
                    callback.handleMessage(item, pushSource, false)
                }
            }
            // The stored message is built in both branches, after the foreground popup or the
            // background callback.
            return buildMessage(item)
        } catch (ex: Exception) {
            MLog.error("MsgInnerFriendInvite", ex)
        }
        return null
    }

    /**
     * Returns null when "friends" is absent or is not an array, and parse then returns null too.
     */
    private fun buildMessage(data: MsgData): MessageBuilder? {
        val builder = MessageBuilder.newInstance()
        val contentJson = JsonParser.obtainJSONObject(data.msg)
        if (contentJson.has("friends")) {
            val friendArray = contentJson.optJSONArray("friends")
            if (friendArray != null) {
                val digestData = DigestData()
                val avatarArr = ArrayList<String>()
                val replaceArr = ArrayList<InviteFriendData>()
                val length = friendArray.length()
                // For two friends this collects two avatars and two InviteFriendData entries of
                // nick, uid and type, each list then saved as a JSON string.
                for (index in 0 until length) {
                    val avatar = friendArray.getJSONObject(index).optString("avatar")
                    avatarArr.add(avatar)
                    val nick = friendArray.getJSONObject(index).optString("nick")
                    replaceArr.add(InviteFriendData(nick, friendArray.getJSONObject(index).optLong("uid"),
                            friendArray.getJSONObject(index).optInt("type")))
                }
                digestData.ts = data.sendTime
                digestData.content = data.pushContent
                digestData.inviteAvatar = JsonParser.toJson(avatarArr)
                digestData.inviteFriendData = JsonParser.toJson(replaceArr)
                digestData.type = 10
                val pushPayloadJson = JsonParser.obtainJSONObject(data.pushPayload)
                if (pushPayloadJson.has("appjump")) {
                    val appJumpObj = pushPayloadJson.optJSONObject("appjump")
                    var jumpUrl = appJumpObj.optString("url")
                    // backToAddFriend=false is added to the jump url kept in the digest, while the
                    // foreground popup uses the url unchanged.
                    jumpUrl = URLUtils.addParam(jumpUrl,"backToAddFriend","false")
                    digestData.setJumpUrl(jumpUrl)
                }
                builder.content(JsonParser.toJson(digestData))
                        .clientSendTime(data.sendTime)
                        .sendTime(data.sendTime)
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.seq))
                        .sessionId(data.sessionId)
                        .msgType(42)
                        .contentType(17).uid(data.fromUid)
                return builder
            }
        }
        return null
    }
}
