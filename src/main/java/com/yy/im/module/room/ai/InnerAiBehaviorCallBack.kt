/*
 * Logs the outcome of an AI behavior request under the fixed tag plus the caller's subTag, and
 * does nothing else.
 */
package com.yy.im.module.room.ai

import com.yy.appbase.analogai.AiBehaviorCallBack
import com.yy.base.logger.MLog

internal class InnerAiBehaviorCallBack(private val subTag: String) : AiBehaviorCallBack {
    private val tag = "InnerAiBehaviorCallBack"
    override fun onSuccess() {
        MLog.info(tag + subTag, "onSuccess")
    }

    override fun onError() {
        MLog.info(tag + subTag, "onError")
    }
}
