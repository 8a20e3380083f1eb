// Stand-in for the app's IM base module (not part of this module): builds the request and the local row of each kind of sent
// message. The row is mine (sendByMe, uid = me, toUserId = peer) and starts in status 2 (sending).
package com.yy.hiyo.im

import android.util.Pair
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.im.GameMessageModel
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.MsgContentCreator
import ikxd.msg.MsgInnerType
import ikxd.msg.MsgType
import org.json.JSONObject

object ImDataFactory {

    private fun param(toUid: Long, inner: MsgInnerType, content: JSONObject, ext: JSONObject?, push: String?): ImMsgReqParam.Builder =
        ImMsgReqParam.newBuilder()
            .fromUid(AccountUtil.getUid())
            .toUid(toUid)
            .sessionId(Utils.getSessionId(AccountUtil.getUid(), toUid))
            .msgType(MsgType.kMsgTypeUser.value)
            .innerType(inner.value)
            .msg(MsgContentCreator.wrap(content, ext))
            .pushTitle("")
            .pushContent(push ?: "")
            .pushPayload("")

    private fun row(toUid: Long, content: String?, msgType: Int, contentType: Int): ImMessageDBBean {
        val now = System.currentTimeMillis()
        return ImMessageDBBean().apply {
            setUid(AccountUtil.getUid())
            setToUserId(toUid)
            setSessionId(Utils.getSessionId(AccountUtil.getUid(), toUid))
            setContent(content)
            setMsgType(msgType)
            setContentType(contentType)
            setSendByMe(true)
            setStatus(2)
            setSendTime(now)
            setClientSendTime(now)
        }
    }

    @JvmStatic
    fun sendTextMsg(text: String?, toUid: Long, content: String?, extra: String?, extraData: Any?): Pair<ImMsgReqParam, ImMessageDBBean> {
        val body = JSONObject().put("txt", JSONObject().put("txt", text ?: ""))
        val ext = JSONObject().put("content", content ?: "").put("extra", extra ?: "").put("extra_data", extraData?.toString() ?: "")
        val p = param(toUid, MsgInnerType.kMsgInnerTxt, body, ext, text).build()
        return Pair(p, row(toUid, text, 0, 1).apply { setExtra(extra) })
    }

    /** imageKey tags the row, so the placeholder shown while the image uploads (same tag) is replaced by it. */
    @JvmStatic
    fun sendImageMsg(path: String?, url: String?, isPic: Boolean, imageKey: String?, toUid: Long, content: String?, extra: String?,
                     width: Int, height: Int, flags: Int, tinyGif: String?, subType: Int, isGif: Boolean, extraData: Any?): Pair<ImMsgReqParam, ImMessageDBBean> {
        val pic = JSONObject().put("url", url ?: "").put("emoji_type", subType)
        val body = JSONObject().put("pic", pic.toString())
        val ext = JSONObject().put("image_size", "${width}x${height}").put("from", flags).put("tinyGif", tinyGif ?: "")
            .put("form_type", 0).put("content", content ?: "").put("extra", extra ?: "")
            .put("extra_data", extraData?.toString() ?: "")
        val inner = if (isGif) MsgInnerType.kMsgInnerGif else MsgInnerType.kMsgInnerPic
        val b = param(toUid, inner, body, ext, content).putExtend("pushStr", content ?: "").putExtend("emojiType", subType)
        val local = if (!path.isNullOrEmpty()) path else url
        return Pair(b.build(), row(toUid, local, 0, 2).apply {
            setReserve1("${width}x${height}")
            setReserve2(path)
            setReserveInt1(flags)
            setTag(imageKey)
        })
    }

    @JvmStatic
    fun sendInteractiveEmojiMsg(type: Int, content: String, toUid: Long, extra1: String?, extra2: String?): Pair<ImMsgReqParam, ImMessageDBBean> {
        val body = JSONObject().put("em", JSONObject().put("txt", content).put("type", type))
        val ext = JSONObject().put("extra1", extra1 ?: "").put("extra2", extra2 ?: "")
        return Pair(param(toUid, MsgInnerType.kMsgInnerEm, body, ext, content).build(),
            row(toUid, content, 14, 1).apply { setReserve1(type.toString()) })
    }

    @JvmStatic
    fun getBigEmojiMsg(toUid: Long, id: String): Pair<ImMsgReqParam, ImMessageDBBean> {
        val body = JSONObject().put("bigemoji", JSONObject().put("id", id))
        return Pair(param(toUid, MsgInnerType.kMsgInnerBigEmoji, body, null, null).build(), row(toUid, id, 43, 15))
    }

    @JvmStatic
    fun getTxtPicMsg(param: ImMsgReqParam): Pair<ImMsgReqParam, ImMessageDBBean> {
        val pictxt = ImMsgUtils.parseMsgJson(param.msg).first?.optJSONObject("pictxt")
        return Pair(param, row(param.toUid, pictxt?.optString("txt"), 29, 7).apply {
            setImageUrl(pictxt?.optString("url"))
            setJumpUrl(pictxt?.optString("jump_url"))
        })
    }

    @JvmStatic
    fun emojiLikeMsg(content: String?, toUid: Long, avatar: String?, nick: String?, gameId: String?): Pair<ImMsgReqParam, ImMessageDBBean> {
        val body = JSONObject().put("glike", JSONObject().put("txt", content ?: "").put("avatar", avatar ?: "")
            .put("nick", nick ?: "").put("gameId", gameId ?: ""))
        return Pair(param(toUid, MsgInnerType.kMsgInnerGLike, body, null, content).build(),
            row(toUid, content, 0, 1).apply { setGameId(gameId) })
    }

    @JvmStatic
    fun sendPkMsg(model: GameMessageModel?): ImMsgReqParam? {
        model ?: return null
        // the whole model travels, so the receiver sees gameId, gameName, pkId, type, ...
        val pk = JSONObject(JsonParser.toJson(model)).put("txt", model.content ?: "")
        val inner = when (model.type) {
            1 -> MsgInnerType.kMsgInnerAcceptPk
            2 -> MsgInnerType.kMsgInnerRejectPk
            3 -> MsgInnerType.kMsgInnerCancelPk
            else -> MsgInnerType.kMsgInnerPK
        }
        return param(model.toUserId, inner, pk, null, model.content).build()
    }

    @JvmStatic
    fun sendImOnlineMsg(toUid: Long, offline: Boolean): ImMsgReqParam {
        val body = JSONObject().put("online", JSONObject().put("offline", offline))
        return param(toUid, MsgInnerType.kMsgInnerPlaceholdMin, body, null, null).nopush(true).build()
    }
}
