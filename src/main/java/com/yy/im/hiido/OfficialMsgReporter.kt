/*
 * Builds and sends analytics events for official messages. Every report starts from newEvent, so
 * all four share one event id and differ by their function_id value and the fields they attach.
 * The up, show and click reports carry the message identity and style fields, and show and click
 * also add the display page. The back-click report sends only gid, msg_id and account_type.
 * Integer arguments are sent as decimal strings, and the style flag goes through displayType.
 */
package com.yy.im.hiido

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 处理官方消息的hiido埋点
 */
object OfficialMsgReporter {

    /**
     * Called once per report, so each event gets its own builder from obtain() tagged with the
     * shared event id.
     */
    private fun newEvent(): HiidoEvent {
        return HiidoEvent.obtain().eventId("20035553")
    }


    /**
     * 消息上行
     */
    fun reportOfficialMsgUp(gid: String?, msgId: String?, accountType: String, isAltDisplay: Boolean, clickOpenType: Int) {
        HiidoStatis.reportEvent(newEvent()
            .put("function_id", "official_msg_up")
            .put("gid", gid)
            .put("msg_id", msgId)
            .put("account_type", accountType)
            .put("display_type", displayType(isAltDisplay))
            .put("msg_click_open_type", clickOpenType.toString())
        )
    }

    /**
     * 消息展示
     */
    fun reportOfficialMsgShow(gid: String?, msgId: String?, accountType: String, isAltDisplay: Boolean, displayPage: Int, clickOpenType: Int) {
        HiidoStatis.reportEvent(newEvent()
            .put("function_id", "official_msg_show")
            .put("gid", gid)
            .put("msg_id", msgId)
            .put("account_type", accountType)
            .put("display_type", displayType(isAltDisplay))
            .put("msg_display_page", displayPage.toString())
            .put("msg_click_open_type", clickOpenType.toString())
        )
    }

    /**
     * 消息可点击区域被点击
     */
    fun reportOfficialMsgClick(gid: String?, msgId: String?, accountType: String, isAltDisplay: Boolean, displayPage: Int, clickOpenType: Int) {
        HiidoStatis.reportEvent(newEvent()
            .put("function_id", "official_msg_click")
            .put("gid", gid)
            .put("msg_id", msgId)
            .put("account_type", accountType)
            .put("display_type", displayType(isAltDisplay))
            .put("msg_display_page", displayPage.toString())
            .put("msg_click_open_type", clickOpenType.toString())
        )
    }

    /**
     * 消息返回点击
     */
    fun reportOfficialMsgBackClick(gid: String?, msgId: String?, accountType: String) {
        HiidoStatis.reportEvent(newEvent()
            .put("function_id", "official_msg_back_click")
            .put("gid", gid)
            .put("msg_id", msgId)
            .put("account_type", accountType))
    }

    /**
     * display_type,展示样式 1 或 2
     */
    private fun displayType(isAlt: Boolean): String {
        // false maps to "1" and true to "2". The up, show and click reports send this value as
        // display_type.
        return if (isAlt) "2" else "1"
    }
}
