/*
 * Builds a family notice message of type 67 from a JSON payload whose content object holds ranking
 * values and an optional lv_info block with family details. A builder is always returned. For a
 * null msgData or a missing content object it comes back with nothing set, and a missing lv_info
 * or info object leaves only its own fields unset.
 */
package com.yy.im.parse.item

import com.yy.appbase.account.AccountUtil
import com.yy.hiyo.im.ImMsgUtils
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.data.MessageBuilder
import com.yy.im.parse.BaseMsgParser
import com.yy.im.parse.ParseCallback
import org.json.JSONObject

class FamilyNoticeParser(private val ctlCallback: ParseCallback) : BaseMsgParser() {
    override fun parse(msgData: MsgData?): MessageBuilder? {
        val msgBuilder = MessageBuilder.newInstance()
        if (msgData != null) {
            val msg = ImMsgUtils.parseMsgJson(msgData.msg).first as JSONObject
            val family = msg.optJSONObject("content")
            family?.apply {
                // optInt gives 0 for a missing or non-numeric field, so an absent my_score is
                // stored as "0".
                val myScore = family.optInt("my_score").toString()
                // The shown content is a fixed localized string, and the numbers travel as strings
                // in the reverse and reserve fields.
                msgBuilder.clientSendTime(msgData.sendTime)
                    .content(com.yy.base.utils.ResourceUtils.getString(com.yy.im.R.string.tips_family_notice))
                    .sendTime(msgData.sendTime)
                    .sendByMe(false)
                    .msgId(com.yy.base.utils.StringUtils.parseLong(msgData.seq))
                    .sessionId(msgData.sessionId)
                    .msgType(67)
                    .uid(msgData.fromUid)
                    .toUserId(AccountUtil.getUid())
                    .jumpUrl(msg.optString("jump_url"))
                    .reverse1(optString("rank_type"))
                    .reverse2(myScore)
                    .reverse3(optInt("my_member_rank").toString())
                family.optJSONObject("lv_info")?.apply {
                    msgBuilder.reserve4(optInt("rank").toString())
                    msgBuilder.reserve5(optInt("contribution").toString())
                    msgBuilder.familyLevel(optInt("lv"))
                    optJSONObject("info")?.apply {
                        msgBuilder.familyName(optString("name"))
                        msgBuilder.memberCount(optLong("member_count"))
                        msgBuilder.memberLimit(optLong("member_limit"))
                        msgBuilder.toUserHeader(optString("avatar"))
                    }
                }
            }
        }
        return msgBuilder

    }
}
