/*
 * Packs the self uid, text list and image list into a Bundle and sends it as an IMG_TEXT message
 * through MsgDispatcher. The replyTo Messenger wraps a ReplyHandler on the main looper, so any
 * reply is handled there against this task's view model and message.
 */
package com.yy.im.module.room.refactor

import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ReportMsgDef
import com.yy.im.model.ChatMessageItem

internal class SendImgTextTask(val viewModel: ImClickEventVM,
                               private val textList: ArrayList<String>,
                               private val imgList: ArrayList<String>,
                               val msgData: ChatMessageItem) : Runnable {
  override fun run() {
    val bundle = Bundle()
    bundle.putLong("targetUid", ImClickEventVM.getSelfUid(viewModel))
    bundle.putStringArrayList("textList", textList)
    bundle.putStringArrayList("imgList", imgList)
    val message = Message.obtain()
    message.data = bundle
    message.what = ReportMsgDef.IMG_TEXT
    message.arg1 = 0
    message.replyTo = Messenger(ReplyHandler(this,Looper.getMainLooper()))
    MsgDispatcher.getInstance().sendMessage(message)
  }
}
