/*
 * Handles IM send and PK-invite events for the AI partner held by an AiPresenter. A message sent
 * to the AI posts mSaySmileTask once, guarded by the presenter's inviting flag and skipped while
 * mSayHelloTask is visible. A user's own PK invite stops the AI's pending invite task.
 */
package com.yy.im.module.room.ai

import com.yy.appbase.im.OnImLifeListener
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.MsgDispatcher
import com.yy.im.msg.ImMsgTypes
import java.util.Random

class AiImLifeListener(private val mAiPresenter: AiPresenter) : OnImLifeListener {
    override fun onSendMsgEvent(targetUid: Long, content: String) {
        super.onSendMsgEvent(targetUid, content)
        if (targetUid == mAiPresenter.aiUid && !mAiPresenter.inviting && !mAiPresenter.mSayHelloTask.isVisible()) {
            mAiPresenter.inviting = true
            // The delay is 2000 to 3999 ms, because nextInt(2000) returns 0 to 1999.
            YYTaskExecutor.postToMainThread(mAiPresenter.mSaySmileTask, 2000 + Random().nextInt(2000))
        }
        // Sent after every send event, whatever the target.
        MsgDispatcher.getInstance().sendMessage(ImMsgTypes.OnGameHeightTransformed)
    }

    override fun onSendMsgSuccessEvent(targetUid: Long, content: String) {
        super.onSendMsgSuccessEvent(targetUid, content)
    }

    override fun onInvitePkEvent(targetUid: Long, gameId: String) {
        if (targetUid == mAiPresenter.aiUid && mAiPresenter.mInvitePkTask.isVisible()) {
            MLog.info("AiPresenter", "onInvitePkEvent, 用户主动邀请 AI，取消 AI 定时邀请用户pk任务")
            mAiPresenter.stopInvitePkTask()
        }
    }
}
