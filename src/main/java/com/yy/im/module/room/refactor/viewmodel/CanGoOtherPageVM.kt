/*
 * Throttles page navigation: tryGoOtherPage lets one call through and starts a 3000 ms cooldown,
 * during which it returns true, until resetTask restores canGoOther.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.im.chatim.IMViewModel

class CanGoOtherPageVM : IMViewModel() {
    /**
     * Volatile, so a value written by resetTask on the executor's thread is seen by callers.
     */
    @Volatile
    var canGoOther = true
        private set

    private val resetTask = Runnable { canGoOther = true }

    /**
     * 开始冷却(3秒)
     */
    fun startCooldown() {
        canGoOther = false
        YYTaskExecutor.execute(resetTask, 3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending reset, so it does not fire after teardown.
        YYTaskExecutor.removeTask(resetTask)
    }

    /**
     * 调用方用：
     * 尝试跳转其他界面：
     * 1.如果在冷却期-------------不跳转，且返回true阻断
     * 2.如果不在冷却期-----------跳转，且返回false不阻断
     *
     */
    fun tryGoOtherPage(): Boolean {
        return if (!canGoOther) {
            true
        } else {
            startCooldown()
            false
        }
    }
}
