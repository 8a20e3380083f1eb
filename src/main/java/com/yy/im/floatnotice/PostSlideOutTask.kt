/*
 * Runnable that hands the view's slide-out to the main thread whenever it runs.
 */
package com.yy.im.floatnotice

import com.yy.base.taskexecutor.YYTaskExecutor

internal class PostSlideOutTask(private val view: FloatNoticeView) : Runnable {
    override fun run() {
        YYTaskExecutor.postToMainThread(Runnable { view.slideOut() })
    }
}
