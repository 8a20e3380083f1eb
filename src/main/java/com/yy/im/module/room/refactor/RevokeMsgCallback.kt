/*
 * Receives the result of a message revoke request and only writes a debug log on success or
 * failure, passing nothing on.
 */
package com.yy.im.module.room.refactor

import com.yy.base.logger.MLog
import com.yy.hiyo.im.base.IMsgReqCallback

class RevokeMsgCallback : IMsgReqCallback<Any> {
  override fun onSucceed(message: Any?) {
    MLog.debug("ImClickEventVM", "revokeMsg onSucceed")
  }

  override fun onFailed(code: Long, reason: String) {
    MLog.debug("ImClickEventVM", "revokeMsg onFailed")
  }
}
