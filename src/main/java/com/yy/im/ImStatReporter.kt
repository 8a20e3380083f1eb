/*
 * Sends IM analytics events through HiidoStatis, all under one event id and told apart by the
 * function_id value. Each method builds a fresh HiidoEvent with obtain() and reports it at once,
 * and no state is kept between calls. Events about the manage popup also carry the group id and
 * the trigger type "1".
 */
package com.yy.im

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object ImStatReporter {

    fun reportOperateGuideShow() {
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("20023799")
                .put(FUNCTION_ID, "operate_guide_show")
        )
    }

    /**
     * A null or empty gid still reports the popup, but with only the function id. Otherwise the
     * gid and the small trigger type are added.
     */
    @JvmStatic fun reportManagePopShow(gid: String?) {
        if (gid == null || gid.isEmpty()) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_show")
            )
        } else {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_show")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    /**
     * This method and the click reporters below drop the event entirely when gid is null, unlike
     * reportManagePopShow. An empty gid is still sent as is.
     */
    @JvmStatic fun reportEnterGameClick(gid: String?) {
        if (gid != null) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_enter_game_click")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    @JvmStatic fun reportDeleteClick(gid: String?) {
        if (gid != null) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_delete_click")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    @JvmStatic fun reportTurnOffNotificationClick(gid: String?) {
        if (gid != null) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_turnoff_notification_click")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    @JvmStatic fun reportFeedbackClick(gid: String?) {
        if (gid != null) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_feedback_click")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    @JvmStatic fun reportUnfollowClick(gid: String?) {
        if (gid != null) {
            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023799")
                    .put(FUNCTION_ID, "manage_pop_unfollow_click")
                    .put(GID, gid)
                    .put(POP_TRIGGER_TYPE, POP_TRIGGER_TYPE_SMALL)
            )
        }
    }

    /**
     * Keys used in the event payload.
     */
    private const val FUNCTION_ID = "function_id"
    private const val GID = "gid"
    private const val POP_TRIGGER_TYPE = "pop_trigger_type"
    /**
     * Sent under pop_trigger_type by every event that carries a gid.
     */
    private const val POP_TRIGGER_TYPE_SMALL = "1"
}
