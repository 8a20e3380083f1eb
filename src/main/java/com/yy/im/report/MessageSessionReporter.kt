package com.yy.im.report

import com.yy.im.model.LikeMeChatSession
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Message Hiido reporter.
 */
object MessageSessionReporter {

    @JvmStatic
    fun reportSessionShown(session: LikeMeChatSession) {
        // Event 20023781 with message_type 8 is shared by the shown and clicked reports, which
        // differ only in function_id.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023781")
                .put("function_id", "message_show")
                .put("message_type","8")
                .put("message_uit_amount_redpoint",session.unReadCounts.toString())
                .put("left_time",session.remainingSeconds.toString()))

    }

    fun reportSessionClicked(session: LikeMeChatSession,send:Int) {
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023781")
                .put("function_id", "message_click")
                .put("message_type","8")
                .put("message_uit_amount_redpoint",send.toString())
                .put("left_time",session.remainingSeconds.toString()))
    }

    fun reportInterestedAccountDeleted(session: LikeMeChatSession){
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", "interested_account_delete")
                .put("message_uit_amount_redpoint",session.unReadCounts.toString())
                .put("left_time",session.remainingSeconds.toString()))
    }

}
