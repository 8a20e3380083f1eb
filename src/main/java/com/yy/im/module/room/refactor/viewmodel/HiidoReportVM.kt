/*
 * Turns chat-screen actions into analytics events. Each public method builds a HiidoEvent with an
 * event id, a "function_id" and string fields, then passes it to HiidoStatis.reportEvent; a few
 * also send AppsFlyer events through AppsFlyerHelper. Many events read targetUid and the msgBundle
 * on mvpContext, so those must be ready before any report runs. The only state held here is a
 * pending message text and id: reportNoSocialEvent stores them when a greeting button or emoji is
 * clicked, and reportInputEvent clears them when a matching plain-text message is sent. onResume
 * fires on the ON_RESUME lifecycle event, and every other method runs only when a caller invokes
 * it.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.yy.appbase.appsflyer.AppsFlyerEvent
import com.yy.appbase.appsflyer.AppsFlyerHelper
import com.yy.appbase.extensions.orZero
import com.yy.appbase.im.GameMessageModel
import com.yy.base.logger.MLog
import com.yy.base.utils.StringUtils
import com.yy.base.utils.SystemUtils
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.voice.base.roomvoice.AbsVoiceRoom
import com.yy.hiyo.voice.base.roomvoice.RoomSlot
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.utils.MessageContentTypeHelper
import com.yy.im.module.room.utils.NoSocialGuideHandler
import com.yy.im.utils.GameEventReporter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Uses targetUid, mvpContext and serviceManager without declaring them here; they supply the peer
 * id, the page bundle and friendship state, and the game info service.
 */
class HiidoReportVM : IMViewModel() {

    /**
     * Bound to ON_RESUME, so the "show" events are sent each time the chat screen
     * resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // message_enter holds the raw pageSource number as text, while the second event below
        // sends it through mapSourceToCode instead.
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("200-023781").put("function_id", "show")
                        .put("message_enter", "${mvpContext.msgBundle.pageSource}"))
        // A pageSource of 6 sends only the first event; any other value also sends event 20023799
        // with the mapped source and the target uid.
        if (mvpContext.msgBundle.pageSource != 6) {
            HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "show")
                            .put("last_1_source", "${mapSourceToCode(mvpContext.msgBundle.pageSource)}")
                            .put("act_uid", "$targetUid"))
        }
    }

    /**
     * Pure lookup with no state: eight listed page sources get fixed codes and every other value
     * becomes "0". For example, 14 gives "3" and 2 gives "0".
     */
    private fun mapSourceToCode(sourceType: Int): String {
        return when (sourceType) {
            7 -> "4"
            14 -> "3"
            13 -> "2"
            1 -> "6"
            9 -> "5"
            15 -> "7"
            16 -> "8"
            4 -> "9"
            else -> "0"
        }

    }
    /**
     * Text from the last greeting click; an empty string means nothing is pending.
     * reportNoSocialEvent sets it on events 2 and 4, and reportInputEvent resets it.
     */
    private var pendingMsgText = ""
    /**
     * -1 means no pending greeting; reportInputEvent clears the pair only while this is not -1.
     */
    private var pendingMsgId = -1

    ///////////////////////////////////事件统计开始////////////////////////////////////////
    fun reportSendMessage() {
        // Two AppsFlyer events with no fields go out on every call, one after the other.
        AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("send_message"))
        AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("IM_Send_Message"))
    }

    /**
     * message_type is the caller's number written in decimal; reportInputEvent passes 5, 1 or 11
     * depending on content type.
     */
    fun reportMessageType(type: Int) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20023799").put("function_id", "send_message")
                .put("message_type", type.toString()).put("act_uid", "$targetUid")
        )
    }

    fun reportInputEvent(text: String?) {
        // Content types 1, 2 and 3 each report a message type plus AppsFlyer events: 1 gives 5 and
        // "emoji", 2 gives 1 and "speak", 3 gives 11 and both. Any other result reports nothing.
        when (MessageContentTypeHelper.getContentType(text)) {
            1 -> {
                reportMessageType(5)
                AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("emoji"))
            }
            2 -> {
                reportMessageType(1)
                // Only plain type-2 text can clear the pending pair. For example, after a click
                // stored key "hi" and index 3, sending "hi" resets the text to "" and the id to
                // -1, while sending "hello" leaves both unchanged.
                if (StringUtils.equal(text, pendingMsgText) && pendingMsgId != -1) {
                    pendingMsgText = ""
                    pendingMsgId = -1
                }
                AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("speak"))
            }
            3 -> {
                reportMessageType(11)
                AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("emoji"))
                AppsFlyerHelper.reportEvent(AppsFlyerEvent().eventId("speak"))
            }
        }
    }

    fun reportNoSocialEvent(data: NoSocialGuideHandler.GuideEvent) {
        // The log line uses the tag "IMViewModel" and prints the event, index and scene before any
        // branch runs, so unknown events are still logged.
        MLog.debug(
                "IMViewModel",
                "reportNoSocialEvent event: ${data.event}, msgId: ${data.index}, scene: ${mvpContext.msgBundle.pageScene}"
        )
        // Events 1 to 5 map to five function ids, each sent with the receiver uid and the page
        // scene. Any other value is only logged. Only the two click events, 2 and 4, touch the
        // pending fields.
        when (data.event) {
            1 -> {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "hi_btn_show")
                        .put("act_uid", "${data.toUid}")
                        .put("scene_source", mvpContext.msgBundle.pageScene.toString())
                )
            }
            2 -> {
                // Index and key are stored separately, so when one of them is null it keeps the
                // value from an earlier click. For example, a click with index 4 and a null key
                // updates the id but keeps the old text.
                if (data.index != null) {
                    pendingMsgId = data.index.orZero()
                }
                if (data.key != null) {
                    pendingMsgText = data.key ?: ""
                }
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "hi_btn_click")
                        .put("act_uid", "${data.toUid}")
                        .put("scene_source", mvpContext.msgBundle.pageScene.toString())
                        .put("msg_id", "${data.index}")
                )
            }
            3 -> {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "hi_emoji_show")
                        .put("act_uid", "${data.toUid}").put("scene_source", mvpContext.msgBundle.pageScene.toString())
                )
            }
            4 -> {
                if (data.index != null) {
                    pendingMsgId = data.index.orZero()
                }
                if (data.key != null) {
                    pendingMsgText = data.key ?: ""
                }
                // Same pending update as the button click; here the index is reported as emoji_id
                // instead of msg_id.
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "hi_emoji_click")
                        .put("act_uid", "${data.toUid}")
                        .put("scene_source", mvpContext.msgBundle.pageScene.toString()).put("emoji_id", "${data.index}")
                )
            }
            5 -> {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023799").put("function_id", "hi_emoji_close")
                        .put("act_uid", "${data.toUid}").put("scene_source", mvpContext.msgBundle.pageScene.toString())
                )
            }
        }
    }

    /**
     * Sends no function_id. out_mic_state reads the room's own mic status at call time as "1" or
     * "0", and enter_mic_state is the caller's number unchanged. For example, mic on now and
     * enterMicOpen 0 gives "1" and "0".
     */
    fun reportMicState(mRoomSlot: RoomSlot<AbsVoiceRoom>, enterMicOpen: Int) {
        val event = HiidoEvent.obtain().eventId("20023799").put("act_uid", "${targetUid}")
        val isOpen = if (mRoomSlot.room.mMyStatus.isMicOpen()) "1" else "0"
        event.put("out_mic_state", isOpen).put("enter_mic_state", "$enterMicOpen")
        HiidoStatis.reportEvent(event)
    }

    /**
     * 取消发送语音
     */
    fun reportCancelVoice(mStartTime: Long) {
        // A start time of 0 means no recording began, so nothing is reported.
        if (mStartTime != 0L) {
            // Elapsed time is truncated to whole seconds: a start 12,500 ms ago gives 12. The abs
            // below turns a negative gap into a positive one, for example when the start time lies
            // in the future.
            val cancelRecordTime = (System.currentTimeMillis() - mStartTime) / 1000
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20023799").put("function_id", "cancel_voice")
                    .put("voice_time", Math.abs(cancelRecordTime).toString()).put("act_uid", "$targetUid")
            )
        }
    }

    fun reportVoiceRemainTime(remainTime: Long) {
        // remain_time is the caller's value as text; appending "" does not change it.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20028823").put("function_id", "voice_but_click").put("scene_type", "1")
                .put("remain_time", "$remainTime" + "")
        )
    }

    /**
     * The screen start, screen stop and slither reports share event 20028823 and scene_type "1"
     * with reportVoiceRemainTime and differ only in function_id.
     */
    fun reportScreenVoiceStart() {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20028823").put("function_id", "screen_voice_start_click").put("scene_type", "1"))
    }

    fun reportScreenVoiceStop() {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20028823").put("function_id", "screen_voice_stop_click").put("scene_type", "1"))
    }

    fun reportVoiceSlither() {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20028823").put("function_id", "voice_but_slither").put("scene_type", "1"))
    }

    fun reportPhotoEntrance() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20023799").put("function_id", "photo_ent").put("act_uid", "$targetUid")
        )
    }

    fun reportHeadClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20023799").put("function_id", "head_click").put("act_uid", "$targetUid")
        )
    }

    fun reportTipsClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20023799").put("function_id", "tips_click").put("act_uid", "$targetUid")
        )
    }

    /**
     * The recall and delete reports under 20043577 carry no user or message fields, only a
     * function_id.
     */
    fun reportMessageRecall() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20043577").put("function_id", "mg_recall_click"))
    }

    fun reportDeletePopCancel() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20043577").put("function_id", "mg_delete_pop_cancel_click"))
    }

    fun reportImClick(gameId: String) {
        // The token is read from IGameInfoService, which is looked up through serviceManager on
        // every call.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024337").put("function_id", "im_click")
            .put("gid", gameId).put("token", serviceManager.getService(IGameInfoService::class.java).algorithmTokenUrlencode))
    }

    /**
     * Delegates to GameEventReporter with null as the first argument and this view model's
     * targetUid; key defaults to "".
     */
    fun reportFunctionEvent(functionId: String?, key: String? = "") {
        GameEventReporter.reportGameEvent(null, functionId, targetUid, key)
    }

    fun onReportGameEvent(functionId: String?, info: GameInfo?, targetUid: String?, pkSource: Int, precipitationSource: Int, isCancel:Boolean = false) {
        // A null GameInfo sends nothing, because gid comes from it.
        if (info == null) return
        // The targetUid parameter appears only in this log, printed after pkSource; the event
        // itself uses this.targetUid for act_uid and invite_type.
        MLog.debug(
                "IMViewModel", "onReportGameEvent functionId: %s, gid: %s  source: %s pkId: %s", functionId, info.gid, pkSource, targetUid
        )
        HiidoEvent.obtain().eventId("20023799").put("function_id", functionId)
                .put("act_uid", "${this.targetUid}")
                .put("invite_type", if (SystemUtils.isAI(this.targetUid)) "2" else "1")
                .put("pk_source", "$pkSource")
                .put("precipitation_source", "$precipitationSource")
                .put("cancel_type", "${if (isCancel) "2" else "1"}")
                .apply {
                    // gid is added last inside apply, and let then sends the same event object.
                    put("gid", info.gid)
                }.let {
                    HiidoStatis.reportEvent(it)
                }
    }

    fun reportDeletePopDelete() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20043577").put("function_id", "mg_delete_pop_delete_click"))
    }

    fun reportMessageDelete() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20043577").put("function_id", "mg_delete_click"))
    }

    fun reportGameShareWithUid(gid: String, uid: Long) {
        // act_uid comes from the uid parameter, not from targetUid.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028013").put("function_id", "10").put("gid", gid).put("act_uid", "$uid"))
    }

    fun reportGameInviteClick(isHistory: Boolean, gid: String?, precipitationSource: Int) {
        // invite_type and the is_ai field below use opposite codes: an AI target gives invite_type
        // "2" here and is_ai "1" in the second event. For example, an AI target with isHistory
        // false sends invite_type "2", if_download "0" and is_ai "1".
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "game_invite_click")
                .put("gid", gid)
                .put("invite_type", if (SystemUtils.isAI(targetUid)) "2" else "1")
                .put("act_uid", "${targetUid}")
                .put("if_download", if (isHistory) "1" else "0")
                .put("precipitation_source", "$precipitationSource"))
        // A second event, 20042069, follows every invite click, with fixed invite_type "1" and
        // is_self "2".
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20042069").put("function_id", "im_image_invite_click")
                .put("gid", gid)
                .put("is_ai", if (SystemUtils.isAI(targetUid)) "1" else "2")
                .put("invite_type", "1")
                .put("is_self", "2"))
    }

    fun reportChatReport() {
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20028009").put("function_id", "report").put("act_uid", "$targetUid")
                        .put("report", "chatting")
        )
    }

    fun reportBbsClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "im_bbs_click"))
    }

    fun reportPkClickOk(friendShipType: Int, pkSource: Int) {
        // friendShipType 1 maps to user_type "1" and 2 to "2"; any other value sends nothing. The
        // miss and show PK reports below follow the same rule.
        if (friendShipType == 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "click_ok").put("message_type", "im_pk_game").put("location", "3")
                    .put("push_uid", "${this.targetUid}").put("user_type", "1").put("source", "$pkSource"))
        } else if (friendShipType == 2) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "click_ok").put("message_type", "im_pk_game").put("location", "3")
                    .put("push_uid", "${this.targetUid}").put("user_type", "2").put("source", "$pkSource"))
        }
    }

    fun reportFollowClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "follow_supernatant_click"))
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "follow_click").put("follow_uid", "$targetUid").put("follow_enter_type", "15"))
    }

    fun reportFollowSupernatantShow() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "follow_supernatant_show"))
    }

    fun reportGameEnterShow() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "game_enter_show"))
    }

    fun reportGameEnterClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "game_enter_click"))
    }

    fun reportGameContentClick(downLoad: Boolean, gameInfo: GameInfo, lineId: Int, lineLength: Int, pkSource: Int, showInstall: Boolean) {
        // downloadFlag is "1" for a download and "2" otherwise.
        var downloadFlag = if (downLoad) "1" else "2"
        // row_id carries lineLength and line_id carries lineId; gid is put twice with the same
        // value.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "game_content_click").put("gid", gameInfo.gid).put("row_id", "$lineLength").put("gid", gameInfo.gid)
                .put("line_id", "$lineId").put("if_download", downloadFlag))
        // gid_type packs gid, install flag, lineLength and lineId, joined by colons. For example,
        // gid "g1", showInstall true, lineLength 3 and lineId 2 give "g1:1:3:2".
        val builder = StringBuilder()
        builder.append("${gameInfo.gid}").append(":")
        if (showInstall) {
            builder.append("1")
        } else {
            builder.append("2")
        }
        builder.append(":").append("$lineLength").append(":").append("$lineId")
        // This pk_game event is sent after every game_content_click event, and it adds the target
        // uid and pkSource.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "pk_game").put("act_uid", "${targetUid}").put("gid", gameInfo.gid)
                 .put("pk_source", "$pkSource").put("gid_type", builder.toString()))
    }

    fun reportPkClickMiss(friendShipType: Int, message: GameMessageModel?) {
        if (friendShipType == 1) {
            // source falls back to -1 when the message, or its source, is null.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "click_miss").put("message_type", "im_pk_game").put("location", "3")
                    .put("push_uid", "${this.targetUid}").put("user_type", "1").put("source", "${message?.source ?: -1}"))
        } else if (friendShipType == 2) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "click_miss").put("message_type", "im_pk_game").put("location", "3")
                    .put("push_uid", "${this.targetUid}").put("user_type", "2").put("source", "${message?.source ?: -1}"))
        }
    }

    fun reportInviteJoinClick(gameInfo: GameInfo) {
        // is_ai is "1" for an AI target and "2" otherwise; the no-click report uses the same rule,
        // but the cancel report sends no is_ai.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20042069").put("function_id", "im_invite_join_click").put("gid", gameInfo.gid)
                .put("is_ai", if (SystemUtils.isAI(this.targetUid)) "1" else "2"))
    }

    fun reportInviteNoClick(gameInfo: GameInfo) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20042069").put("function_id", "im_invite_no_click").put("gid", gameInfo.gid)
                .put("is_ai", if (SystemUtils.isAI(this.targetUid)) "1" else "2"))
    }

    fun reportInviteCancelClick(gameInfo: GameInfo) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20042069").put("function_id", "im_invite_cancel_click").put("gid", gameInfo.gid))
    }

    /**
     *  To：Hago Chat IM PK邀玩游戏入口通知的上报

    ID：20024017
    上报事件：show
    message_type：im_pk_game
    location：3
    user_type：1--单聊，2--群聊
    push_uid：game push を受け取った回のメッセージを送った相手の id
    source:发送方来源
     */
    fun reportPkShow(gameMessageModel: GameMessageModel) {
        // The friendship type is read from friendShipVM at each call, whereas the click-ok and
        // click-miss reports take it as a parameter.
        val friendShipType = mvpContext.friendShipVM.getRelationState()
        if (friendShipType == 1) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "show").put("message_type", "im_pk_game").put("location", "3")
                    .put("user_type", "1").put("push_uid", "${this.targetUid}").put("source", "${gameMessageModel.source}"))
        } else if (friendShipType == 2) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "show").put("message_type", "im_pk_game").put("location", "3")
                    .put("user_type", "2").put("push_uid", "${this.targetUid}").put("source", "${gameMessageModel.source}"))
        }
    }

    /**
     * 收到AI的机器人AI邀请上报
     * 子功能ID：receive_ai_invite
    场景id：3
     */
    fun reportReceiveAiInvite(gameMessageModel: GameMessageModel) {
        // Only messages whose sender is an AI produce an event; the key "scence" is sent as
        // written.
        val isAI = SystemUtils.isAI(gameMessageModel.fromUserId)
        if (isAI) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "receive_ai_invite").put("scence", "3"))
        }
    }
    fun reportTenorEnterClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20045131").put("function_id", "channel_tenor_enter_click").put("scene_type", "1"))
    }

    fun reportPushGrantShow() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "show").put("message_type", "push_grant").put("location", "3"))
    }

    fun reportTenorEmotionClick(url: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20045131").put("function_id", "channel_tenor_emotion_click").put("scene_type", "1").put("emotion_url", url))
    }

    fun reportGameLinkClick(gid: String) {
        // Uses event 20028013, as reportGameShareWithUid does, with function_id "4" and no uid.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028013").put("function_id", "4").put("gid", gid))
    }

    fun reportInviteCancelByGid(gid: String) {
        // Sends the same event and fields as reportInviteCancelClick but takes the gid string
        // directly, so it needs no GameInfo.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20042069").put("function_id", "im_invite_cancel_click").put("gid", gid))
    }

    fun reportHagoShareLinkClick() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").put("function_id", "hago_share_link_click").put("content_type", "1"))
    }


    /**
     * 上报推荐帖子点击事件
     */
    fun reportPostCardClick(id: String?) {
        // A null post id is reported as an empty string.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                .put("function_id", "im_post_card_click")
                .put("act_uid", "$targetUid")
                .put("recommend_post_id", id ?: ""))

    }

    fun reportScorePopPkClick() {
        // Carries only the function_id, with no uid or game fields.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "score_pop_pk_click"))
    }
}
