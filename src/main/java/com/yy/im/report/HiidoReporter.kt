package com.yy.im.report

import com.yy.framework.core.MsgDispatcher
import com.yy.im.model.ActivitySession
import com.yy.im.model.BbsNoticeChatSession
import com.yy.im.model.ChannelNoticeSession
import com.yy.im.model.ChannelSession
import com.yy.im.model.ChatSession
import com.yy.im.model.ChatSessionFriendRequest
import com.yy.im.model.ChatSessionGame
import com.yy.im.model.ChatSessionRecommend
import com.yy.im.model.ChatSessionVideo
import com.yy.im.model.GameChatSession
import com.yy.im.model.GamePublicChatSession
import com.yy.im.model.SingleChatSession
import com.yy.im.model.StrangerChatSession
import com.yy.im.model.SystemChatSession
import com.yy.im.msg.ImMsgTypes
import com.yy.im.report.data.ReportGroupData
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import java.util.concurrent.ConcurrentHashMap

/**
 * Click and press events are sent at once. Arrival and unread counts are accumulated in the maps
 * below and sent later as batches.
 */
object HiidoReporter {
    private const val FUNCTION_ID_ENTER_LIST = "message_count_enterlist";
    private const val FUNCTION_ID_EXIT_LIST = "message_count_exitlist";
    private const val FUNCTION_ID_MESSAGE_ACCOUNT_CLICK = "message_account_click";
    private const val FUNCTION_ID_MESSAGE_PRESS = "message_press";
    private const val FUNCTION_ID_MESSAGE_PRESS_CLICK = "message_press_click";
    private const val FUNCTION_ID_MESSAGE_ACCOUNT_UNREAD_CLICK = "message_account_unread_click";
    private const val FUNCTION_ID_MESSAGE_TIMES_ARRIVE = "message_times_arrive";
    private const val FUNCTION_ID_MESSAGE_ACCOUNT_SHOW = "message_account_show";
    const val EVENT_ID = "20023781"
    /**
     * 消息到达统计，延时发送
     */
    val arriveCounts = ConcurrentHashMap<String/*带Type的分类*/, Pair<Int/*次数*/, String/*group*/>>()

    /**
     * 按照客户端原规则进行统计得到的未读，延时发送
     */
    val unreadCounts = ConcurrentHashMap<String/*带Type的分类*/, ReportGroupData>()

    /**
     * All list events share EVENT_ID and are told apart by function_id.
     */
    private fun newEvent(): HiidoEvent {
        return HiidoEvent.obtain().eventId(EVENT_ID)
    }
    /**
     * The read argument is sent under message_uit_amount_unread. All counts are sent as strings.
     */
    fun reportEnterList(total: Int, read: Int, redPoint: Int) {
        HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_ENTER_LIST)
                .put("message_uit_amount", "$total")
                .put("message_uit_amount_unread", "$read")
                .put("message_uit_amount_redpoint", "$redPoint"))
    }
    fun reportExitList(total: Int, read: Int, redPoint: Int) {
        HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_EXIT_LIST)
                .put("message_uit_amount", "$total")
                .put("message_uit_amount_unread", "$read")
                .put("message_uit_amount_redpoint", "$redPoint"))
    }

    fun <T> reportAccountClick(chatSession: ChatSession<T>?) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_ACCOUNT_CLICK)
                    .put("message_group_type", entity.group)
                    .put("message_group_type_detail", entity.type))
        }
    }

    fun <T> reportPress(chatSession: ChatSession<T>?) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_PRESS)
                    .put("message_group_type", entity.group)
                    .put("message_group_type_detail", entity.type))
        }
    }

    fun <T> reportPressClick(chatSession: ChatSession<T>?, pressType: String) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_PRESS_CLICK)
                    .put("message_press_type_detail", pressType)
                    .put("message_group_type", entity.group)
                    .put("message_group_type_detail", entity.type))
        }
    }

    fun <T> reportAccountUnreadClick(chatSession: ChatSession<T>?) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_ACCOUNT_UNREAD_CLICK)
                    .put("message_group_type", entity.group)
                    .put("message_group_type_detail", entity.type))
        }
    }

    fun <T> recordArrive(chatSession: ChatSession<T>?) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            // A new type starts at 1. The stored group is replaced by the latest session's group.
            val count = arriveCounts[entity.type]?.first?.plus(1) ?: 1
            arriveCounts[entity.type] = count to entity.group
            // Posted once per recorded arrival. reportTimesArrive does not clear arriveCounts.
            MsgDispatcher.getInstance().sendMessage(ImMsgTypes.REPORT_ARRIVE_COUNT)
        }
    }

    /**
     * Sends one event per type. For example, "13" to (4, "1") sends group 1, detail 13 and
     * arrive_num 4.
     */
    fun reportTimesArrive(dataMap: HashMap<String, Pair<Int, String>>) {
        for ((type, countPair) in dataMap) {
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_TIMES_ARRIVE)
                    .put("message_group_type", countPair.second)
                    .put("message_group_type_detail", type)
                    .put("message_arrive_num", "${countPair.first}"))
        }
    }

    fun <T> recordUnread(chatSession: ChatSession<T>?) {
        if (null != chatSession) {
            val entity = classifySession(chatSession)
            var type = entity.type
            // Sessions with unread messages get their type suffixed with "0". This splits type
            // "13" into a read bucket "13" and an unread bucket "130".
            if (chatSession.unReadCounts > 0) {
                type = entity.type + "0"//0为原客户端规则未读
            }
            val group = unreadCounts[type]
            if (group != null) {
                // Only the count grows here. Group and read flag are fixed when the bucket is
                // created.
                group.count ++
            } else {
                val value = ReportGroupData(entity.group, type)
                if (chatSession.unReadCounts > 0) {
                    value.setCountAndRead(1, false)
                } else {
                    value.setCountAndRead(1, true)
                }
                unreadCounts[type] = value
            }
        }
        // Posted even when chatSession is null, unlike recordArrive.
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.REPORT_UNREAD_COUNT)
    }



    /**
     * One event per bucket. if_read is "1" for buckets built from sessions without unread
     * messages.
     */
    fun reportAccountShow(dataMap: HashMap<String, ReportGroupData>) {
        for (item in dataMap.values) {
            HiidoStatis.reportEvent(newEvent().put("function_id", FUNCTION_ID_MESSAGE_ACCOUNT_SHOW)
                    .put("message_group_type", item.group)
                    .put("message_group_type_detail", item.type)
                    .put("message_show_num", "${item.count}")
                    .put("if_read", if (item.isRead) "1" else "0"))
        }
    }

    /**
     * Maps a session to a (group, type) code pair. The first matching branch wins, so the order of
     * the is-checks matters for related session classes.
     */
    private fun <T> classifySession(session: ChatSession<T>): MessageReportEntity {
        val entity = MessageReportEntity()
        when (session) {
            is SingleChatSession -> {
                val message = session.lastMessage
                // contentType is checked before msgType, so a message matching both is coded "11".
                // Messages matching no listed value fall back to stranger "12" or "13".
                if (message.contentType == 6) {
                    entity.setGroupAndType("1", "11")
                } else if (message.msgType == 5) {
                    entity.setGroupAndType("1", "16")
                } else if (message.msgType == 35) {
                    entity.setGroupAndType("1", "15")
                } else if (message.msgType == 23) {
                    entity.setGroupAndType("1", "15")
                } else if (message.msgType == 30) {
                    entity.setGroupAndType("1", "15")
                } else {
                    if (session.isStrangerChat()) {
                        entity.setGroupAndType("1", "12")
                    } else {
                        entity.setGroupAndType("1", "13")
                    }
                }
            }
            is SystemChatSession -> {
                // 系统消息
                entity.setGroupAndType("9", "91")
            }
            is StrangerChatSession -> {
                // 陌生人
                entity.setGroupAndType("1", "12")
            }
            is ChatSessionGame -> {
                // 1.7 游戏小助手
                entity.setGroupAndType("1", "17")
            }
            is GamePublicChatSession->{
                // Shares "2"/"21" with ChatSessionFriendRequest, so reports cannot tell the two
                // apart.
                entity.setGroupAndType("2","21")
            }
            is ChatSessionFriendRequest->{
                //2.1 好友申请
               entity.setGroupAndType("2","21")
            }
            is GameChatSession -> {
                // Shares "2"/"22" with ActivitySession, so reports cannot tell the two apart.
                entity.setGroupAndType("2","22")
            }
            is ActivitySession->{
                //2.2 YY 小助手消息(包括活动消息)
                entity.setGroupAndType("2","22")
            }
            is BbsNoticeChatSession -> {
                val msg = session.lastMessage
                // With a null message or a type not listed, setGroupAndType is never called and
                // the entity keeps the values MessageReportEntity() gave it.
                if (msg != null) {
                    when (msg.type) {
                        //讨论组邀请通知
                        0 -> entity.setGroupAndType("4", "41")
                        //讨论组好友关注通知
                        1 -> entity.setGroupAndType("4", "42")
                        //讨论组好友取消关注通知
                        2 -> entity.setGroupAndType("4", "43")
                        //讨论组聊天
                        1000 -> entity.setGroupAndType("4", "44")
                    }
                }
            }
            is ChannelSession -> {
                // 3.1 小频道-个人消息
                entity.setGroupAndType("3", "31")
            }
            is ChannelNoticeSession -> {
                // 3.2 小频道-频道消息
                entity.setGroupAndType("3", "32")
            }
            is ChatSessionVideo->{
                //5.1 视频
                entity.setGroupAndType("5","51")

            }
            is ChatSessionRecommend->{
                //5.2 推荐
                entity.setGroupAndType("5","52")
            }
            else -> {
                // Catch-all, so every other session type still gets a code.
                entity.setGroupAndType("9", "99")
            }


        }
        return entity
    }




    fun reportPersonUnreadShow(uid: Long, redPointCnt: Int, strategyType: Int) {
        // Nothing is sent when there are no red points. These events use their own event id
        // instead of EVENT_ID.
        if (redPointCnt > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20023799")
                    .put("function_id", "im_list_person_unread_show")
                    .put("act_uid", uid.toString())
                    .put("red_point_cnt", redPointCnt.toString())
                    .put("strategy_type", strategyType.toString()))
        }
    }

    fun reportPersonUnreadClick(uid: Long, redPointCnt: Int, strategyType: Int) {
        if (redPointCnt > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("20023799")
                    .put("function_id", "im_list_person_unread_click")
                    .put("act_uid", uid.toString())
                    .put("red_point_cnt", redPointCnt.toString())
                    .put("strategy_type", strategyType.toString()))
        }
    }
}
