/*
 * Converts emoji markup in text in the background and hands the results back in batches.
 * addParseTask registers a task per id and starts a translation when the task is new or its tips
 * changed. Each finished translation lands in finishedTasks, and once the finished and pending
 * counts match, a consume step fires the stored callbacks and subtracts the delivered count from
 * both counters. pendingTasks keeps every task as the cache that getCacheString reads, and all
 * maps and counters change under lock.
 */
package com.yy.im.model

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResolutionUtils
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import java.util.concurrent.atomic.AtomicInteger

/**
 *
 * 表情字符串转化Helper
 */
object ExpressionStringHelper {

    private val TAG = "ExpressionStringHelper"
    /**
     * 原始pending状态ExpressStringTask
     */
    private val pendingTasks = LinkedHashMap<String, ExpressStringTask>()

    /**
     * pendingTasks, finishedTasks, finishedCount, pendingCount并发锁
     */
    private val lock = Object()
    /**
     * 原始pending状态ExpressStringTask数量
     */
    private val pendingCount = AtomicInteger(0)
    /**
     * 已完成转换ExpressStringTask数量
     */
    private val finishedCount = AtomicInteger(0)

    /**
     * 完成转换ExpressStringTask
     */
    private val finishedTasks = LinkedHashMap<String, ExpressStringTask>()

    /**
     * Delivers only when every started translation has finished. For example, two tasks start, so
     * pending is 2, and both finish, so finished is 2; the batch fires and both counters return to
     * 0. If a third task starts before this runs, pending is 3 against finished 2, so it returns.
     * The third completion then reschedules it, and it delivers all three.
     */
    private val consumeRunnable = object : Runnable{

        override fun run() {
            synchronized(lock) {
                val finishNums = finishedCount.get()
                val pendingNums = pendingCount.get()
                if (finishNums == 0 || finishNums != pendingNums) {
                    MLog.error(TAG, "consumeTasks return!!! finishNum:$finishNums, pendingNum:$pendingNums, finished:${finishedTasks.size}")
                    return
                }
                finishedTasks.forEach { entry ->
                    entry.value.text?.apply {
                        entry.value.afterTask?.onExpressionParsed(this)
                    }
                    // Dropped after delivery, so the cached task neither keeps nor repeats the
                    // callback. A task whose text is still null skips the call but loses its
                    // callback too.
                    entry.value.afterTask = null
                }
                val andAdd = -finishNums
                val andAdd1 = finishedCount.addAndGet(andAdd)
                val andAdd2 = pendingCount.addAndGet(andAdd)
                finishedTasks.clear()
                if (RuntimeContext.sIsDebuggable) {
                    MLog.info(TAG, "consumeTasks finishNum:$finishNums, andAdd:$andAdd1, andAdd1:$andAdd2")
                }
            }
        }
    }

    fun addParseTask(id: String, tips: String, afterTask: ExpressionCallback) {
        synchronized(lock) {
            MLog.info(TAG, "addParseTask id:$id, tips:$tips")
            // An id with unchanged tips is left alone and keeps its first callback and cached
            // text. Changed tips reset the text and callback and start a new translation.
            var expressStringTask = pendingTasks[id]
            if (expressStringTask == null) {
                expressStringTask = ExpressStringTask(tips, afterTask)
                pendingTasks[id] = expressStringTask
                translateTask(id, expressStringTask)
            } else if (expressStringTask.tips != tips) {
                expressStringTask.tips = tips
                expressStringTask.afterTask = afterTask
                expressStringTask.text = null
                translateTask(id, expressStringTask)
            }
        }
    }

    fun getCacheString(id: String, tips: String): CharSequence? {
        synchronized(lock) {
            var targetExpressString: CharSequence? = null
            // Returns text only when the cached task has the same tips. It returns null if the id
            // is unknown, the tips differ or parsing has not finished.
            val expressStringTask = pendingTasks[id]
            expressStringTask?.apply {
                if (this.tips == tips) {
                    targetExpressString = this.text
                }
            }
            if (RuntimeContext.sIsDebuggable) {
                MLog.info(TAG, "getCacheString id:$id, tips:$tips, targetExpressString:$targetExpressString")
            }
            return targetExpressString
        }
    }

    private fun translateTask(id: String, task: ExpressStringTask) {
        // Counted before the job is queued, so the counts cannot match until this translation
        // completes.
        val andAdd = pendingCount.incrementAndGet()
        if (RuntimeContext.sIsDebuggable) {
            MLog.info(TAG, "translateTask before:$andAdd")
        }
        YYTaskExecutor.execute(object : Runnable {
            override fun run() {
                // Parsing runs while lock is held, so addParseTask and getCacheString wait for it.
                // finishedTasks is keyed by id, so two translations for one id count twice but
                // deliver once.
                synchronized(lock) {
                    val replaceFace = EmojiManager.getExpressionString(task.tips, ResolutionUtils.dip2Px(10.0f))
                    task.text = replaceFace
                    val finishNum = finishedCount.incrementAndGet()
                    val pendingNums = pendingCount.get()
                    finishedTasks[id] = task
                    if (RuntimeContext.sIsDebuggable) {
                        MLog.info(TAG, "translateTask after: finish$finishNum, pendingNum:$pendingNums, finishedsize:${finishedTasks.size}")
                    }
                    if (finishNum == pendingNums) {
                        scheduleConsume()
                    }
                }
            }
        })
    }

    private fun scheduleConsume() {
        // Removing any queued run first keeps at most one consume waiting.
        YYTaskExecutor.removeRunnableFromMainThread(consumeRunnable)
        YYTaskExecutor.postToMainThread(consumeRunnable)
    }

}
