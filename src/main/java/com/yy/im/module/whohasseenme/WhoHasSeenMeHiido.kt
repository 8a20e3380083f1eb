/*
 * Reports analytics events for the who-has-seen-me feature through HiidoStatis. Each method builds
 * one HiidoEvent, tags it with an event id and a fixed function_id, adds any parameters as strings
 * and sends it at once; no state is kept between calls. List, item and confirmation events go
 * under one id, and system-message, recommended-game and follow-message events go under the other.
 */
package com.yy.im.module.whohasseenme

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import kotlin.math.roundToInt

object WhoHasSeenMeHiido {
    /**
     * Event id for list, item and confirmation-dialog events.
     */
    private const val mainEventId = "20023781"
    /**
     * Event id for system-message, recommended-game and follow-message events.
     */
    private const val sysMsgEventId = "20023799"

    fun reportListShow(num: Int) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_list_show")
                .put("num", num.toString())
        )
    }

    /**
     * diff_time is the number of hours since visitTime, which must be in epoch seconds because the
     * current millis are divided by 1000; the result is rounded to the nearest hour, e.g. a visit
     * 5400 s ago gives 1.5, which roundToInt turns into 2.
     */
    fun reportBtnClick(oppositeUid: Long, visitTime: Long) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_btn_click")
                .put("opposite_uid", oppositeUid.toString())
                .put(
                    "diff_time",
                    ((System.currentTimeMillis() / 1000 - visitTime).toDouble() / 3600)
                        .roundToInt()
                        .toString()
                )
        )
    }

    fun reportListNullClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_list_null_click")
        )
    }

    /**
     * pressType is passed through unchanged as press_type.
     */
    fun reportAccountPressClick(pressType: String) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_account_press_click")
                .put("press_type", pressType)
        )
    }

    /**
     * Confirmation-dialog events: this one for showing it, and the next two for the yes and no
     * choices.
     */
    fun reportPressConfirmShow() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_press_confirm_show")
        )
    }

    fun reportPressConfirmYesClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_press_confirm_yes_click")
        )
    }

    fun reportPressConfirmNoClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_press_confirm_no_click")
        )
    }

    /**
     * Computes diff_time the same way as reportBtnClick: whole hours, rounded, between now and
     * visitTime in seconds.
     */
    fun reportIconClick(oppositeUid: Long, visitTime: Long) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_icon_click")
                .put("opposite_uid", oppositeUid.toString())
                .put(
                    "diff_time",
                    ((System.currentTimeMillis() / 1000 - visitTime).toDouble() / 3600)
                        .roundToInt()
                        .toString()
                )
        )
    }

    /**
     * Unlike the click events above, this sends only the other user's uid, with no diff_time.
     */
    fun reportVisitorClick(oppositeUid: Long) {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(mainEventId)
                .put("function_id", "watchme_visitor_click")
                .put("opposite_uid", oppositeUid.toString())
        )
    }

    /**
     * From here on, events use sysMsgEventId instead of mainEventId.
     */
    fun reportSysMsgShow() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_sysmsg_show")
        )
    }

    fun reportRcmGameClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_rcm_game_click")
        )
    }

    fun reportRcmGameShow() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_rcm_game_show")
        )
    }

    fun reportFollowMsgShow() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_follow_msg_show")
        )
    }

    fun reportFollowMsgClick() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_follow_msg_click")
        )
    }

    fun reportFollowMsgClose() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId(sysMsgEventId)
                .put("function_id", "whatchme_follow_msg_close")
        )
    }
}
