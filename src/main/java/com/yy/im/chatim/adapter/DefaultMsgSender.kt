/*
 * A sender that adds nothing to ImMsgSender's inherited behaviour.
 */
package com.yy.im.chatim.adapter

import com.yy.hiyo.im.base.IMsgSendListener

class DefaultMsgSender(msgModel: com.yy.im.chatim.ImMsgSender, listeners: List<IMsgSendListener>) :
    ImMsgSender(msgModel, listeners) {

}
