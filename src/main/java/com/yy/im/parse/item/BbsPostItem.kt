/*
 * Builds a stored post message of type 69 and content type 1 from the "post" object of the message
 * JSON. The post id, author, sender nick and receiver nick go into postId, toUserId, reserve1 and
 * reserve2 rather than into content.
 */
package com.yy.im.parse.item

import com.yy.base.utils.StringUtils
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.parse.BaseMsgParser
import org.json.JSONObject

class BbsPostItem : BaseMsgParser() {
    override fun parse(data: MsgData?): MessageBuilder? {
        data ?: return null
        val contentJson = ImMsgUtils.parseMsgJson(data.msg).first
        // A missing "post" object returns null, so nothing is stored.
        val postJson = (contentJson as JSONObject?)?.optJSONObject("post") ?: return null
        // Absent fields fall back to an empty string, or to 0 for the author.
        val postId = postJson.optString("post_id", "")
        val toUserId = postJson.optLong("author", 0L)
        val senderNick = postJson.optString("sender_nick", "")
        val receiverNick = postJson.optString("receiver_nick", "")
        val builder = MessageBuilder.newInstance()
        builder.clientSendTime(data.sendTime)
                .sendTime(data.sendTime)
                .sendByMe(false)
                .msgId(StringUtils.parseLong(data.seq))
                .sessionId(data.sessionId)
                .uid(data.fromUid)
                .reserve1(senderNick)
                .reserve2(receiverNick)
                .toUserId(toUserId)
                .postId(postId)
                .contentType(1)
                .msgType(69)
                .builder()
        return builder
    }
}
