/*
 * Runs the reply to a SendImgTextTask on the given looper; only a Boolean true obj triggers
 * ImClickEventVM.handleImgTextResult with the task's view model and message.
 */
package com.yy.im.module.room.refactor

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class ReplyHandler(private val task: SendImgTextTask, looper: Looper) : Handler(looper) {

  override fun handleMessage(msg: Message) {
    super.handleMessage(msg)
    if (msg.obj is Boolean && msg.obj as Boolean) {
      ImClickEventVM.handleImgTextResult(
        task.viewModel,
        task.msgData
      )
    }
  }
}
