/*
 * Listens for the global single-message-received notification and sends one arrival analytics
 * event for each received message bean. Registration happens in the constructor, so reporting
 * starts as soon as the controller is created.
 */
package com.yy.im.hiido

import com.yy.appbase.core.DefaultController
import com.yy.appbase.data.ImMessageDBBean
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.ImNotificationBaseDef
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class ReceiveMessageReporter(env: Environment) : DefaultController(env) {
    init {
        NotificationCenter.getGlobalInstance().register(ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE, this)
    }

    /**
     * The base class handles the notification first. Only IM_RECEIVE_SINGLE_MESSAGE is reported,
     * and its payload may be one bean or a list of them. Other payload types are ignored, and list
     * elements that are not beans are skipped.
     */
    override fun notify(notification: Notification?) {
        super.notify(notification)
        notification?.let { notify ->
            if (notify.id == ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE) {
                when(val any = notify.extObj){
                    is ImMessageDBBean ->{
                        reportReceiveMessage(any)
                    }
                    is List<*> ->{
                        if (any != null && any.isNotEmpty()) {
                            any.forEach{
                                if (it is ImMessageDBBean) {
                                    reportReceiveMessage(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 上报消息到达
     *
     */
    private fun reportReceiveMessage(bean: ImMessageDBBean){
        // source goes through a string template, so a null value is sent as the text null.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024017").put("function_id", "receive")
                .put("gid", bean.gameId)
                .put("source", "${bean.source}"))
    }
}
