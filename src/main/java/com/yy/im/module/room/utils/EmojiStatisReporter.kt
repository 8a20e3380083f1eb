/*
 * Reports save, save-tab and manage clicks for saved faces: each public method passes its own
 * function_id to reportEvent, which sends one event with scene_type 1.
 */
package com.yy.im.module.room.utils

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object EmojiStatisReporter {

    /**
     * Every report shares this event id, so only function_id tells them apart.
     */
    private fun createEvent(): HiidoEvent {
        return HiidoEvent.obtain().eventId("20028823")
    }

    fun reportFaceSaveClick() {
        reportEvent("face_save_click")
    }

    fun reportFaceSaveTabClick() {
        reportEvent("face_save_tab_click")
    }

    fun reportFaceManageClick() {
        reportEvent("face_manage_click")
    }

    private fun reportEvent(functionId: String) {
        HiidoStatis.reportEvent(
            createEvent()
                .put("function_id", functionId)
                .put("scene_type", "1")
        )
    }
}
