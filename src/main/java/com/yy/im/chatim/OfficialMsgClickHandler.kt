/*
 * Reacts to user actions on official-account chat messages. Clicks, long presses and page results
 * become calls on OfficialRoomCallback, ChatActionHelper or MsgDispatcher. Most handlers check the
 * message type or bind type, act on it, and send HiidoStatis reports built from message fields.
 * isRevokable serves as the click router for official messages: it reports the click, dispatches
 * by msgType, and returns false on every path. Several handlers return early on a null item or
 * activity.
 */
package com.yy.im.chatim

import android.app.Activity
import android.text.TextUtils
import android.view.View

import androidx.core.util.Pair

import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.ui.dialog.AppealDialog
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.callback.OfficialRoomCallback
import com.yy.im.module.room.callback.ResultCallback
import com.yy.im.module.room.data.OfficialGamePushInfo
import com.yy.im.module.room.refactor.RoomMessageListener
import com.yy.im.module.room.utils.ChatActionHelper
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Title: 官方消息点击事件处理类
 */
class OfficialMsgClickHandler(private val callback: OfficialRoomCallback) : RoomMessageListener() {

    override fun onOfficialPush(item: ChatMessageItem?, position: Int, info: OfficialGamePushInfo?) {
        // A null info also fails this check, so nothing is reported or opened. When it passes, one
        // report is sent before the URI is handled and a second one after.
        if (!info?.jumpUrl.isNullOrEmpty()) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20028013")
                    .put("function_id", "11")
                    .put("gid", info?.gid)
                    .put("act_uid", item?.message?.uid.toString())
            )
            info?.jumpUrl?.let {
                ChatActionHelper.handleUri(it)
            }
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20025571")
                    .put("function_id", "offical_push_click")
                    .put("gid", info?.gid)
                    .put("push_position", "1")
            )
        }

    }

    override fun onEmojiAdded(
        id: String?,
        enabled: Boolean,
        resultCallback: ResultCallback<Pair<String, Boolean>>?
    ) {
        // A null id does nothing, so resultCallback is never called for it; otherwise the id and
        // enabled flag go to toggleGamePush.
        id?.let {
            ChatActionHelper.toggleGamePush(id, enabled, resultCallback)
        }
    }

    override fun onLongPress(item: ChatMessageItem?, view: View?) {
        // The menu needs both an anchor view and an item, so either one being null skips it.
        if (item != null && view != null) {
            callback.showMessageMenu(view, item)
        }
    }

    override fun onItemClick(view: View?, item: ChatMessageItem?) {
        if (item == null) {
            return
        }
        // Only messages with contentType 2 react to a plain click, and a null view is still passed
        // through.
        if (item.message.contentType == 2) {
            callback.onMessageClicked(view, item)
        }
    }

    override fun onAvatarClick(view: View?, item: ChatMessageItem?) {
        if (item == null) {
            return
        }
        val bean = item.message
        // Types 38, 39 and 44 each act before reporting, and other types only reach
        // reportMsgClick. That method reports only 38 and 39, so a type 44 click, for example,
        // sends no report.
        when {
            bean.msgType == 38 -> {
                callback.showImRoom(bean.toUserId);
                reportMsgClick(bean)
            }
            bean.msgType == 39 -> {
                // A bindType outside 0 to 2 triggers no bind, but the click still goes to
                // reportMsgClick.
                when (bean.bindType) {
                    0 -> {
                        callback.bindFacebook()
                    }
                    1 -> {
                        callback.bindContacts()
                    }
                    2 -> {
                        callback.bindZalo()
                    }
                }
                reportMsgClick(bean)
            }
            bean.msgType == 44 -> {
                callback.onTextClicked(bean.reserve1)
                reportMsgClick(bean)
            }
            else -> {
                reportMsgClick(bean)
            }
        }
    }

    override fun onPageResult(activity: Activity?, type: Int, lcSerial: String?) {
        if (activity == null) {
            return
        }
        // The appeal dialog carries the serial and type from the page result and is shown through
        // a DialogLinkManager bound to the same activity.
        val dialog = AppealDialog(activity)
        dialog.setSerial(lcSerial)
        dialog.setType(type)
        DialogLinkManager(activity).showDialog(dialog)
    }

    override fun isRevokable(item: ChatMessageItem?): Boolean {
        item ?: return false

        // This report is sent only when the message is non-null; the next report is sent for every
        // non-null item.
        item.message?.let {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20026441")
                    .put("function_id", "click_message")
                    .put("message_id", it.msgId.toString())
                    .put("jump_url", it.jumpUrl)
            )
        }

        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20024017")
                .put("function_id", "official_click")
        )

        item.message.let {
            // Types 1, 15, 49 and 21 each perform one action. Any other type gets only the two
            // reports above.
            when (it.msgType) {
                1 -> {
                    // Opens the message's jumpUrl with an empty string as the second argument.
                    callback.openUrl(it.jumpUrl, "")
                    return false
                }
                15 -> {
                    callback.showWinningStreakDialog(it.reserve1)
                    return false
                }

                49 -> {
                    // The message's channelId and gameId, stored under key_guide_game_id, travel
                    // in the EnterParam sent with arguments 1 and -1.
                    val enterParam = EnterParam.obtain(it.channelId, 39)
                    enterParam.setExtra("key_guide_game_id", it.gameId)

                    MsgDispatcher.getInstance().sendMessage(AppbaseMsgDef.ChannelMsgDef.OFFICIAL_MSG_GAME_USER_ENTER_CHANNEL, 1, -1, enterParam)
                    return false
                }

                21 -> {
                    val jumpUrl = it.jumpUrl
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        // expected form: topicId,topicType,recordId
                        val ss = jumpUrl.split(",".toRegex()).toTypedArray()
                        // Only a URL that splits into exactly three parts is reported. For
                        // example, "a,b,c" gives topic "a", type "b" and record "c". An empty or
                        // malformed URL skips the report, but onQuizClick is still called.
                        if (ss.size == 3) {
                            val topicId = ss[0]
                            val type = ss[1]
                            val recordId = ss[2]
                            HiidoStatis.reportEvent(
                                HiidoEvent.obtain()
                                    .eventId("20028337")
                                    .put("function_id", "ent_click")
                                    .put("ent_id", "3")
                                    .put("topic_id", topicId)
                                    .put("topic_type", type)
                                    .put("record_id", recordId)
                            )
                        }
                    }
                    callback.onQuizClick()
                    return false

                }
            }
            return false
        }
    }

    /**
     * When the callback returns no list, a new empty list is returned on each read, so anything
     * added to it is not kept.
     */
    override val messages: MutableList<IIMdata>
        get() = callback.getMessages() ?: mutableListOf()

    private fun reportMsgClick(bean: ImMessageDBBean) {
        // Both types log the same event, with msg_source chosen by bindType. For example, msgType
        // 39 with bindType 1 gives "3", and msgType 38 with bindType 2 gives "8". Other msgTypes
        // send nothing.
        if (bean.msgType == 38) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20035545")
                    .put("function_id", "msg_click")
                    .put(
                        "msg_source", if (bean.bindType == 2) "8"
                        else if (bean.bindType == 0) "4" else "5"
                    )
                    .put("act_uid", bean.toUserId.toString())
            )
        } else if (bean.msgType == 39) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20035545")
                    .put("function_id", "msg_click")
                    .put(
                        "msg_source", if (bean.bindType == 2) "7"
                        else if (bean.bindType == 0) "2" else "3"
                    )
                    .put("act_uid", bean.toUserId.toString())
            )
        }
    }

    companion object {
    }

}
