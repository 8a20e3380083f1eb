/*
 * Runs timed AI actions for a chat. Building it schedules a greeting after 3 seconds and a game
 * invite after 4 seconds on the main thread. Each action is a RedDotTask that hides its dot once
 * it runs, and all three tasks sit in one red-dot container. When the container reports a false
 * visibility change, onDestroy detaches the IM life listener and cancels pending tasks. attach
 * sets the dispatcher that onDestroy uses, so it must come first.
 */
package com.yy.im.module.room.ai

import com.yy.appbase.analogai.AnalogAiModel
import com.yy.appbase.im.ImLifeEventDispatcher
import com.yy.appbase.reddot.IRedDotChangedListener
import com.yy.appbase.reddot.IRedDotContainer
import com.yy.appbase.reddot.RedDot
import com.yy.appbase.reddot.RedDotContainer
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.im.R
import net.ihago.social.api.aiencourage.ExtendKey
import net.ihago.social.api.aiencourage.InvokeType
import java.util.Random

class AiPresenter {
    /**
     * Sent with every AI behavior request; it stays 0 until attach sets it.
     */
    internal var aiUid = 0L
    internal var inviting = false


    internal lateinit var mInvitePkTask: RedDotTask
    internal lateinit var mSayHelloTask: RedDotTask
    internal lateinit var mSaySmileTask: RedDotTask
    private lateinit var mImLifeEventDispatcher: ImLifeEventDispatcher

    private val redDotContainer: IRedDotContainer = RedDotContainer()

    /**
     * Created lazily, so the listener is only built on first use.
     */
    private val mImLifeListener: AiImLifeListener by lazy { AiImLifeListener(this) }

    init {
        initTasks()
    }

    private fun initTasks() {
        mInvitePkTask = RedDotTask(RedDot.obtain(true)) { invitePk() }
        mSayHelloTask = RedDotTask(RedDot.obtain(true)) { sayHello() }
        mSaySmileTask = RedDotTask(RedDot.obtain(true)) { saySmile() }

        YYTaskExecutor.postToMainThread(mSayHelloTask, 3000)
        startInvitePkTaskDelay()

        redDotContainer.addRedDot(mInvitePkTask)
        redDotContainer.addRedDot(mSayHelloTask)
        redDotContainer.addRedDot(mSaySmileTask)


        // Ties cleanup to the dots: once the container reports them hidden, the presenter tears
        // itself down.
        redDotContainer.addListener(object : IRedDotChangedListener {
            override fun onRedDotChanged(visible: Boolean) {
                if (!visible) {
                    onDestroy()
                }
            }
        })
    }

    fun attach(aiUid: Long, dispatcher: ImLifeEventDispatcher) {
        mImLifeEventDispatcher = dispatcher
        this.aiUid = aiUid
        dispatcher.addOnImLifeListener(mImLifeListener)
    }

    private fun sayHello() {
        MLog.info(TAG, "sayHello %d", aiUid)
        // nextInt(3) only yields 0 to 2; the else branch exists because when must return a value.
        val greeting = when (Random().nextInt(3)) {
            0 -> ResourceUtils.getString(R.string.short_summary_im_ai_say_hello_a)
            1 -> ResourceUtils.getString(R.string.short_summary_im_ai_say_hello_b)
            2 -> ResourceUtils.getString(R.string.short_summary_im_ai_say_hello_c)
            else -> ResourceUtils.getString(R.string.short_summary_im_ai_say_hello_a)
        }
        // The greeting travels under the forward-message key, so the AI sends it as an IM message.
        val params = mapOf(ExtendKey.ForwardIMMsg.value to greeting)
        AnalogAiModel.getInstance().requestAiBehavior(InvokeType.AiSendIMMsg.value, aiUid, params,
            InnerAiBehaviorCallBack("AiPresenter sayHello"))
        if (RuntimeContext.sIsDebuggable)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "debug: AI 打招呼", 0)
    }

    fun saySmile() {
        MLog.info(TAG, "saySmile %d", aiUid)
        val params = mapOf(ExtendKey.ForwardIMMsg.value to "\uD83D\uDE00")
        AnalogAiModel.getInstance().requestAiBehavior(InvokeType.AiSendIMMsg.value, aiUid, params,
            InnerAiBehaviorCallBack("AiPresenter saySmile"))
        if (RuntimeContext.sIsDebuggable)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "debug: AI 发送smile emoji", 0)
    }

    private fun startInvitePkTaskDelay() {
        MLog.info(TAG, "startInvitePkTaskDelay")
        // Removing first means a repeated call reschedules the invite instead of queuing it twice.
        YYTaskExecutor.removeTask(mInvitePkTask)
        YYTaskExecutor.postToMainThread(mInvitePkTask, 4000)
    }

    private fun invitePk() {
        MLog.info(TAG, "invitePk aiUid %d", aiUid)
        AnalogAiModel.getInstance().requestAiBehavior(InvokeType.AiInviteGame.value, aiUid, null,
            InnerAiBehaviorCallBack("AiPresenter invitePk"))
        if (RuntimeContext.sIsDebuggable)
            ToastUtils.showToast(RuntimeContext.sApplicationContext, "debug: AI 邀请pk", 0)
    }

    fun stopInvitePkTask() {
        MLog.info(TAG, "stopInvitePkTask")
        YYTaskExecutor.removeTask(mInvitePkTask)
        // Hiding the dot matters beyond cancelling the post, because the container listener
        // watches visibility.
        mInvitePkTask.isVisible = false
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        mImLifeEventDispatcher.removeOnImLifeListener(mImLifeListener)
        YYTaskExecutor.removeTask(mSayHelloTask)
        YYTaskExecutor.removeTask(mSaySmileTask)
        stopInvitePkTask()
    }

    companion object {
        const val TAG = "AiPresenter"
    }
}
